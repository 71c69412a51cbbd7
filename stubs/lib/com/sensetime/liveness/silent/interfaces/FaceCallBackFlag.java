package com.sensetime.liveness.silent.interfaces;

/** Stands in for the SenseTime liveness SDK (a device SDK, not served): how a liveness check ended. */
public enum FaceCallBackFlag {
    SUCCESS, FAIL, INIT_FAIL, CANCEL
}
