/*
 * Row holding either a friend or a group; each constructor sets one field and leaves the other
 * null.
 */
package app.net;

import com.nortanex.httpclient.model.response.MailListResp;

public class MailListItem {
    public MailListResp.Group group;
    public MailListResp.Friend friend;

    public MailListItem(MailListResp.Friend friend) {
        this.friend = friend;
    }

    public MailListItem(MailListResp.Group group) {
        this.group = group;
    }
}
