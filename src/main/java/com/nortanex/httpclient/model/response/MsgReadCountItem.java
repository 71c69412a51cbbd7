/*
 * Pairs a message id with a count. A missing count reads as 0, because count is a primitive int.
 */
package com.nortanex.httpclient.model.response;

/**
 * 消息已读数量返回数据
 */
public class MsgReadCountItem {
    public String mid;
    public int count;
}
