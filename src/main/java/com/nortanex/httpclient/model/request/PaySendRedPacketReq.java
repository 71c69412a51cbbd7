/*
 * Carries the red packet's type, amount, chat, per-packet amount, count and remark from
 * construction, plus an optional receiver and pay session set later. These go to the send
 * endpoint, and the answer is parsed as a PaySendRedPacketResp. The setters must run before the
 * request is sent, because getParams reads the fields only then.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.PaySendRedPacketResp;

import java.lang.reflect.Type;

/**
 * 发红包：金额为分，随付款会话一起提交
 */
public class PaySendRedPacketReq extends BaseReq<PaySendRedPacketResp> {
    private final String packetType;
    private final String amount;
    private final String chatlinkid;
    private final String singleAmount;
    private final String num;
    private final String remark;
    /**
     * Stays null until setReceiverUid is called; while it is null, the receiverUid parameter value
     * is null.
     */
    private Integer receiverUid;
    private String paySession;
    /**
     * A primitive long, so it is 0 until setPayInfo runs, and in that case it is sent as "0".
     */
    private long payAmount;

    public PaySendRedPacketReq(String packetType, String amount, String chatlinkid, String singleAmount, String num, String remark) {
        this.packetType = packetType;
        this.amount = amount;
        this.chatlinkid = chatlinkid;
        this.singleAmount = singleAmount;
        this.num = num;
        this.remark = remark;
    }

    public void setReceiverUid(Integer receiverUid) {
        this.receiverUid = receiverUid;
    }

    public void setPayInfo(String paySession, long payAmount) {
        this.paySession = paySession;
        this.payAmount = payAmount;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<PaySendRedPacketResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // Builds a new map directly. receiverUid 42 becomes "42", while null stays null instead of
        // becoming "null", and payAmount 500 becomes "500".
        return TioMap.getParamMap()
                .append("packetType", packetType)
                .append("amount", amount)
                .append("chatlinkid", chatlinkid)
                .append("singleAmount", singleAmount)
                .append("num", num)
                .append("remark", remark)
                .append("receiverUid", receiverUid == null ? null : String.valueOf(receiverUid))
                .append("paySession", paySession)
                .append("payAmount", String.valueOf(payAmount));
    }

    @Override
    public String getPath() {
        return "/mytio/wallet/sendRedPacket.tio_x";
    }
}
