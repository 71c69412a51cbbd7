/*
 * Mutable settings that RetrofitClient reads when it builds a service. The three timeouts go to
 * OkHttp; ACCEPT, HOLDER_CODE and ACCEPT_LANGUAGE become request headers; BASE_URL, when set,
 * replaces the default base URL.
 */
package com.fenretix.sdk.wepay.net.bean;

import android.content.Context;

/** What every request carries: headers, timeouts (seconds) and the base URL. */
public class RequestInfoBean {
    public String API_VERSION, ACCEPT, HOLDER_CODE, BASE_URL, FLAVOR, ACCEPT_LANGUAGE;
    public boolean DEBUG;
    /**
     * A timeout left unset stays 0, which OkHttp treats as no timeout at all.
     */
    public int DEFUALT_TIMEOUT, WRITE_TIMEOUT, READ_TIMEOUT;
    public Context context;

    public void setAPI_VERSION(String v) { API_VERSION = v; }
    public void setACCEPT(String v) { ACCEPT = v; }
    public void setHOLDER_CODE(String v) { HOLDER_CODE = v; }
    public void setDEBUG(boolean v) { DEBUG = v; }
    public void setDEFUALT_TIMEOUT(int v) { DEFUALT_TIMEOUT = v; }
    public void setWRITE_TIMEOUT(int v) { WRITE_TIMEOUT = v; }
    public void setREAD_TIMEOUT(int v) { READ_TIMEOUT = v; }
    public void setBASE_URL(String v) { BASE_URL = v; }
    public void setFLAVOR(String v) { FLAVOR = v; }
    public void setACCEPT_LANGUAGE(String v) { ACCEPT_LANGUAGE = v; }
    public void setContext(Context v) { context = v; }
}
