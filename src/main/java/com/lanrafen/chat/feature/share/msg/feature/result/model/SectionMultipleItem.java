package com.lanrafen.chat.feature.share.msg.feature.result.model;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import app.net.MailListItem;

/**
 * A section header (friends or groups, with how many rows the section has, shows and starts
 * with) or one friend/group row.
 */
public class SectionMultipleItem extends SectionMultiEntity<MailListItem> {
    public ItemType headType;
    public int totalCount;
    public int showCount;
    public int initCount;
    public ItemType itemType;

    public SectionMultipleItem(ItemType headType, int totalCount, int showCount, int initCount) {
        super(true, headType == ItemType.FRIEND ? "好友" : "群聊");
        this.headType = headType;
        this.totalCount = totalCount;
        this.showCount = showCount;
        this.initCount = initCount;
    }

    public SectionMultipleItem(MailListItem item, ItemType itemType) {
        super(item);
        this.itemType = itemType;
    }

    /** A header has no row type (0). */
    @Override
    public int getItemType() {
        return itemType == null ? 0 : itemType.value;
    }
}
