/*
 * Shows a list of BaseAction objects as grid cells, each cell's icon and title taken from the
 * action at its position; a recycled cell is refilled rather than inflated again.
 */
package app.net;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;

import java.util.List;

/**
 * One page of the "+" panel: each action as its icon over its title.
 */
public class ActionGridAdapter extends ListAdapter<BaseAction> {
    public ActionGridAdapter(List<BaseAction> actions) {
        super(null, actions);
    }

    @Override
    public BaseAction getItem(int position) {
        // Reads itemList as kept by ListAdapter; a position outside it throws
        // IndexOutOfBoundsException.
        return itemList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the old icon and title, so both must be set on every call;
        // inflating with attachToRoot false leaves attaching the view to the grid itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.message_actions_item, parent, false);
        BaseAction action = getItem(position);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(action.iconResId);
        ((TextView) view.findViewById(R.id.tv_title)).setText(action.titleId);
        return view;
    }
}
