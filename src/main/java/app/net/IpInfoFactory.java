package app.net;

import com.nortanex.httpclient.model.response.UserCurrResp;

/** Turns the server's ip info into the local record. */
public class IpInfoFactory {

    public static IpInfo create(UserCurrResp.IpInfoBean bean, int localId) {
        IpInfo info = new IpInfo();
        info.id = localId;
        info.ip = bean.ip;
        info.province = bean.province;
        info.city = bean.city;
        return info;
    }
}
