package com.nortanex.imclient.model.body.wx;

/**
 * A chat item as the IM server pushes it, in the chat list's field names.
 */
public class WxChatItemInfoResp {
    public String chatlinkid;
    public String bizid;
    public int chatmode;
    public String name;
    public String avatar;
    public String msgresume;
    public String lastmsgid;
    public String sendtime;
    public int notreadcount;
    public int focusflag;
    public int joinstate;

    public String getChatLinkId() {
        return chatlinkid;
    }

    public int getJoinState() {
        return joinstate;
    }
}
