/*
 * Lists login devices. Each item's devicetype is an Integer and may be null, while isCurrent is a
 * primitive and defaults to false.
 */
package com.nortanex.httpclient.model.response;

import java.util.List;

public class LoginDeviceListResp {
    public List<LoginDeviceItem> list;

    public static class LoginDeviceItem {
        public String sessionid;
        public String deviceName;
        public Integer devicetype;
        public String ip;
        public String loginTime;
        public String deviceInfo;
        public boolean isCurrent;
    }
}
