package app.net;

/**
 * One entry of the focus map: a friend's uid and its flag ("1" focused).
 */
public class FocusEntry {
    private final String targetId;
    private final String focusFlag;

    public FocusEntry(String targetId, String focusFlag) {
        this.targetId = targetId;
        this.focusFlag = focusFlag;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getFocusFlag() {
        return focusFlag;
    }
}
