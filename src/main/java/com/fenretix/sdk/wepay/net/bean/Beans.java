/*
 * Gson targets for the payment API's answers. Fields are public and filled by name from the JSON,
 * so a missing key leaves null, or false for a boolean. Every answer extends Result, so status,
 * code, cause and errorMessage exist on each; subclasses add their own outcome field. For example,
 * BankCardActivity requires both queryStatus and status to equal "SUCCESS". Order, Wallet,
 * WithholdingOrder and WalletSafety are parts nested in ValidateAndQueryInfoResult, not answers of
 * their own.
 */
package com.fenretix.sdk.wepay.net.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The answers of the payment API. status says whether the request went through. */
public class Beans {
    public static class Result {
        public String status;
        public String code;
        public String cause;
        public String errorMessage;
    }

    public static class GenerateCertResult extends Result {
        /** Base64 of the PKCS12 file. */
        public String pfx;
    }

    public static class CheckPwdResult extends Result {
        public String orderStatus;
    }

    public static class FaceSwitchResultInfo extends Result {
    }

    public static class Order {
        public String remark;
    }

    public static class Wallet {
        public String nameDesc;
        public String idCardNoDesc;
        public String mobileDesc;
        public String balance;
    }

    public static class WithholdingOrder {
        public String feeAmount;
    }

    /**
     * The one Serializable type here, so it can be passed whole as an Intent extra.
     */
    public static class WalletSafety implements Serializable {
        public String payAuthType;
    }

    /**
     * Answer of validateAndQueryInfo: the flow's amount, the order for online or app pay, the
     * wallet, its cards and whether a password is set; payAuthType appears both here and inside
     * walletSafety.
     */
    public static class ValidateAndQueryInfoResult extends Result {
        public String amount;
        public Order onlinePayOrder;
        public Order appPayOrder;
        public boolean hasPassword;
        public String paymentModel;
        public Wallet wallet;
        public List<String> authItems;
        public String payAuthType;
        public WalletSafety walletSafety;
        /**
         * May be absent and so null; callers that build a list from it need to substitute an empty
         * one.
         */
        public ArrayList<Card> bindCards;
        public WithholdingOrder withholdingOrder;
        public String availBankCardType;
    }

    public static class DepositResult extends Result {
        public String orderStatus;
    }

    public static class TransferResult extends Result {
        public String transferStatus;
    }

    public static class WithdrawResult extends Result {
        public String withholdingStatus;
    }

    public static class RedEnvelopeResult extends Result {
        public String orderStatus;
    }

    public static class OlinePayResult extends Result {
        public String onlinePayStatus;
    }

    public static class AppPayResult extends Result {
        public String appPayStatus;
    }

    public static class BindList extends Result {
        public String queryStatus;
        /**
         * BankCardActivity replaces a null here with an empty list before building its adapter.
         */
        public ArrayList<Card> bindCards;
        public String balance;
        public String availBankCardType;
    }

    public static class Captcha extends Result {
        /**
         * Identifies the code that was sent; AuthenticationModel has a field of the same name for
         * sending it back.
         */
        public String kaptchaId;
    }

    public static class AuthSmsResult extends Result {
        public String kaptchaId;
    }

    public static class AuthUser extends Result {
        public String authStatus;
        public String token;
    }

    public static class BindCard extends Result {
        public String bindStatus;
        public String bindCardId;
        public String token;
        public String cardType;
        public String bankName;
    }
}
