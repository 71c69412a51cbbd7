/*
 * Holds chat rows as ChatListBean. The nested List class shadows java.util.List, which is why the
 * field type is fully qualified.
 */
package com.nortanex.httpclient.model.response;

import com.nortanex.httpclient.model.response.internal.ChatListBean;

/**
 * 会话列表
 */
public class ChatListResp {
    public java.util.List<List> list;

    /** One chat row. */
    public static class List extends ChatListBean {
    }
}
