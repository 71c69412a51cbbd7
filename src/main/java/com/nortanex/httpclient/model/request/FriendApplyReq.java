/*
 * Sends a target user id and a greeting to the friend apply endpoint, parsing the answer data as a
 * DealApplyResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.DealApplyResp;

import java.lang.reflect.Type;

/**
 * 申请添加好友
 */
public class FriendApplyReq extends BaseReq<DealApplyResp> {
    private final String touid;
    private final String greet;

    public FriendApplyReq(String touid, String greet) {
        this.touid = touid;
        this.greet = greet;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<DealApplyResp>>() {
        }.getType();
    }

    /**
     * Builds a new map directly instead of calling super.getParams(), so nothing that params()
     * might add is included. The order is touid, then greet.
     */
    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap().append("touid", touid).append("greet", greet);
    }

    @Override
    public String getPath() {
        return "/mytio/friend/apply.tio_x";
    }
}
