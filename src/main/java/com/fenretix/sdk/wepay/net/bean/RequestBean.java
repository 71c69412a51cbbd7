/*
 * Request bodies for WepayApi. Each is a plain holder whose public field names become the JSON
 * keys when Gson writes them. Constructors only copy their arguments and check nothing; Gson omits
 * null fields by default, so a null argument becomes a missing key rather than a JSON null.
 * Transfer extends Withdraw and GenerateCert extends AuthenticationModel, and Gson writes
 * inherited fields, so each subclass body carries its parent's keys too.
 */
package com.fenretix.sdk.wepay.net.bean;

/** The request bodies of the payment API. */
public class RequestBean {
    public static class AutoGenerateCertBySecretKey {
        public String token;

        public AutoGenerateCertBySecretKey(String token) {
            this.token = token;
        }
    }

    public static class ValidatePassword {
        /**
         * One body carries both pwd and facePhoto; authType travels with them.
         */
        public String token, pwd, authType, facePhoto;

        public ValidatePassword(String token, String pwd, String authType, String facePhoto) {
            this.token = token;
            this.pwd = pwd;
            this.authType = authType;
            this.facePhoto = facePhoto;
        }
    }

    public static class FaceSwitch {
        public String facePhoto;

        public FaceSwitch(String facePhoto) {
            this.facePhoto = facePhoto;
        }
    }

    public static class IsEncryption {
        public boolean isEncryption;

        /**
         * Leaves isEncryption false, which Gson still writes, because only null fields are
         * skipped.
         */
        public IsEncryption() {
        }

        public IsEncryption(boolean isEncryption) {
            this.isEncryption = isEncryption;
        }
    }

    public static class ValidateToken {
        public String token;

        public ValidateToken(String token) {
            this.token = token;
        }
    }

    public static class Withdraw {
        public String token, bindCardId, pwd, authType, facePhoto;

        public Withdraw(String token, String bindCardId, String pwd, String authType, String facePhoto) {
            this.token = token;
            this.bindCardId = bindCardId;
            this.pwd = pwd;
            this.authType = authType;
            this.facePhoto = facePhoto;
        }
    }

    public static class Transfer extends Withdraw {
        public String paymentModel;

        /**
         * The argument order differs from the field order: paymentModel is fourth, before
         * authType, while super receives token, bindCardId, pwd, authType, facePhoto.
         */
        public Transfer(String token, String bindCardId, String pwd, String paymentModel, String authType, String facePhoto) {
            super(token, bindCardId, pwd, authType, facePhoto);
            this.paymentModel = paymentModel;
        }
    }

    public static class AllCardList {
        /**
         * BankCardActivity fills authType with AuthTypeConvertUtils.authTypeToNetWork of the pay
         * auth type, not the raw value.
         */
        public String token, authType;

        public AllCardList(String token, String authType) {
            this.token = token;
            this.authType = authType;
        }
    }

    public static class SendSms {
        public String walletId;

        public SendSms(String walletId) {
            this.walletId = walletId;
        }
    }

    public static class AuthenticationModel {
        public String idNum, msgCode, kaptchaId;

        public AuthenticationModel(String idNum, String msgCode, String kaptchaId) {
            this.idNum = idNum;
            this.msgCode = msgCode;
            this.kaptchaId = kaptchaId;
        }
    }

    public static class GenerateCert extends AuthenticationModel {
        public String deviceId;

        /**
         * deviceId comes first, followed by the three parent fields in the parent constructor's
         * order.
         */
        public GenerateCert(String deviceId, String idNum, String msgCode, String kaptchaId) {
            super(idNum, msgCode, kaptchaId);
            this.deviceId = deviceId;
        }
    }

    public static class BindCardSubmit {
        /**
         * allowCredit is a String rather than a boolean, so it goes out as a JSON string.
         */
        public String phone, bankName, outOrderId, deviceId, allowCredit;

        public BindCardSubmit(String phone, String bankName, String outOrderId, String deviceId, String allowCredit) {
            this.phone = phone;
            this.bankName = bankName;
            this.outOrderId = outOrderId;
            this.deviceId = deviceId;
            this.allowCredit = allowCredit;
        }
    }

    public static class BindCardConfirm {
        /**
         * year, month and cvv are strings, so a value such as month "03" keeps its leading zero.
         */
        public String bindId, smsCode, year, month, cvv, actionType;

        public BindCardConfirm(String bindId, String smsCode, String year, String month, String cvv, String actionType) {
            this.bindId = bindId;
            this.smsCode = smsCode;
            this.year = year;
            this.month = month;
            this.cvv = cvv;
            this.actionType = actionType;
        }
    }

    public static class BindSendSms {
        public String phone;

        public BindSendSms(String phone) {
            this.phone = phone;
        }
    }

    public static class BindCardPhoneSms {
        /**
         * bindId and actionType are the same keys BindCardConfirm sends.
         */
        public String phone, bindId, msgCode, actionType;

        public BindCardPhoneSms(String phone, String bindId, String msgCode, String actionType) {
            this.phone = phone;
            this.bindId = bindId;
            this.msgCode = msgCode;
            this.actionType = actionType;
        }
    }

    /** A new pay password; after a forgotten one, with the token its check handed out. */
    public static class SetPassword {
        public String pwd, forgetPasswordToken;

        /**
         * forgetPasswordToken may be null when setting a first password; Gson then leaves the key
         * out.
         */
        public SetPassword(String pwd, String forgetPasswordToken) {
            this.pwd = pwd;
            this.forgetPasswordToken = forgetPasswordToken;
        }
    }
}
