package com.nortanex.imclient.model.body.wx;

/**
 * A card sent in a group chat: chatlinkid is the negated group id, cardid the uid (cardtype 1) or the
 * group id (cardtype 2) the card shows.
 */
public class WxGroupChatReq {
    public int chatlinkid;
    public int cardid;
    public byte cardtype;

    public WxGroupChatReq(int chatlinkid, int cardid, byte cardtype) {
        this.chatlinkid = chatlinkid;
        this.cardid = cardid;
        this.cardtype = cardtype;
    }
}
