package app.net;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.PayRechargeReq;
import com.nortanex.httpclient.model.response.PayRechargeResp;

public class PayRechargePresenter extends ApiClient {
    public PayRechargePresenter() {
        super(false);
    }

    @Override
    public void fetchRecharge(String orderId, final BaseApiPresenter.Callback2<PayRechargeResp> callback2) {
        BaseReq<PayRechargeResp> req = new PayRechargeReq(orderId);
        req.setCancelTag(this);
        // Both outcomes are passed straight to callback2, unchanged.
        req.enqueue(new ResponseCallback<PayRechargeResp>() {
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
