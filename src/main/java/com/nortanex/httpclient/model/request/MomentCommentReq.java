/*
 * Posts a comment on a moment. The constructor stores the moment id, the text and an optional
 * reply target, and getParams turns them into string form parameters. The reply is parsed as a
 * BaseResp wrapping a Long.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class MomentCommentReq extends BaseReq<Long> {

    private long momentId;
    private String content;
    private Integer replyUid;

    public MomentCommentReq(long momentId, String content, Integer replyUid) {
        this.momentId = momentId;
        this.content = content;
        this.replyUid = replyUid;
    }

    @Override
    public Type getResponseType() {
        // The anonymous TypeToken subclass keeps the full generic type BaseResp<Long>, which a
        // plain class literal would lose to erasure.
        return new TypeToken<BaseResp<Long>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        TioMap<String, String> params = TioMap.getParamMap()
                .append("momentId", String.valueOf(momentId))
                .append("content", content);
        // replyUid is optional: when it is null the key is left out, so a plain comment sends only
        // momentId and content.
        if (replyUid != null) {
            params.append("replyUid", String.valueOf(replyUid));
        }
        return params;
    }

    @Override
    public String getPath() {
        return "/mytio/moment/comment.tio_x";
    }
}
