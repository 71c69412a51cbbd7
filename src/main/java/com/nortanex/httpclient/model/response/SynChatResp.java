/*
 * Holds one page of a conversation sync: the sync point, the total conversation count, the new and
 * deleted conversations pulled this time, and whether more remain.
 */
package com.nortanex.httpclient.model.response;

import com.nortanex.httpclient.model.response.internal.ChatListBean;
import com.nortanex.httpclient.model.response.internal.SynItemBean;

import java.util.List;

public class SynChatResp {

    private SynItemBean synitem; // 接口更新点
    /**
     * Primitive int, so it reads 0, not null, when no value was set.
     */
    private int all; // 客户所有会话数量
    private List<ChatListBean> chatlist; // 此次拉到的新会话
    private List<ChatListBean> dellist; // 此次拉到的删除的会话
    private boolean hasmore; // 是否还有更多

    public int getAll() {
        return all;
    }

    public List<ChatListBean> getChatlist() {
        return chatlist;
    }

    public List<ChatListBean> getDellist() {
        return dellist;
    }

    public SynItemBean getSynitem() {
        return synitem;
    }

    /**
     * The primitive boolean defaults to false when unset.
     */
    public boolean getHasmore() {
        return hasmore;
    }
}
