/*
 * Holds only the id of the red packet just sent.
 */
package com.nortanex.httpclient.model.response;

/**
 * 发出的红包
 */
public class PaySendRedPacketResp {
    public int id;
}
