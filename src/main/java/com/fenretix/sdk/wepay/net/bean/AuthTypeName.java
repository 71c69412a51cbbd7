/*
 * Maps each business constant to the display title fixed at its declaration, which getCode reads
 * back.
 */
package com.fenretix.sdk.wepay.net.bean;

/** Every business code a flow can carry, with its title. */
public enum AuthTypeName {
    RECHARGE("充值"), TRANSFER("转账"), WITHHOLDING("提现"), REDPACKET("红包"), ONLINEPAY("线上支付"),
    APP_PAY("服务号支付"), VALIDATE_PASSWORD("校验密码"), FIRSTSET_PASSWORD("设置支付密码"),
    VERIFY_CERT("安装数字证书"), MANUAL_CHECK_CER("检查数字证书"), AUTO_CHECK_CER("安装数字证书"),
    ACCESS_SAFETY("安全设置"), ACCESS_CARDlIST("银行卡");

    private final String code;

    AuthTypeName(String code) {
        this.code = code;
    }

    /**
     * Returns the title, not the constant's name; titles are not unique, since VERIFY_CERT and
     * AUTO_CHECK_CER share one, so a title cannot pick a single constant.
     */
    public String getCode() {
        return code;
    }
}
