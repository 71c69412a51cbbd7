/*
 * Each row's layout id is also its view type, so onCreateViewHolder inflates that layout directly
 * and rows with different layouts are recycled apart. Binding is handed to the row itself.
 */
package app.net;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over rows that bind themselves; a row's layout is its view type.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemHolder> {
    private List<?> items = new ArrayList<>();

    /** Each element is an ItemView. */
    public void setItems(List<?> items) {
        // The list is kept by reference, so later changes to it appear only after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public ItemView getItem(int position) {
        // An element that is not an ItemView throws ClassCastException here, during type lookup or
        // binding.
        return (ItemView) items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayoutId();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        getItem(position).bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
