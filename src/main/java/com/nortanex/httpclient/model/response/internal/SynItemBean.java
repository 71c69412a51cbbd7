package com.nortanex.httpclient.model.response.internal;

/**
 * 同步点: the server time of this sync, sent back as syntime on the next one.
 */
public class SynItemBean {
    private String syntime;

    public String getSyntime() {
        return syntime;
    }
}
