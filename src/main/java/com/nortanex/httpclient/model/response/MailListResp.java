/*
 * Parses the contacts reply into two lists, friends under the JSON key fd and groups under group;
 * either list stays null when its key is absent.
 */
package com.nortanex.httpclient.model.response;

import java.util.List;

/**
 * 通讯录: friends and groups.
 */
public class MailListResp {
    public List<Friend> fd;
    public List<Group> group;

    public static class Friend {
        public int uid;
        public String nick;
        public String avatar;
    }

    public static class Group {
        public String groupid;
        public String name;
        public String avatar;
        public int joinnum;
        /** The owner's uid. */
        public int uid;
    }
}
