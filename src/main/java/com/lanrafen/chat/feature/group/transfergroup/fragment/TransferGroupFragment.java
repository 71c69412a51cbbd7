/*
 * Shows a group's members in a searchable, paged list and lets the user pick one to hand the group
 * to. The group id travels in the fragment arguments, and the presenter reads it back through
 * getGroupId. The presenter is bound to this view when the fragment is built, starts loading in
 * onActivityCreated, and fills the adapter it reaches through getAdapter. Clicks, load-more
 * requests and search text all go to the presenter, which is detached when the view is destroyed.
 */
package com.lanrafen.chat.feature.group.transfergroup.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imdemo.app.R;
import com.lanrafen.chat.feature.group.transfergroup.fragment.adapter.TransferGroupAdapter;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.model.response.GroupUserListResp;

import app.net.SimpleTextWatcher;
import app.net.TransferGroupPresenter;
import app.net.TransferGroupView;

public class TransferGroupFragment extends TioFragment implements TransferGroupView {

    public RecyclerView recyclerView;
    public TransferGroupAdapter adapter;
    /**
     * Created along with the fragment, so the presenter holds this view from the start until
     * onDestroyView detaches it.
     */
    public TransferGroupPresenter presenter = new TransferGroupPresenter(this);

    public static TransferGroupFragment newInstance(String groupId) {
        TransferGroupFragment fragment = new TransferGroupFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that getGroupId reads, and kept in the arguments bundle, which
        // Android restores when it recreates the fragment.
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        // recyclerView must already be assigned, as onActivityCreated does, or this dereference
        // throws.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        adapter = new TransferGroupAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the tapped member from the adapter's current data, which holds only the
                // filtered list, so position lines up with what is shown.
                GroupUserListResp.GroupMember sendTo = adapterOf(TransferGroupFragment.this).getData().get(position);
                presenter.transferGroup(sendTo.uid, sendTo.nick);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, with surrounding spaces trimmed, so " bob " searches for
                // "bob".
                presenter.search(s.toString().trim());
            }
        });
    }

    @Override
    public String getGroupId() {
        // Null when the fragment was created without the newInstance arguments.
        return getArguments() != null ? getArguments().getString("groupId") : null;
    }

    @Override
    public TransferGroupAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerView);
        // 拉取数据
        presenter.init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tio_transfer_group_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    public static TransferGroupAdapter adapterOf(TransferGroupFragment view) {
        return view.adapter;
    }
}
