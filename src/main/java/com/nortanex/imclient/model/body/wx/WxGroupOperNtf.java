package com.nortanex.imclient.model.body.wx;

/**
 * Group-operation notice: the group, what happened to it, the operator's uid and the group's chat
 * item as it now stands. Code 1 (the group was dissolved) and 5 (the user left it) end the group
 * for the receiver; the other codes are in Oper.
 */
public class WxGroupOperNtf {
    public String g;
    public int oper;
    public String bizdata;
    public WxChatItemInfoResp chatItems;

    public enum Oper {
        UPDATE_JOINNUM(2),
        GROUP_REMOVED(3),
        KICK_OUT_GROUP(4),
        REJOIN_GROUP(6);

        private final int code;

        Oper(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
