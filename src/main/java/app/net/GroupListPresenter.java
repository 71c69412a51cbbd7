/*
 * setRecyclerView must run before loadData, because the load callback writes to the adapter it
 * creates; setRefreshView makes a pull call loadData. Each successful load replaces the whole
 * list, and the footer is set to the new row count.
 */
package app.net;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.feature.home.group.adapter.GroupAdapter;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.widget.TioRefreshView;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.ArrayList;

/**
 * Groups tab: my groups from the server with their count as footer; pulling down reloads; a tap
 * opens the group's chat.
 */
public class GroupListPresenter extends ViewHolderBase<BaseApiPresenter, GroupView> {
    public TioRefreshView refreshView;
    public GroupAdapter adapter;

    public GroupListPresenter(GroupView view) {
        super(new BaseApiPresenter(true), view);
    }

    public void setRefreshView(TioRefreshView refreshView) {
        this.refreshView = refreshView;
        // A pull-down calls loadData through a method reference, so a refresh is the same request
        // as the first load.
        refreshView.setOnRefreshListener(this::loadData);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        adapter = new GroupAdapter(recyclerView);
        adapter.setOnItemClickListener((a, view, position) ->
                SessionActivity.start(view.getContext(), "-" + adapter.getData().get(position).groupid, SessionType.GROUP));
    }

    public void loadData() {
        new MailListReq(null, null).setCancelTag(getModel()).get(new ResponseCallback<MailListResp>() {
            @Override
            public void onSuccess(MailListResp data) {
                if (getView() == null) return;
                // A null response or group list gives an empty list, so the footer then shows 0.
                adapter.setNewData(data == null || data.group == null ? new ArrayList<>() : data.group);
                // The count is read back from the adapter after setNewData, so it matches what is
                // shown.
                adapter.setFooterCount(adapter.getData().size());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }

            @Override
            public void onFinish() {
                // The spinner is stopped only if a refresh view was set.
                if (refreshView != null) refreshView.setRefreshing(false);
            }
        });
    }
}
