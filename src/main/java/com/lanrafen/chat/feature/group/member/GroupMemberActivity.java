/*
 * Lists a group's members page by page from GroupPresenter into a TransferGroupAdapter. It reloads
 * from page 1 whenever the search text changes or a kick succeeds. load records the requested page
 * in the shared page field. Its callback replaces the rows for page 1 or appends them otherwise,
 * then tells the adapter whether more pages remain. A row tap opens a kick confirmation only when
 * the isAdmin extra is true, and the presenter is released in onDestroy.
 */
package com.lanrafen.chat.feature.group.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.group.transfergroup.fragment.adapter.TransferGroupAdapter;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.response.GroupUserListResp;

import app.net.BaseApiPresenter;
import app.net.GroupPresenter;
import app.net.SimpleTextWatcher;
import app.net.StringFormatter;
import app.net.ToastUtil2;

/**
 * 群成员: opened with the group id, my role and whether members may befriend each other / I
 * manage the group. Lists the members page by page, searched by the typed keyword; the owner or
 * an admin taps a member to kick them.
 */
public class GroupMemberActivity extends TioActivity {

    public final GroupPresenter presenter = new GroupPresenter();
    public TransferGroupAdapter adapter;
    public String keyword = "";
    /**
     * Last page requested, not last page received: load sets it before the request goes out, and
     * the load-more listener asks for the page after it.
     */
    public int page = 1;

    public static void start(Activity activity, String groupId, int role, boolean isFriend, boolean isAdmin) {
        activity.startActivity(new Intent(activity, GroupMemberActivity.class).putExtra("groupId", groupId)
                .putExtra("role", role).putExtra("isFriend", isFriend).putExtra("isAdmin", isAdmin));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_group_member_activity);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransferGroupAdapter();
        // For example, after pages 1 and 2 have loaded, scrolling to the end calls load(3).
        adapter.setOnLoadMoreListener(() -> load(page + 1), recyclerView);
        if (getIntent().getBooleanExtra("isAdmin", false)) {
            adapter.setOnItemClickListener((a, view, position) -> confirmKick(adapter.getData().get(position)));
        }
        recyclerView.setAdapter(adapter);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so surrounding spaces don't change the search; every edit restarts at
                // page 1, even one that leaves the trimmed keyword the same.
                keyword = s.toString().trim();
                load(1);
            }
        });
        load(1);
    }

    private String getGroupId() {
        return getIntent().getStringExtra("groupId");
    }

    private void load(int requested) {
        // Set before the reply arrives; the callback keeps its own copy of requested to choose
        // between replacing and appending.
        page = requested;
        presenter.loadGroupUsers(String.valueOf(requested), getGroupId(), keyword, new BaseApiPresenter.Callback<GroupUserListResp>() {
            @Override
            public void onSuccess(GroupUserListResp data) {
                // A reply with no list changes nothing, and the load-more state is neither ended
                // nor completed.
                if (data.list == null) return;
                adapter.keyword = keyword;
                if (requested == 1) {
                    adapter.setNewData(data.list);
                } else {
                    adapter.addData(data.list);
                }
                // loadMoreEnd stops further load-more calls; loadMoreComplete lets the next scroll
                // to the end ask for page + 1.
                if (data.lastPage) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
                // Completing re-arms load-more after a failure, so scrolling to the end sends
                // another request.
                adapter.loadMoreComplete();
            }
        });
    }

    /**
     * Only the dialog's OK button sends the kick, with the member's uid passed as text.
     */
    private void confirmKick(GroupUserListResp.GroupMember member) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.kick_group_user, StringFormatter.format(member.nick)))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> presenter.kickGroupUser(getGroupId(), String.valueOf(member.uid),
                        new BaseApiPresenter.Callback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // Reloads from page 1 so the kicked member drops out and paging
                                // starts over.
                                load(1);
                            }

                            @Override
                            public void onFailure(String msg) {
                                ToastUtil2.show(msg);
                            }
                        })).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
