package app.net;

/**
 * A divider row; the grouped list drops it when it regroups.
 */
public class DividerItem implements ListItem {
    @Override
    public String getGroupId() {
        return null;
    }
}
