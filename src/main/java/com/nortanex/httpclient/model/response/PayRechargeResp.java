/*
 * Holds the recharge order fields, which are read only through getters; Gson fills the private
 * fields directly, since there are no setters or constructor.
 */
package com.nortanex.httpclient.model.response;

/**
 * 充值订单：钱包支付用订单号、渠道码
 */
public class PayRechargeResp {
    private String orderId;
    private String payOrderNumber;
    private String thirdCode;
    private String canalCode;

    public String getOrderId() {
        return orderId;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public String getCanalCode() {
        return canalCode;
    }
}
