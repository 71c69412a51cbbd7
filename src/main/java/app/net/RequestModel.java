package app.net;

/**
 * Model of AbstractRequestPresenter.
 */
public class RequestModel {
}
