package com.lanrafen.chat.feature.session.common.model;

/**
 * 会话类型: a friend chat, a group chat, or a send to several chats at once (positive link ids
 * are friends, the others groups).
 */
public enum SessionType {
    P2P,
    GROUP,
    GROUPSEND
}
