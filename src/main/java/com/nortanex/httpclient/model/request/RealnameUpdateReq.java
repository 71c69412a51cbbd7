/*
 * Changes an existing real-name record, identified by id, using the same four fields as the submit
 * request. The reply is parsed as BaseResp<Void>.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class RealnameUpdateReq extends BaseReq<Void> {
    /**
     * The id is a boxed Integer, so the caller can leave it null.
     */
    private final Integer id;
    private final String name;
    private final String cardno;
    private final String idcardFrontUrl;
    private final String idcardBackUrl;

    public RealnameUpdateReq(Integer id, String name, String cardno, String idcardFrontUrl, String idcardBackUrl) {
        this.id = id;
        this.name = name;
        this.cardno = cardno;
        this.idcardFrontUrl = idcardFrontUrl;
        this.idcardBackUrl = idcardBackUrl;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<Void>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap()
                .append("id", id == null ? "" : String.valueOf(id))
                .append("name", name)
                .append("cardno", cardno)
                .append("idcardFrontUrl", idcardFrontUrl)
                .append("idcardBackUrl", idcardBackUrl);
    }

    @Override
    public String getPath() {
        return "/mytio/realname/update.tio_x";
    }
}
