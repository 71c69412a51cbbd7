/*
 * Lists the kinds of profile and group text that can be edited, from group fields to the user's
 * own fields and a contact's remark.
 */
package com.lanrafen.chat.feature.curr.modify.model;

public enum ModifyType {
    GROUP_NAME,// 群聊名称
    GROUP_INTRO,// 群聊简介
    GROUP_NOTICE,// 群聊公告
    GROUP_NICK,// 群内昵称
    CURR_NICK,// 我的昵称
    CURR_SIGN,// 个性签名
    USER_REMARK_NAME;// 联系人备注

    /**
     * Builds a new array on every call, holding all seven constants in declaration order, so a
     * caller may change it without affecting others.
     */
    public static ModifyType[] getAll() {
        return new ModifyType[]{
                GROUP_NAME,
                GROUP_INTRO,
                GROUP_NOTICE,
                GROUP_NICK,
                CURR_NICK,
                CURR_SIGN,
                USER_REMARK_NAME,
        };
    }
}
