/*
 * Base screen for one vertical list. onCreate sets the shared list layout and attaches an adapter
 * that hands row creation and binding to subclass hooks, then calls initView and loadData(0).
 * Subclasses deliver rows by calling setData, which replaces the whole list and refreshes the
 * adapter, whose count follows the internal list.
 */
package com.nortanex.wallet.yanxun.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.wallet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页：标题栏加一个列表。子类建行、绑行、加载数据，拿到数据后交给 setData。
 */
public abstract class BaseListActivity extends TioActivity {
    public LayoutInflater inflater;
    public boolean loading;
    private final List<Object> data = new ArrayList<>();
    /**
     * Ignores view types, so every row comes from the same createViewHolder hook.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return BaseListActivity.this.createViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseListActivity.this.bindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    };

    public abstract void initView();

    public abstract void loadData(int currPage);

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    /**
     * position indexes the list last passed to setData; that list is private here, so a subclass
     * binds from its own reference to it.
     */
    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        inflater = getLayoutInflater();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // initView runs after the adapter is attached and before the first load; pages are
        // requested starting at 0.
        initView();
        // loading is raised before the first load; nothing in this class lowers it again.
        loading = true;
        loadData(0);
    }

    /**
     * Copies the elements, so later changes to the caller's list show only after another setData.
     * An empty list clears the rows, and a null list throws from addAll.
     */
    public void setData(List<?> list) {
        data.clear();
        data.addAll(list);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }
}
