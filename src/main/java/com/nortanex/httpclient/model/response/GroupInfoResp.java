/*
 * Parses a group-info reply into the group's settings and the caller's membership row; two helper
 * methods turn raw flag ints into booleans.
 */
package com.nortanex.httpclient.model.response;

/**
 * A group's info and my place in it. Flags: 1 on / allowed, 2 off; friendflag and exitflag: 2 forbids.
 */
public class GroupInfoResp {
    public Group group;
    public GroupUser groupuser;

    public static class Group {
        public String id;
        public String name;
        public String avatar;
        public String intro;
        public String notice;
        public int uid;
        public int joinnum;
        public int inviteflag;
        public int joinmode;
        public int friendflag;
        public int exitflag;
        public int nameeditflag;
        public int hidecountflag;
        public int hidememberflag;
        public int screenshotremindflag;
        public int screenshotkickflag;
        public int forbiddenflag;
        /**
         * Integer rather than int, so a field missing from the JSON stays null instead of becoming
         * 0.
         */
        public Integer groupautodelttl;
        public Integer membermsgsintervalsec;

        public boolean isAllowInviteMember() {
            // Only 1 counts as allowed; 2, or the 0 an int keeps when the key is absent, gives
            // false.
            return inviteflag == 1;
        }

        public boolean isForbiddenMemberTalk() {
            // True only when the flag is exactly 1.
            return forbiddenflag == 1;
        }
    }

    public static class GroupUser {
        public int uid;
        public int grouprole;
        public String groupnick;
    }
}
