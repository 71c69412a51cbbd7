package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's multi-type item (not served): the row's view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
