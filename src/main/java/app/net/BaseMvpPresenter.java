package app.net;

/**
 * Presenter base of the recharge page: the recharge model and the page it runs on.
 */
public abstract class BaseMvpPresenter extends ViewHolderBase<PayRechargeModel, ViewContext> {

    public BaseMvpPresenter(PayRechargeModel model, ViewContext viewContext, boolean releaseModel) {
        super(model, viewContext, releaseModel);
    }
}
