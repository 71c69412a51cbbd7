/*
 * Holds the id and preview text of a group's pinned message after a pin request.
 */
package com.nortanex.httpclient.model.response;

public class PinGroupMsgResp {
    public String pinnedMsgId;
    public String pinnedPreview;
}
