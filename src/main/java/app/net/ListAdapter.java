/*
 * An abstract BaseAdapter over a caller-supplied list. A null list counts as empty, item ids are
 * the positions, and subclasses still supply getView.
 */
package app.net;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器
 */
public abstract class ListAdapter<T> extends BaseAdapter {
	public Context mContext;
	public List<T> itemList;

	public ListAdapter(Context ctx, List<T> list){
		mContext = ctx;
		itemList = list;
	}
	@Override
	public int getCount() {
		if (itemList == null || itemList.size() == 0){
			return 0;
		}
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		// A null or empty list yields null; otherwise the position must be within the list's
		// range.
		if (itemList == null || itemList.size() == 0){
			return null;
		}
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
