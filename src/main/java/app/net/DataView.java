package app.net;

/**
 * View of BaseDataPresenter.
 */
public interface DataView {
}
