package com.nortanex.imclient.model.body.wx;

/**
 * A card sent in a friend chat: chatlinkid is the friend's uid, cardid the uid (cardtype 1) or the
 * group id (cardtype 2) the card shows.
 */
public class WxFriendChatReq {
    public int chatlinkid;
    public int cardid;
    public byte cardtype;

    public WxFriendChatReq(int chatlinkid, int cardid, byte cardtype) {
        this.chatlinkid = chatlinkid;
        this.cardid = cardid;
        this.cardtype = cardtype;
    }
}
