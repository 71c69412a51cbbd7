/*
 * Holds one page of readers for message mid, with paging counters and a hasMore flag. Each item's
 * uid and readtime are boxed, so they may be null.
 */
package com.nortanex.httpclient.model.response;

import java.util.List;

public class MsgReadListResp {
    public String mid;
    public boolean hasMore;
    public int totalRow;
    public int pageNumber;
    public int pageSize;
    public List<Item> list;

    public static class Item {
        public Integer uid;
        public String nick;
        public String avatar;
        public Long readtime;
    }
}
