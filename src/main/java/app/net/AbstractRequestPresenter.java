/*
 * Base presenter that pairs a RequestModel with a RequestView and passes the auto-finish flag to
 * ViewHolderBase.
 */
package app.net;

public abstract class AbstractRequestPresenter extends ViewHolderBase<RequestModel, RequestView> {
    public AbstractRequestPresenter(RequestModel model, RequestView view, boolean autoFinishOnDestroy) {
        super(model, view, autoFinishOnDestroy);
    }
}
