package com.nortanex.httpclient.model.response;

import com.imdemo.app.R;

import app.net.AppContextHolder;

/**
 * 当前用户
 */
public class UserCurrResp {
    public int id;
    public String loginname;
    public String nick;
    public String avatar;
    public String phone;
    public String email;
    public String sign;
    public String invitecode;
    public Object extData;
    /** Session token, sent back by login. */
    public String token;
    /** 1 male, 2 female, 0 not set. */
    public int sex;
    /** Where the user last signed in from. */
    public IpInfoBean ipInfo;

    /** The sex as shown: male, female, or "" when not set. */
    public String getSex() {
        if (sex == 1) return AppContextHolder.context.getString(R.string.sex_male);
        if (sex == 2) return AppContextHolder.context.getString(R.string.sex_female);
        return "";
    }

    /** Province and city, or null when unknown. */
    public String getRegion() {
        if (ipInfo == null) return null;
        return ((ipInfo.province == null ? "" : ipInfo.province) + " " + (ipInfo.city == null ? "" : ipInfo.city)).trim();
    }

    public static class IpInfoBean {
        public String ip;
        public String province;
        public String city;
    }
}
