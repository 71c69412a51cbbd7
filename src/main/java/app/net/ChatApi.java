package app.net;

import com.nortanex.httpclient.model.response.ActChatResp;
import com.nortanex.imclient.model.body.wx.WxChatItemInfoResp;

/**
 * Passes the cancelable flag unchanged to BaseApiPresenter; results arrive through Callback from
 * subclass implementations.
 */
public abstract class ChatApi extends BaseApiPresenter {
    public ChatApi(boolean cancelable) {
        super(cancelable);
    }

    public abstract void requestChat(String chatId, BaseApiPresenter.Callback<ActChatResp> callback);

    public abstract void requestChatItem(String appId, BaseApiPresenter.Callback<WxChatItemInfoResp> callback);
}
