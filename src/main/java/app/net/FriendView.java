/*
 * Adds no methods to BaseView; it only names a separate view type.
 */
package app.net;

public interface FriendView extends BaseView {
}
