package com.fenretix.sdk.wepay.ui.activity;

/** Liveness check of the second provider (same extras as FaceActivity); the one liveness stand-in serves both. */
public class HtcjActivity extends FaceActivity {
}
