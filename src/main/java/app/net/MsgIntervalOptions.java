package app.net;

import android.content.Context;

import com.imdemo.app.R;

/**
 * The intervals, in seconds, a member must wait between messages in a group; 0 is none.
 */
public class MsgIntervalOptions {
    public static final int[] OPTIONS = {10, 30, 60, 300, 3600};

    public static String label(Context context, int sec) {
        if (sec <= 0) return context.getString(R.string.msg_interval_off);
        if (sec % 3600 == 0) return context.getString(R.string.msg_interval_hours, sec / 3600);
        if (sec % 60 == 0) return context.getString(R.string.msg_interval_minutes, sec / 60);
        return context.getString(R.string.msg_interval_seconds, sec);
    }
}
