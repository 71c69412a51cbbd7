package com.sensetime.liveness.silent.interfaces;

/** Stands in for the SenseTime liveness SDK (a device SDK, not served): the result of a liveness check. */
public interface FaceCallBack {
    void onResult(FaceCallBackFlag flag, String errorMessage, String imagePath);
}
