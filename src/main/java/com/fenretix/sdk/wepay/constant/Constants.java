/*
 * Mutable static settings and per-flow values. Every field is static, so all screens and requests
 * read one shared copy, and each new flow overwrites the values the previous flow left.
 * RetrofitClient reads token and baseUrl from here.
 */
package com.fenretix.sdk.wepay.constant;

import java.util.ArrayList;

/** Settings and per-flow values shared by every screen of the SDK. */
public class Constants {
    public static String key = "";
    public static String publicKey = "";
    public static String storePath = "";
    /**
     * RetrofitClient's interceptor reads this on every request, so a token set after a service is
     * created still goes out with that service's later calls.
     */
    public static String token = "";
    public static String merchantId = "";
    public static String walletId = "";
    public static String requestId = "";
    public static String deviceNo = "";
    /** In cents. */
    public static String amount = "";
    public static String balance = "";
    public static String REALNAME = "";
    public static String mobileDesc = "";
    public static String idCardNoDesc = "";
    public static int biopsy = 0;
    /**
     * Used by RetrofitClient only when the request info's BASE_URL is null; it ends in "/" as
     * Retrofit requires of a base URL.
     */
    public static String baseUrl = "https://webox.wallet.example/";
    public static String h5Url = "https://merchant.wallet.example/webox/agreement/privacyPolicy.html";
    public static String serviceAgreementUrl = "https://merchant.wallet.example/webox/agreement/serviceAgreement.html";
    public static String buttonColor = "#1494FC";
    public static String buttonTextColor = "#FFFFFF";
    public static String toolBarColor = "#1494FC";
    public static String toolBarTextColor = "#FFFFFF";
    public static int toolBarBackImgColor = 0;
    public static boolean isRandomKeyboard = false;
    public static boolean isOnlySupportBalance = false;
    public static ArrayList<String> sourceList = new ArrayList<>();
    /** Extra key of the token that lets a forgotten password be set again. */
    public static String forgetPasswordToken = "forgetPasswordToken";
}
