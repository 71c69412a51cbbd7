/*
 * Collects every field of a finished direct upload into one parameter map at construction and
 * sends it to the completion endpoint, reading the answer data as a String. The map is filled in
 * the constructor and only read afterwards, so the request cannot change once built.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Tells the server the uploaded file (and cover) is in place, so it sends the message.
 */
public class DirectMediaCompleteReq extends BaseReq<String> {
    /**
     * Built once in the constructor. getParams copies it into a new map, so the field itself is
     * never handed out.
     */
    private final TioMap<String, String> params = TioMap.getParamMap();

    public DirectMediaCompleteReq(String chatlinkid, String type, String key, String url, String name, long size,
                                  int width, int height, int duration, String coverkey, String coverurl,
                                  String contenttype, String clientmsgid, String token) {
        // Numbers become decimal strings; for example, size 2048 gives "2048" and duration 0 gives
        // "0".
        params.append("chatlinkid", chatlinkid)
                .append("type", type)
                .append("key", key)
                .append("url", url)
                .append("name", name)
                .append("size", String.valueOf(size))
                .append("width", String.valueOf(width))
                .append("height", String.valueOf(height))
                .append("duration", String.valueOf(duration))
                .append("coverkey", coverkey)
                .append("coverurl", coverurl)
                .append("contenttype", contenttype)
                .append("clientmsgid", clientmsgid)
                .append("token", token);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        TioMap<String, String> map = super.getParams();
        // putAll onto the fresh base map keeps the constructor's insertion order, since both maps
        // are LinkedHashMaps.
        map.putAll(params);
        return map;
    }

    @Override
    public String getPath() {
        return "/mytio/chat/directMediaComplete.tio_x";
    }
}
