package app.net;

/**
 * Where a shared message goes: a friend (uid set, groupId null) or a group (the reverse).
 */
public class ShareTarget {
    public final String avatar;
    public final String name;
    public final String uid;
    public final String groupId;

    public ShareTarget(String avatar, String name, String uid, String groupId) {
        this.avatar = avatar;
        this.name = name;
        this.uid = uid;
        this.groupId = groupId;
    }
}
