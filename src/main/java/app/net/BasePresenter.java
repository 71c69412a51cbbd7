package app.net;

/**
 * Adds nothing to BaseApiPresenter; subclasses inherit its behaviour unchanged.
 */
public abstract class BasePresenter extends BaseApiPresenter {
}
