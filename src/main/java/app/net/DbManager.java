package app.net;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's database ("tio.db") and its greenDAO session; writes that may wait run on one
 * background thread, in order.
 */
public class DbManager {
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();
    private static DbManager instance;
    private final Context context;
    private final DaoSession daoSession;

    private DbManager(Context context) {
        this.context = context;
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(context, "tio.db").getWritableDb()).newSession();
    }

    /** The database of the running app (opened anew when the app context changes). */
    public static synchronized DbManager instance() {
        if (instance == null || instance.context != AppContextHolder.context) {
            instance = new DbManager(AppContextHolder.context);
        }
        return instance;
    }

    public DaoSession daoSession() {
        return daoSession;
    }

    public static void runAsync(Runnable task) {
        WRITER.execute(task);
    }
}
