package app.net;

import android.content.Context;

import com.imdemo.app.R;

/**
 * The auto-delete times a group may have, in seconds; 0 keeps messages.
 */
public class AutoDeleteOptions {
    public static final int[] OPTIONS = {0, 86400, 7 * 86400, 30 * 86400};
    private static final int[] LABELS = {R.string.auto_delete_off, R.string.auto_delete_day,
            R.string.auto_delete_week, R.string.auto_delete_month};

    /** The label of one of OPTIONS, 0 for another time. */
    public static int labelRes(int ttlSec) {
        for (int i = 0; i < OPTIONS.length; i++) {
            if (OPTIONS[i] == ttlSec) return LABELS[i];
        }
        return 0;
    }

    public static String label(Context context, int ttlSec) {
        int res = labelRes(ttlSec);
        return res != 0 ? context.getString(res) : context.getString(R.string.auto_delete_seconds, ttlSec);
    }
}
