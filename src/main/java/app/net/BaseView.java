package app.net;

/**
 * Marker of the views presenters talk to.
 */
public interface BaseView {
}
