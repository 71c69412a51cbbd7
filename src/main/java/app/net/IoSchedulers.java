package app.net;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The scheduler requests run on. */
public class IoSchedulers {
    public static Scheduler io() {
        return Schedulers.io();
    }
}
