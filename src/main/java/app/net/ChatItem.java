package app.net;

/**
 * One stored chat of the chat list. The fields carry the server's names, so a chat item from the
 * IM server and a ChatListResp row convert to and from it as they are.
 */
public class ChatItem {
    public String chatlinkid;
    /** The friend's uid or the group id. */
    public String bizid;
    /** 1 friend chat, 2 group chat. */
    public int chatmode;
    public int linkflag;
    public String name;
    public String avatar;
    public String msgresume;
    public String lastmsgid;
    public String sendtime;
    public int notreadcount;
    public int focusflag;
}
