/*
 * Mutable holder for one session's owner, target and session ids, unread count, and display
 * fields. Every field is a boxed or reference type, so any of them may be null.
 */
package app.net;

public class UserSessionInfo {
    public String nickname;
    public String avatarUrl;
    public String remark;
    public Long ownerId;
    public Long targetId;
    /**
     * Boxed, so reading it into an int throws when it was never set.
     */
    public Integer unreadCount;
    public Long sessionId;

    /**
     * Argument order differs from field order: the three Long ids come first as owner, target,
     * then session, so swapped ids still compile.
     */
    public UserSessionInfo(Long ownerId, Long targetId, Long sessionId, Integer unreadCount, String nickname, String avatarUrl, String remark) {
        this.ownerId = ownerId;
        this.targetId = targetId;
        this.sessionId = sessionId;
        this.unreadCount = unreadCount;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getRemark() {
        return remark;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public UserSessionInfo() {
    }
}
