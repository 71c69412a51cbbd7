package app.net;

import android.content.Context;

/**
 * The application context, set once by the Application when it starts.
 */
public class AppContextHolder {
    public static Context context;
}
