/*
 * Group list screen that inflates a fixed layout, looks up its RecyclerView and refresh view, and
 * passes both to a presenter that loads the data. The presenter is created in onActivityCreated
 * and detached in onDestroyView.
 */
package com.lanrafen.chat.feature.home.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.imdemo.app.R;
import com.lanrafen.chat.widget.TioRefreshView;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.page.TioFragment;

import app.net.GroupListPresenter;
import app.net.GroupView;

public class GroupFragment extends TioFragment implements GroupView {

    public GroupListPresenter presenter;
    public RecyclerView recyclerView;
    public TioRefreshView refreshView;

    @Override
    public TioActivity getTioActivity() {
        // The cast assumes the host activity is a TioActivity; any other host throws
        // ClassCastException.
        return (TioActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tio_group_fragment, container, false);
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.group_recycler_view);
        refreshView = findViewById(R.id.refresh_view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views must be looked up before the presenter is created, because they are handed to
        // it right after.
        initViews();
        presenter = new GroupListPresenter(this);
        presenter.setRefreshView(refreshView);
        presenter.setRecyclerView(recyclerView);
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    public void onRefresh() {
        // onRefresh can arrive before onActivityCreated has created the presenter; in that case a
        // null presenter makes this call do nothing.
        if (presenter != null) {
            presenter.loadData();
        }
    }
}
