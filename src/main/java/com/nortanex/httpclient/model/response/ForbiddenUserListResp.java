package com.nortanex.httpclient.model.response;

/**
 * The members of a group who may not speak; totalRow counts them.
 */
public class ForbiddenUserListResp {
    public int totalRow;
}
