/*
 * Splits the action list into pages of eight and builds a four-column GridView for each page. A
 * tap on a grid cell calls that action's onClick, but only if the shared chat client is connected.
 * Otherwise it shows a network-error toast instead. The list is copied when the adapter is made,
 * so later changes to the caller's list do not reach the pager. Pages are built when the pager
 * asks for them and removed when it drops them.
 */
package com.lanrafen.chat.feature.session.common.action;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;

import java.util.ArrayList;
import java.util.List;

import app.net.ToastUtil2;
import app.net.ChatClient;
import app.net.ActionGridAdapter;

public class ActionsViewPagerAdapter extends PagerAdapter {
    public final List<BaseAction> actions;

    public ActionsViewPagerAdapter(@NonNull List<BaseAction> actions) {
        // A null list would throw here; ActionsPanel swaps null for an empty list before it
        // constructs this adapter.
        this.actions = new ArrayList<>(actions);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
        // the existing page views.
        return POSITION_NONE;
    }

    /**
     * Rounds up. For example, 0 actions give 0 pages, 8 give 1 and 9 give 2.
     */
    @Override
    public int getCount() {
        // 8 actions per page
        return (int) Math.ceil(actions.size() / (double) 8);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // start
        int start = position * 8;

        // end
        int end = start + 8;
        // Clamps the last page. With 10 actions, page 1 spans indices 8 to 10 and holds two items.
        if (end > actions.size()) {
            end = actions.size();
        }

        // sublist
        List<BaseAction> sublist = actions.subList(start, end);

        // build
        GridView itemView = new GridView(container.getContext());
        itemView.setSelector(R.color.transparent);
        itemView.setGravity(Gravity.CENTER);
        itemView.setNumColumns(4);
        itemView.setHorizontalSpacing(0);
        itemView.setVerticalSpacing(0);
        final ActionGridAdapter adapter = new ActionGridAdapter(sublist);
        itemView.setAdapter(adapter);
        itemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the index within this page's sublist, the same list the grid adapter
                // was built from, so getItem maps straight to the tapped action.
                if (!ChatClient.getInstance().isConnected()) {
                    ToastUtil2.show(view.getContext().getString(R.string.current_net_error));
                } else {
                    adapter.getItem(position).onClick();
                }
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the GridView returned by instantiateItem, and isViewFromObject matches it by
        // identity.
        container.removeView((View) object);
    }
}
