package com.nortanex.httpclient.model.response;

import com.nortanex.httpclient.model.response.internal.ChatListBean;

/**
 * The chat a chat id opens.
 */
public class ActChatResp extends ChatListBean {
}
