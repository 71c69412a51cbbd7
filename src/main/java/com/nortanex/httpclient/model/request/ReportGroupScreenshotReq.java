/*
 * Sends a group id to the report-group-screenshot endpoint. The id is appended to the base
 * request's parameters, and the reply is read as a BaseResp holding a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class ReportGroupScreenshotReq extends BaseReq<String> {
    private final String groupid;

    public ReportGroupScreenshotReq(String groupid) {
        this.groupid = groupid;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // groupid is passed as given; a null value is not checked here.
        return super.getParams()
                .append("groupid", groupid);
    }

    @Override
    public String getPath() {
        return "/mytio/chat/reportGroupScreenshot.tio_x";
    }
}
