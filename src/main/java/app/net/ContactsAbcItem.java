/*
 * List row that inflates tio_contacts_abc_item and sets the model's name on its tv_name TextView.
 */
package app.net;

import android.widget.TextView;

import com.imdemo.app.R;

public class ContactsAbcItem extends BaseListItem<ContactsAbcModel> {
    @Override
    public int getLayoutId() {
        return R.layout.tio_contacts_abc_item;
    }

    @Override
    public void bindItem(ItemHolder holder, int position, ContactsAbcModel data) {
        ((TextView) getView(R.id.tv_name))
                .setText(data.getName());
    }
}
