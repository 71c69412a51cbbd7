/*
 * Opens a wallet with a password. The password is set after construction through setPasswd and
 * sent as the passwd parameter. The reply is read as a BaseResp holding a PayGetWalletInfoResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp;

import java.lang.reflect.Type;

public class PayOpenWalletReq extends BaseReq<PayGetWalletInfoResp> {
    /**
     * This field stays null until setPasswd runs, so setPasswd must be called before getParams
     * reads it.
     */
    private String passwd;

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<PayGetWalletInfoResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap()
                .append("passwd", passwd);
    }

    @Override
    public String getPath() {
        return "/mytio/wallet/open.tio_x";
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
