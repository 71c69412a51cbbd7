/*
 * Drives a recharge. submitRecharge formats the amount, asks the model for a recharge order, and
 * on success passes the response to startWalletPay. startWalletPay initialises the WalletPay
 * singleton with the view's activity and evokes payment. The payment callback reaches onPayResult,
 * which closes the view and opens the result screen for SUCCESS or PROCESS order statuses and
 * otherwise shows the message as a toast. Formatting errors and request failures are only toasted.
 */
package app.net;

import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.net.bean.AuthType;
import com.nortanex.httpclient.model.response.PayRechargeResp;
import com.nortanex.wallet.feature.recharge_result.RechargeResultActivity;

public class RechargePresenter extends BaseMvpPresenter {

    public RechargePresenter(ViewContext viewContext) {
        super(new PayRechargePresenter(), viewContext, false);
    }

    public void submitRecharge(String amount) {
        //获取格式化以后的金额数量
        String formatAmount = AmountParser.format(amount);
        // A null result means the input could not be formatted, so no request is sent.
        if (formatAmount == null) {
            ToastUtil2.show("金额格式化错误");
            return;
        }
        ((PayRechargeModel) getModel()).requestRecharge(formatAmount, new BaseApiPresenter.Callback<PayRechargeResp>() {

            @Override
            public void onFailure(String errMsg) {
                super.onFailure(errMsg);
                ToastUtil2.show(errMsg);
            }

            @Override
            public void onSuccess(PayRechargeResp payRechargeResp) {
                super.onSuccess(payRechargeResp);
                handlePayResponse(RechargePresenter.this, payRechargeResp);
            }
        });
    }

    /**
     * 发起支付
     */
    public final void startWalletPay(PayRechargeResp respInfo) {
        String payOrderNumber = respInfo.getPayOrderNumber();
        String thirdCode = respInfo.getThirdCode();
        String canalCode = respInfo.getCanalCode();
        WalletPay walletPay = WalletPay.Companion.getInstance();
        walletPay.init(getView().getActivity());
        // The singleton's callback is replaced on each call and captures this response, so a
        // result is reported against the most recent payment started.
        walletPay.setWalletPayCallback((status1, orderStatus, message) -> {
            onPayResult(respInfo, status1, orderStatus, message);
        });
        walletPay.evoke(payOrderNumber, thirdCode, canalCode, AuthType.RECHARGE.name());
    }

    private void onPayResult(PayRechargeResp respInfo, String status, String orderStatus, String message) {
        if ("SUCCESS".equals(orderStatus)
                || "PROCESS".equals(orderStatus)) {
            // finish runs before getActivity is read for the result screen, so the view must still
            // return its activity after finish.
            getView().finish();
            RechargeResultActivity.start(getView().getActivity(), respInfo.getOrderId());
        } else {
            ToastUtil2.show(message);
        }
    }

    public void dismissPage() {
        getView().dismiss();
    }

    public static void handlePayResponse(RechargePresenter presenter, PayRechargeResp respInfo) {
        presenter.startWalletPay(respInfo);
    }
}
