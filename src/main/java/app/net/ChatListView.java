/*
 * View contract for a chat list screen: loading indicator control, a paging check, a nullable chat
 * list, non-null message events and forced or normal system messages.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortanex.httpclient.model.response.ChatListResp;

public interface ChatListView extends BaseView {
    void showLoading();

    void hideLoading();

    boolean hasMoreData();

    void showChatList(@Nullable ChatListResp resp);

    void showMessages(@NonNull ChatListEvent messages);

    void onSystemMessage(String title, boolean force, String message);
}
