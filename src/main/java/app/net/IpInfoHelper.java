/*
 * Converts a response IpInfoBean into an IpInfo through IpInfoFactory and saves it in the SdkCtx
 * store. Both entry points return without doing anything when given null.
 */
package app.net;

import androidx.annotation.Nullable;

import com.nortanex.httpclient.model.response.UserCurrResp;

public class IpInfoHelper {
    public static void postIpInfo(@Nullable IpInfo ipInfo) {
        if (ipInfo == null) {
            return;
        }
        SdkCtx.getInstance().getStore().save(ipInfo);
    }

    public static void saveIpInfo(@Nullable UserCurrResp.IpInfoBean ipInfo, int localIpInfoId) {
        if (ipInfo == null) {
            return;
        }
        IpInfo model = IpInfoFactory.create(ipInfo, localIpInfoId);
        postIpInfo(model);
    }
}
