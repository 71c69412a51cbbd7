package app.net;

import android.widget.TextView;

import com.imdemo.app.R;

/**
 * The row under the list (e.g. the contact count); the grouped list keeps it last.
 */
public class FooterItem extends BaseListItem<String> {
    @Override
    public int getLayoutId() {
        return R.layout.tio_list_footer_item;
    }

    @Override
    public void bindItem(ItemHolder holder, int position, String data) {
        ((TextView) getView(R.id.tv_footer)).setText(data);
    }
}
