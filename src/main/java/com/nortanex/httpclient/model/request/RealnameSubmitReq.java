/*
 * Submits a real-name record: a name, a card number, and front and back image URLs of an ID card,
 * all four sent as given. The reply is parsed as BaseResp<Void>, so no payload type is filled.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class RealnameSubmitReq extends BaseReq<Void> {
    private final String name;
    private final String cardno;
    private final String idcardFrontUrl;
    private final String idcardBackUrl;

    public RealnameSubmitReq(String name, String cardno, String idcardFrontUrl, String idcardBackUrl) {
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
        // There is no id here, unlike RealnameUpdateReq, and the map is built fresh rather than
        // from super.getParams().
        return TioMap.getParamMap()
                .append("name", name)
                .append("cardno", cardno)
                .append("idcardFrontUrl", idcardFrontUrl)
                .append("idcardBackUrl", idcardBackUrl);
    }

    @Override
    public String getPath() {
        return "/mytio/realname/submit.tio_x";
    }
}
