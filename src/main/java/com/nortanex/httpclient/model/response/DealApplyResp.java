/*
 * Holds only the id the server returns for the handled request.
 */
package com.nortanex.httpclient.model.response;

/**
 * 好友申请的处理结果
 */
public class DealApplyResp {
    public int id;
}
