/*
 * Holds the server's reply to a direct-media prepare step. It combines flags, identifiers and a
 * size with two UploadTarget entries, one for the upload and one for the cover.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class DirectMediaPrepareResp implements Serializable {
    public boolean enabled;
    public String clientmsgid;
    public String token;
    public String type;
    public long size;
    public UploadTarget upload;
    public UploadTarget cover;
    public String reason;

    /**
     * Both upload and cover share this key, path and url shape. Either one may be null if absent.
     */
    public static class UploadTarget implements Serializable {
        public String key;
        public String path;
        public String url;
    }
}
