/*
 * Holds one page of group members, each with a uid, nick and avatar, plus the paging fields the
 * server sends.
 */
package com.nortanex.httpclient.model.response;

import java.util.List;

public class GroupUserListResp {
    public List<GroupMember> list;
    public boolean lastPage;
    public int pageNumber;
    public int totalRow;

    public static class GroupMember {
        public int uid;
        public String nick;
        public String avatar;
    }
}
