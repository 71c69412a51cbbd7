/*
 * Small static helpers for null-tolerant substring checks, server-time text, date formatting and
 * building lists.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    public static boolean containsText(@Nullable String text, @Nullable String subText) {
        return text != null && subText != null && text.contains(subText);
    }

    /**
     * 获取服务器时间的字符串，不可用时返回 null
     */
    @Nullable
    public static String getServerTimeString() {
        // -1 is the store's sign that no server time is known, and it maps to null.
        long timeStampMill = BalanceStore.getServerTime();
        return timeStampMill != -1 ? String.valueOf(timeStampMill) : null;
    }

    @Nullable
    public static String formatDefault(long timestamp) {
        return formatDate(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    @Nullable
    public static String formatDate(long timestamp, @NonNull String pattern) {
        // An invalid pattern makes SimpleDateFormat throw, and that exception becomes a null
        // result instead of being passed on.
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
        } catch (Exception e) {
            return null;
        }
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        ArrayList<E> list = new ArrayList<>();
        // Null or empty varargs still give a new, empty and mutable list.
        if (elements == null || elements.length == 0) {
            return list;
        }
        Collections.addAll(list, elements);
        return list;
    }
}
