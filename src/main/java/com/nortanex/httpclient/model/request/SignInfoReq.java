/*
 * Requests sign-in information for one calendar month. The constructor stores year and month,
 * params() turns them into request parameters, and path() gives the endpoint. bodyType() tells the
 * caller to parse the reply as a BaseResp wrapping SignInfoResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.SignInfoResp;

import java.lang.reflect.Type;

public class SignInfoReq extends BaseReq<SignInfoResp> {
    private final int year;
    private final int month;

    public SignInfoReq(int year, int month) {
        this.year = year;
        this.month = month;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<SignInfoResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> params() {
        return TioMap.getParamMap()
                .append("year", String.valueOf(year))
                .append("month", String.valueOf(month));
    }

    @Override
    public String path() {
        return "/mytio/sign/info.tio_x";
    }
}
