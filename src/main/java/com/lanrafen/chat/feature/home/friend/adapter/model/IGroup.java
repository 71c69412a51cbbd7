package com.lanrafen.chat.feature.home.friend.adapter.model;

import java.util.ArrayList;

import app.net.ListItem;

/**
 * The rows of one group of an IData, with the group's sort index and start position.
 */
public class IGroup extends ArrayList<ListItem> {
    private final String id;
    public int sortIndex;
    public int startPos;

    public IGroup(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void build(int sortIndex, int startPos) {
        this.sortIndex = sortIndex;
        this.startPos = startPos;
    }
}
