package app.net;

/**
 * A row that is told whether it is the last of its group.
 */
public interface GroupEdgeItem extends ListItem {
    void setLastInGroup(boolean lastInGroup);
}
