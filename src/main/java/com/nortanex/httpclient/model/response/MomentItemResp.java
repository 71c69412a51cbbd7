/*
 * Holds one moment with its author, text and time, plus nested lists of media, likes and comments.
 * Each nested type is a static inner class. MomentCommentListResp reuses MomentCommentItemResp for
 * paged comment lists. The liked flag and the two counts are separate fields rather than values
 * computed from the lists.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class MomentItemResp implements Serializable {
    public long id;
    public int uid;
    public String nick;
    public String avatar;
    public String content;
    public String create_time;

    public List<MomentMediaResp> mediaList;
    public List<MomentLikeResp> likeList;
    public List<MomentCommentItemResp> commentList;

    /**
     * Nothing in this class keeps likeCount and commentCount equal to the sizes of likeList and
     * commentList.
     */
    public boolean liked;
    public int likeCount;
    public int commentCount;

    public static class MomentMediaResp implements Serializable {
        public long id;
        public long moment_id;
        public int type;
        public String url;
        public int sort;
    }

    public static class MomentLikeResp implements Serializable {
        public long id;
        public int uid;
        public String nick;
        public String avatar;
        public String create_time;
    }

    public static class MomentCommentItemResp implements Serializable {
        public long id;
        public int uid;
        public String nick;
        public String avatar;
        public String content;
        public String create_time;
        /**
         * reply_uid is an Integer rather than an int, so an absent value stays null instead of
         * reading as 0.
         */
        public Integer reply_uid;
        public String reply_nick;
    }
}
