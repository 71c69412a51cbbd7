/*
 * Pairs one group message response with the list of messages that belong to it. Both public fields
 * are mutable and annotated non-null, and the constructor stores the given references as they are.
 */
package app.net;

import androidx.annotation.NonNull;

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp;

import java.util.List;

public class GroupMsgHolder {
    @NonNull
    public WxGroupMsgResp groupMsgResp;
    @NonNull
    public List<TioMsg> messages;

    public GroupMsgHolder(@NonNull WxGroupMsgResp groupMsgResp,
                          @NonNull List<TioMsg> messages) {
        this.groupMsgResp = groupMsgResp;
        this.messages = messages;
    }
}
