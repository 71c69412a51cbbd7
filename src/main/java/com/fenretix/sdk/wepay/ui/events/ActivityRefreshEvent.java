package com.fenretix.sdk.wepay.ui.events;

/** Asks the open screen of the given class to reload. */
public class ActivityRefreshEvent<T> {
    public final Class<?> target;
    public final boolean refresh;

    public ActivityRefreshEvent(Class<?> target, boolean refresh) {
        this.target = target;
        this.refresh = refresh;
    }
}
