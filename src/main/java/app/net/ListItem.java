package app.net;

/**
 * A row of a grouped list; rows with the same group id are shown together. The id may be null.
 */
public interface ListItem {
    String getGroupId();
}
