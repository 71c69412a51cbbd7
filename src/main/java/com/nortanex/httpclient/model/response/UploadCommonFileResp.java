/*
 * Upload result; only url has a getter, while filename and size have none.
 */
package com.nortanex.httpclient.model.response;

public class UploadCommonFileResp {

    private String filename;
    private long size;
    private String url; // 远程地址

    public String getUrl() {
        return url;
    }
}
