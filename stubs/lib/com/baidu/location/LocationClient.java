package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (a device): start() hands the device's position,
 * which a test or the start sets in {@link #deviceLocation}, to the listeners on the main thread;
 * with no position set they get a fix of type 62 (none).
 */
public class LocationClient {
    public static BDLocation deviceLocation;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        BDLocation fix = deviceLocation != null ? deviceLocation : new BDLocation(0, 0, BDLocation.TypeCriteriaException);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                if (started) listener.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
