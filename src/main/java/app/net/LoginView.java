/*
 * Marker view type for the login page; it adds nothing to BaseView.
 */
package app.net;

public interface LoginView extends BaseView {
}
