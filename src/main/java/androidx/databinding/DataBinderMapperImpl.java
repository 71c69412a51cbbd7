package androidx.databinding;

/**
 * The app's binding mapper, as the data-binding build would generate it: one entry per module
 * that has bound layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanrafen.chat.DataBinderMapperImpl());
        addMapper(new com.nortanex.wallet.DataBinderMapperImpl());
        addMapper(new com.lanrafen.account.DataBinderMapperImpl());
        addMapper(new com.nortanex.audiorecord.DataBinderMapperImpl());
    }
}
