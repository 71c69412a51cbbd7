/*
 * Checks the wallet module's generated data-binding mapper. bindingName turns a layout tag into
 * the expected binding class name. The first test inflates each of the 29 mapped layouts both
 * through DataBindingUtil and as a plain view. The second covers the mapper's null results, tag
 * errors, layout id lookup and BR name lookup.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nortanex.wallet.BR;
import com.nortanex.wallet.DataBinderMapperImpl;
import com.nortanex.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WalletBindingTest {

    private static String bindingName(String tag) {
        StringBuilder name = new StringBuilder("com.nortanex.wallet.databinding.");
        // Strips the "layout/" prefix and the two-character "_0" suffix, then capitalises each
        // underscore-separated part, e.g. layout/wallet_bill_activity_0 gives
        // com.nortanex.wallet.databinding.WalletBillActivityBindingImpl.
        for (String part : tag.substring("layout/".length(), tag.length() - 2).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("BindingImpl").toString();
    }

    @Test
    public void eachWalletLayoutInflatesToItsBinding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        assertEquals(29, DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.size());
        for (Map.Entry<String, Integer> layout : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entrySet()) {
            // Inflating through DataBindingUtil must yield the Impl class named after the tag;
            // inflating plainly and then binding must return the same object that is stored as the
            // root's tag.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getValue(), null, false);
            assertEquals(bindingName(layout.getKey()), binding.getClass().getName());
            View root = inflater.inflate(layout.getValue(), null);
            assertSame(DataBindingUtil.bind(root), root.getTag());
        }
    }

    @Test
    public void foreignLayoutsGiveNullAndWrongTagsThrow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View plain = new FrameLayout(activity);
        // A layout the mapper does not know gives null for a single view, and the View[] overload
        // gives null even for a known layout.
        assertNull(mapper.getDataBinder(null, plain, R.layout.activity_scan_withdraw));
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.wallet_bill_activity));

        // A known layout whose view carries another layout's tag throws, naming both; a view with
        // no tag at all throws rather than returning null.
        plain.setTag("layout/wallet_bill_fragment_0");
        IllegalArgumentException wrong = assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, plain, R.layout.wallet_bill_activity));
        assertEquals("The tag for wallet_bill_activity is invalid. Received: layout/wallet_bill_fragment_0", wrong.getMessage());
        plain.setTag(null);
        assertEquals("view must have a tag", assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, plain, R.layout.wallet_bill_activity)).getMessage());

        assertEquals(R.layout.wallet_wallet_activity, mapper.getLayoutId("layout/wallet_wallet_activity_0"));
        // A tag from another module, or null, gives layout id 0, and an unknown BR id gives null.
        assertEquals(0, mapper.getLayoutId("layout/account_login_activity_0"));
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals("fragment", mapper.convertBrIdToString(BR.fragment));
        assertNull(mapper.convertBrIdToString(9));
    }
}
