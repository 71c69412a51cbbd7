/*
 * Process-wide factory for the payment API services. Settings sit in static fields that the static
 * setters change. Every call to create builds a new OkHttp client and Retrofit instance from the
 * RequestInfoBean current at that moment. Bodies are converted with Gson and results come back as
 * RxJava 2 Observables.
 */
package com.fenretix.sdk.wepay.net.client;

import android.content.Context;

import com.fenretix.sdk.wepay.constant.Constants;
import com.fenretix.sdk.wepay.net.bean.RequestInfoBean;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the API services on the settings of the last RequestInfoBean; every request carries its headers and the wallet token. */
public class RetrofitClient {
    private static final RetrofitClient INSTANCE = new RetrofitClient();
    private static String API_VERSION = "1.0";
    private static String APPNAME = "";
    private static RequestInfoBean requestInfoBean = new RequestInfoBean();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public static void setAPI_VERSION(String apiVersion) {
        API_VERSION = apiVersion;
    }

    public static void setAPPNAME(String appName) {
        APPNAME = appName;
    }

    public static void setRequestInfoBean(RequestInfoBean bean) {
        requestInfoBean = bean;
    }

    public <T> T create(Context context, Class<T> service) {
        // Captured once per create, so a later setRequestInfoBean does not affect services already
        // built; API_VERSION, APPNAME and Constants.token are read inside the interceptor on every
        // request instead.
        RequestInfoBean info = requestInfoBean;
        // The interceptor adds the headers to each request, replacing any value of the same name.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(info.DEFUALT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(info.WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(info.READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Accept", String.valueOf(info.ACCEPT))
                        .header("HOLDER_CODE", String.valueOf(info.HOLDER_CODE))
                        .header("API_VERSION", API_VERSION)
                        .header("APPNAME", APPNAME)
                        .header("Accept-Language", String.valueOf(info.ACCEPT_LANGUAGE))
                        .header("token", String.valueOf(Constants.token))
                        .build()))
                .build();
        // info.BASE_URL takes precedence, and Constants.baseUrl is used only when it is null.
        return new Retrofit.Builder()
                .baseUrl(info.BASE_URL != null ? info.BASE_URL : Constants.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
