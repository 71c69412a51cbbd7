package app.net;

/**
 * View of AbstractRequestPresenter.
 */
public interface RequestView {
}
