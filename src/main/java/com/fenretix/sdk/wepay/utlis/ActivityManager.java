package com.fenretix.sdk.wepay.utlis;

import android.app.Activity;

import com.fenretix.sdk.wepay.ui.activity.AuthenticationActivity;
import com.fenretix.sdk.wepay.ui.activity.AuthenticationPhoneActivity;
import com.fenretix.sdk.wepay.ui.activity.CheckPwdActivity;
import com.fenretix.sdk.wepay.ui.activity.FaceActivity;
import com.fenretix.sdk.wepay.ui.activity.HtcjActivity;

import java.util.ArrayList;
import java.util.List;

/** The SDK's open screens, so a finished step can close the screens that led to it. */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Closes the liveness screens. */
    public void finishLivingActivity() {
        finish(FaceActivity.class, HtcjActivity.class);
    }

    /** Closes the identity and phone check screens. */
    public void finishAuthActivity() {
        finish(AuthenticationActivity.class, AuthenticationPhoneActivity.class);
    }

    /** Closes the check screens and the password check before them. */
    public void finishAuthAndCheckActivity() {
        finish(AuthenticationActivity.class, AuthenticationPhoneActivity.class, CheckPwdActivity.class);
    }

    private void finish(Class<?>... types) {
        for (Activity activity : new ArrayList<>(activities)) {
            for (Class<?> type : types) {
                if (type.isInstance(activity)) activity.finish();
            }
        }
    }
}
