package app.net;

import android.view.View;

/**
 * A list row holding its data and group id; while it binds, getView finds views in its holder.
 */
public abstract class BaseListItem<D> implements ListItem, ItemView {
    public D data;
    public String groupId;
    private ItemHolder holder;

    public BaseListItem<D> setData(String groupId, D data) {
        this.groupId = groupId;
        this.data = data;
        return this;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void bind(ItemHolder holder, int position) {
        this.holder = holder;
        bindItem(holder, position, data);
    }

    public View getView(int id) {
        return holder.itemView.findViewById(id);
    }

    public abstract void bindItem(ItemHolder holder, int position, D data);
}
