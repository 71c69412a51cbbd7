/*
 * Describes one conversation entry: its target user or group, a summary of the last message and
 * who sent it, time strings, and the read, unread, pinned and system-message flags. Fields are
 * private, and only getters are offered, with no setters. bizrole and focusflag have no getter at
 * all.
 */
package com.nortanex.httpclient.model.response.internal;

/**
 * 会话列表
 */
public class ChatListBean {

    private String avatar; // 头像
    private String bizid;
    private int bizrole;
    private String chatlinkid;
    private int chatmode; // 会话分类
    /**
     * Kept as a String, so no time format is parsed or checked here.
     */
    private String chatuptime; /* 更新时间*/
    private int focusflag;
    private String fromnick; // 发送者昵称
    private String id;
    private int joinnum;
    private String lastmsgid;
    /**
     * Numeric, unlike the String lastmsgid, and it defaults to 0 when unset.
     */
    private int lastmsguid;
    private int linkflag;
    private String linkid; /* userid 或 groupid */
    private String msgresume; /* 最后的消息 */
    private String name; /* 昵称或群名称 */
    private String notreadstartmsgid; /* $notreadcount为0，则该值为空*/
    private String opernick; /* 依$linkflag取值，最后发言的用户昵称、邀请入群者、拉入者 */
    /**
     * Flags here are ints rather than booleans, so values other than 0 and 1 pass through
     * unchecked.
     */
    private int readflag; /* 已读标识 0否 1是，最后一条消息是否自己需要已读*/
    private String sendtime; /* 发送时间*/
    /**
     * Normal messages are -1, not 0, so the int default of 0 matches neither documented value.
     */
    private int sysflag; /* 系统消息分类， -1消息正常，1是系统消息*/
    private String sysmsgkey; /* 系统消息编号*/
    private String tonicks; /* 用户列表时为空 */
    private int topflag; /* 置顶标识 0否 1是*/
    private int toreadflag; /* 对方已读标识 0对方未读 1对方已读*/
    private int uid; /* 依群或用户而定*/
    private int viewflag;/*iphone推送关闭6,正常0 (group -- )*/
    /**
     * A total count, kept apart from atnotreadcount, which counts only unread messages that
     * mention the user.
     */
    private int notreadcount; /*总未读消息数*/
    private int atnotreadcount; /*有at 未读条数 */
    /**
     * atreadflag is 1 whenever there is an unread mention, so it normally agrees with a nonzero
     * atnotreadcount. Nothing in this class enforces that they match.
     */
    private int atreadflag;/* 1则表示有未读的@自己 ，0则无 */

    public int getViewflag() {
        return viewflag;
    }

    public int getAtnotreadcount() {
        return atnotreadcount;
    }

    public int getAtreadflag() {
        return atreadflag;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBizid() {
        return bizid;
    }

    public String getChatlinkid() {
        return chatlinkid;
    }

    public int getChatmode() {
        return chatmode;
    }

    public String getChatuptime() {
        return chatuptime;
    }

    public String getFromnick() {
        return fromnick;
    }

    public String getId() {
        return id;
    }

    public int getJoinnum() {
        return joinnum;
    }

    public String getLastmsgid() {
        return lastmsgid;
    }

    public int getLastmsguid() {
        return lastmsguid;
    }

    public int getLinkflag() {
        return linkflag;
    }

    public String getLinkid() {
        return linkid;
    }

    public String getMsgresume() {
        return msgresume;
    }

    public String getName() {
        return name;
    }

    public int getNotreadcount() {
        return notreadcount;
    }

    public String getOpernick() {
        return opernick;
    }

    public int getReadflag() {
        return readflag;
    }

    public String getSendtime() {
        return sendtime;
    }

    public int getSysflag() {
        return sysflag;
    }

    public String getSysmsgkey() {
        return sysmsgkey;
    }

    public String getTonicks() {
        return tonicks;
    }

    public int getTopflag() {
        return topflag;
    }

    public int getToreadflag() {
        return toreadflag;
    }

    public int getUid() {
        return uid;
    }
}
