/*
 * Sends a location message to a chat as multipart. files() supplies the snapshot image from a
 * local path, and getParams supplies the chat id, the coordinates and the address; each is
 * appended to what BaseReq returns.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 发送位置: the map snapshot as the file part, with the point and its address.
 */
public class UploadLocationReq extends BaseReq<String> {
    private final String chatlinkid;
    private final String snapshot;
    /**
     * The coordinates are kept as strings and sent unchanged, so their precision and format are
     * whatever the caller passes in.
     */
    private final String lat;
    private final String lng;
    private final String address;

    public UploadLocationReq(String chatlinkid, String snapshot, String lat, String lng, String address) {
        this.chatlinkid = chatlinkid;
        this.snapshot = snapshot;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, File> files() {
        // The snapshot path is wrapped in a File only when files() is called, and a null path
        // throws NullPointerException at that point.
        return super.files().append("uploadFile", new File(snapshot));
    }

    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("chatlinkid", chatlinkid)
                .append("lat", lat)
                .append("lng", lng)
                .append("address", address);
    }

    @Override
    public String getPath() {
        return "/mytio/chat/location.tio_x";
    }
}
