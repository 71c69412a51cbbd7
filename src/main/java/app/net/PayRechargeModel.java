package app.net;

import com.nortanex.httpclient.model.response.PayRechargeResp;

/**
 * Model of the recharge page: creates the recharge order on the server.
 */
public abstract class PayRechargeModel extends BaseApiPresenter {

    public PayRechargeModel(boolean cancelable) {
        super(cancelable);
    }

    public abstract void requestRecharge(String amount, BaseApiPresenter.Callback<PayRechargeResp> callback2);
}
