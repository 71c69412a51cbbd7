package com.lanrafen.chat.feature.session.common.adapter.msg;

/**
 * A message as the chat list adapter shows it. Only GroupMsgHolder names it.
 */
public class TioMsg {
}
