/*
 * Calls the ensure-invite-for-share endpoint with no parameters or files of its own. It overrides
 * only the body type and the path. The Void payload type means the reply carries no data object.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;

import java.lang.reflect.Type;

public class UserEnsureInviteForShareReq extends BaseReq<Void> {
    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Void>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/user/ensureInviteForShare.tio_x";
    }
}
