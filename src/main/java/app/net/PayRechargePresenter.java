/*
 * Posts a recharge request for the given amount, tagged with this presenter for cancellation. The
 * response or error message goes unchanged to the caller's callback, with no null check on the
 * response.
 */
package app.net;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.PayRechargeReq;
import com.nortanex.httpclient.model.response.PayRechargeResp;

public class PayRechargePresenter extends PayRechargeModel {
    public PayRechargePresenter() {
        super(false);
    }

    @Override
    public void requestRecharge(String amount, final BaseApiPresenter.Callback<PayRechargeResp> callback2) {
        BaseReq<PayRechargeResp> req = new PayRechargeReq(amount);
        req.setCancelTag(this);
        req.post(new ResponseCallback<PayRechargeResp>() {
            @Override
            public void onFailure(String error) {
                callback2.onFailure(error);
            }

            @Override
            public void onSuccess(PayRechargeResp response) {
                callback2.onSuccess(response);
            }
        });
    }
}
