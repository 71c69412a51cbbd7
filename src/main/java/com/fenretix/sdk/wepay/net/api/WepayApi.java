/*
 * Retrofit service for the payment backend. Each method POSTs its body as JSON, through the Gson
 * converter that RetrofitClient installs, to a relative path under the base URL. Each method
 * returns an RxJava 2 Observable that emits the decoded answer. Retrofit's RxJava 2 adapter makes
 * the call on subscription, so nothing is sent until a caller subscribes; BankCardActivity
 * subscribes on an I/O scheduler and observes on the main thread.
 */
package com.fenretix.sdk.wepay.net.api;

import com.fenretix.sdk.wepay.net.bean.Beans;
import com.fenretix.sdk.wepay.net.bean.RequestBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The payment API: one JSON body in, one JSON answer out, each on its own path under the base URL. */
public interface WepayApi {
    @POST("webox/generateCertBySecretKey")
    Observable<Beans.GenerateCertResult> generateCertBySecretKey(@Body RequestBean.AutoGenerateCertBySecretKey body);

    @POST("webox/validateForMerchant")
    Observable<Beans.CheckPwdResult> validateForMerchant(@Body RequestBean.ValidatePassword body);

    @POST("webox/faceScanConfigOpen")
    Observable<Beans.FaceSwitchResultInfo> faceScanConfigOpen(@Body RequestBean.FaceSwitch body);

    /**
     * Closing the face check sends only an IsEncryption flag, while faceScanConfigOpen sends a
     * face photo.
     */
    @POST("webox/faceScanConfigClose")
    Observable<Beans.FaceSwitchResultInfo> faceScanConfigClose(@Body RequestBean.IsEncryption body);

    @POST("webox/validateAndQueryInfo")
    Observable<Beans.ValidateAndQueryInfoResult> validateAndQueryInfo(@Body RequestBean.ValidateToken body);

    /**
     * deposit and withdraw share the Withdraw body; only the path and the answer type differ.
     */
    @POST("webox/deposit")
    Observable<Beans.DepositResult> deposit(@Body RequestBean.Withdraw body);

    @POST("webox/withdraw")
    Observable<Beans.WithdrawResult> withdraw(@Body RequestBean.Withdraw body);

    /**
     * transfer, redEnvelope, onlinePayConfirm and onAppPayConfirm all send Transfer, which adds
     * paymentModel to Withdraw's fields.
     */
    @POST("webox/transfer")
    Observable<Beans.TransferResult> transfer(@Body RequestBean.Transfer body);

    @POST("webox/redEnvelope")
    Observable<Beans.RedEnvelopeResult> redEnvelope(@Body RequestBean.Transfer body);

    @POST("webox/onlinePayConfirm")
    Observable<Beans.OlinePayResult> onlinePayConfirm(@Body RequestBean.Transfer body);

    @POST("webox/onAppPayConfirm")
    Observable<Beans.AppPayResult> onAppPayConfirm(@Body RequestBean.Transfer body);

    /**
     * Lists payment methods for a token and a network-form auth type; BankCardActivity reads
     * queryStatus, status and bindCards from the answer.
     */
    @POST("webox/queryPaymentModelList")
    Observable<Beans.BindList> queryPaymentModelList(@Body RequestBean.AllCardList body);

    @POST("webox/sendCaptcha")
    Observable<Beans.Captcha> sendCaptcha(@Body RequestBean.SendSms body);

    /**
     * Sends only the IsEncryption flag and, like sendCaptcha, answers with a kaptchaId.
     */
    @POST("webox/authSms")
    Observable<Beans.AuthSmsResult> authSms(@Body RequestBean.IsEncryption body);

    @POST("webox/authUser")
    Observable<Beans.AuthUser> authUser(@Body RequestBean.AuthenticationModel body);

    /**
     * Answers with the same GenerateCertResult as generateCertBySecretKey, whose pfx carries the
     * certificate.
     */
    @POST("webox/generateCert")
    Observable<Beans.GenerateCertResult> generateCert(@Body RequestBean.GenerateCert body);

    /**
     * bindCardSubmit and bindCardConfirm share the BindCard answer, which carries bindStatus and
     * bindCardId.
     */
    @POST("webox/bindCardSubmit")
    Observable<Beans.BindCard> bindCardSubmit(@Body RequestBean.BindCardSubmit body);

    @POST("webox/bindCardConfirm")
    Observable<Beans.BindCard> bindCardConfirm(@Body RequestBean.BindCardConfirm body);

    @POST("webox/sendBindCardPhoneSms")
    Observable<Beans.Captcha> sendBindCardPhoneSms(@Body RequestBean.BindSendSms body);

    @POST("webox/setPassword")
    Observable<Beans.Result> setPassword(@Body RequestBean.SetPassword body);

    @POST("webox/authBindCardPhoneSms")
    Observable<Beans.AuthUser> authBindCardPhoneSms(@Body RequestBean.BindCardPhoneSms body);
}
