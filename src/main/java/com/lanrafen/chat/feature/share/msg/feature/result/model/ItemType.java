package com.lanrafen.chat.feature.share.msg.feature.result.model;

/**
 * Row types of the share search result: value is the adapter's view type.
 */
public enum ItemType {
    FRIEND(1),
    GROUP(2);

    public final int value;

    ItemType(int value) {
        this.value = value;
    }
}
