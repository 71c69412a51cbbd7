package com.sensetime.liveness.silent;

import android.app.Activity;
import android.os.Bundle;

import com.sensetime.liveness.silent.interfaces.FaceCallBack;
import com.sensetime.liveness.silent.interfaces.FaceCallBackFlag;

/**
 * Stands in for the SenseTime liveness screen (a device SDK, not served): there is no camera engine,
 * so it reports the check as failed and closes.
 */
public class SilentLivenessDialog extends Activity {
    public static class FaceActivityCallBack {
        public static FaceCallBack mFaceCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FaceActivityCallBack.mFaceCallBack != null) {
            FaceActivityCallBack.mFaceCallBack.onResult(FaceCallBackFlag.INIT_FAIL, "活体检测不可用", null);
        }
        finish();
    }
}
