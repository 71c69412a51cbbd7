/*
 * Time formatting and parsing helpers for timestamps in milliseconds. formatChatTime and
 * formatMessageTime both label a message time relative to now. The chat form compares calendar
 * days (today, yesterday, this year, older). The message form uses windows counted back from local
 * midnight (today, yesterday, the day before, same week, same year, older) and always reads its
 * strings from AppContextHolder.context. parseTime goes through parseDateTime, which tries the
 * yyyy-MM-dd HH:mm:ss pattern and falls back to parseTimestamp for plain 10 to 13 digit numbers.
 * Each call creates its own SimpleDateFormat, so no formatter is shared between threads.
 */
package app.net;

import android.content.Context;
import android.os.Build;

import com.imdemo.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * 格式化时间
     *
     * @param milliseconds 毫秒数
     * @param style        时间样式
     * @return 格式化后的时间字符串
     */
    public static String formatTime(Long milliseconds, String style) {
        // A null time gives null instead of throwing; style goes straight to SimpleDateFormat, so
        // an invalid pattern throws IllegalArgumentException.
        if (milliseconds == null) {
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat(style, Locale.getDefault());
        return format.format(new Date(milliseconds));
    }

    /**
     * 解析时间
     *
     * @param str yyyy-MM-dd HH:mm:ss格式
     * @return 转成毫秒后的时间戳
     */
    public static Long parseTime(String str) {
        return TimeUtils.parseDateTime(str);
    }

    public static String formatDuration(long duration) {
        // Minutes wrap at 60 and hours are dropped: 3,725,000 ms is 3725 s, so the minute is 62 %
        // 60 = 2 and the second is 5, giving 02:05.
        long second = duration / 1000;
        long minute = second / 60 % 60;
        second = second % 60;
        NumberFormat formatter = new DecimalFormat("00");

        String minutesString = formatter.format(minute);
        String secondsString = formatter.format(second);
        return String.format("%s:%s", minutesString, secondsString);
    }
    
    public static String formatRelativeTime(long timestamp) {
        // Passes the application context, so both the locale and the yesterday string come from
        // it.
        return formatChatTime(AppContextHolder.context, timestamp);
    }

    /**
     * 格式化聊天消息时间。
     * <p>
     * 格式规则：<br> - 今天：HH:mm<br> - 昨天：昨天 HH:mm<br> - 更早：<br> - 中文：yyyy年M月d日 HH:mm<br> -
     * 英文：MMM d, yyyy HH:mm<br>
     *
     * @param context   Context，用于获取 Locale 和字符串资源
     * @param timestamp 消息时间戳（毫秒）
     * @return 格式化后的时间字符串，例如：14:35 / 昨天 14:35 / 7月10日 14:35 / Jul 10, 2023 14:35
     */
    public static String formatChatTime(Context context, long timestamp) {
        // 1. 如果传入的 context 为 null，尝试使用应用级上下文
        if (context == null) {
            context = AppContextHolder.context;
        }
        // 获取当前的语言环境
        Locale locale = getLocale(context);

        Date messageDate = new Date(timestamp);

        // 默认格式（今天）使用 24 小时制
        SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", locale);
        // The HH:mm part is computed once and reused as the time suffix of every branch below.
        String result = todayFormat.format(messageDate);

        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(timestamp);
        Calendar todayCal = Calendar.getInstance();

        // 判断是否为今天
        boolean isToday = messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && messageCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR);

        if (isToday) {
            // 今天，直接返回 HH:mm 格式
            return result;
        }

        // 判断是否为昨天
        Calendar yesterdayCal = Calendar.getInstance();
        // Adding -1 to the day of year also rolls the year, so on 1 January yesterday is 31
        // December of the previous year and the year comparison still matches.
        yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
        boolean isYesterday = messageCal.get(Calendar.YEAR) == yesterdayCal.get(Calendar.YEAR) && messageCal.get(Calendar.DAY_OF_YEAR) == yesterdayCal.get(Calendar.DAY_OF_YEAR);

        if (isYesterday) {
            // 昨天，使用字符串资源
            String yesterdayStr;
            // context is null here only when both the argument and AppContextHolder.context were
            // null; a fixed Chinese or English word is then chosen from the locale, which
            // getLocale took from the JVM default.
            if (context != null) {
                yesterdayStr = context.getString(R.string.chat_divider_yesterday);
            } else {
                // 后备方案（仅简单区分中文和英文）
                yesterdayStr = "zh".equalsIgnoreCase(locale.getLanguage()) ? "昨天" : "Yesterday";
            }
            return yesterdayStr + " " + result; // 例如："昨天 14:35" / "Yesterday 14:35"
        }

        // 更早的日期：根据是否为今年采用不同格式
        int messageYear = messageCal.get(Calendar.YEAR);
        int todayYear = todayCal.get(Calendar.YEAR);
        // Only the language code is checked, so every zh locale, whatever its region, takes the
        // Chinese layout.
        boolean isChinese = "zh".equalsIgnoreCase(locale.getLanguage());

        // Only the calendar year is compared, so on 5 January a message from 20 December of last
        // year gets the older format with its year.
        if (messageYear == todayYear) {
            // 今年：M月d日 或 MMM d
            String dateFormat = isChinese ? "M月d日 " : "MMM d";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, locale);
            // The Chinese pattern already ends in a space, so only the English one has one
            // appended: 10 July at 14:35 gives 7月10日 14:35 or Jul 10 14:35.
            return sdf.format(messageDate) + (isChinese ? "" : " ") + result;
        } else { // 不是今年：yyyy年M月d日 或 MMM d, yyyy
            String dateFormat = isChinese ? "yyyy年M月d日 " : "MMM d, yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, locale);
            return sdf.format(messageDate) + (isChinese ? "" : " ") + result;
        }
    }

    // 获取 Context 对应的 Locale
    public static Locale getLocale(Context context) {
        // A null context falls back to the JVM default locale.
        if (context == null) {
            return Locale.getDefault();
        }
        // From API 24 the first entry of the configuration's locale list is used; earlier versions
        // read the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * 格式化消息时间
     */
    public static String formatMessageTime(long timestamp, boolean isOmitTime) {
        Date messageDate = new Date(timestamp);
        String time_message = "";

        // 格式化时间部分
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeStr = timeFormat.format(messageDate);

        // 获取今天的开始时间（00:00:00）
        Calendar calendar = Calendar.getInstance();
        // Clearing hour through millisecond moves the calendar to local midnight today, the lower
        // bound of the today window.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();

        // 昨天、前天与更早时间的计算
        Date yesterday = new Date(today.getTime() - 24 * 60 * 60 * 1000);
        Date dayBeforeYesterday = new Date(yesterday.getTime() - 24 * 60 * 60 * 1000);

        // Any time at or after midnight, future times included, falls to the final branch and
        // shows only HH:mm.
        if (messageDate.before(today)) {
            // !before(x) means at or after x, so each window includes its start: a message at
            // exactly midnight yesterday counts as yesterday.
            if (!messageDate.before(yesterday)) {
                // 昨天
                time_message = isOmitTime
                        ? AppContextHolder.context.getString(R.string.zuotian)
                        : (AppContextHolder.context.getString(R.string.zuotian) + " " + timeStr);
            } else if (!messageDate.before(dayBeforeYesterday)) {
                // 前天
                time_message = isOmitTime
                        ? AppContextHolder.context.getString(R.string.qiantian)
                        : (AppContextHolder.context.getString(R.string.qiantian) + " " + timeStr);
            } else {
                // 更早的日期
                if (isSameWeek(messageDate, new Date())) {
                    // 本周内，显示星期几和时间
                    time_message = isOmitTime
                            ? getWeekdayName(messageDate)
                            : (getWeekdayName(messageDate) + " " + timeStr);
                } else if (isSameYear(messageDate, new Date())) {
                    // 同一年，显示月日时间
                    time_message = isOmitTime
                            ? new SimpleDateFormat("MM-dd", Locale.getDefault()).format(messageDate)
                            : (new SimpleDateFormat("MM-dd", Locale.getDefault()).format(messageDate) + " " + timeStr);
                } else {
                    // 跨年，显示完整日期和时间
                    time_message = isOmitTime
                            ? new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(messageDate)
                            : (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(messageDate) + " " + timeStr);
                }
            }
        } else {
            // Today
            time_message = timeStr;
        }

        return time_message;

    }

    /**
     * 获取星期几的名称
     *
     * @param date 日期
     * @return 星期几名称
     */
    public static String getWeekdayName(Date date) {
        // Names are read from resources on every call, Sunday first, to match
        // Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday; subtracting 1
        // gives indices 0 to 6.
        String[] weekdays = {
                AppContextHolder.context.getString(R.string.xingqiri),   // 星期日
                AppContextHolder.context.getString(R.string.xingqiyi),   // 星期一
                AppContextHolder.context.getString(R.string.xingqier),   // 星期二
                AppContextHolder.context.getString(R.string.xingqisan),  // 星期三
                AppContextHolder.context.getString(R.string.xingqisi),   // 星期四
                AppContextHolder.context.getString(R.string.xingqiwu),   // 星期五
                AppContextHolder.context.getString(R.string.xingqiliu)   // 星期六
        };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 判断两个日期是否在同一周内
     *
     * @param date1 第一个日期
     * @param date2 第二个日期
     * @return 如果两个日期在同一周内返回true，否则返回false
     */
    public static boolean isSameWeek(Date date1, Date date2) {
        // Both calendars use the default locale, so where a week starts and how week 1 is chosen
        // follow that locale.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);

        // 如果是同一年，比较周数
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        // subYear is date1's year minus date2's; the two cross-year branches handle date1 in
        // January with date2 in December and the reverse, and compare only week numbers.
        if (subYear == 0) {
            // 同一周的定义：同一年中的第几周相同. Late December can report week 1 as well, so the
            // days must also lie less than a week apart.
            return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)
                    && Math.abs(cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR)) < 7;
        } else if (1 == subYear && Calendar.DECEMBER == cal2.get(Calendar.MONTH)) {
            // 跨年的情况：例如 1月2日 和 12月31日
            return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
        } else return -1 == subYear && Calendar.DECEMBER == cal1.get(Calendar.MONTH) && cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Compares only the year field in the default time zone, so 31 December and 1 January of the
     * next year count as different years.
     */
    public static boolean isSameYear(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    public static Long parseDateTime(String date) {
        if (date == null) {
            return null;
        }

        // Surrounding whitespace is trimmed before both parse attempts, and blank input returns
        // null.
        date = date.trim();
        if (date.isEmpty()) {
            return null;
        }

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // SimpleDateFormat is lenient by default and parse may stop before the end of the
            // text, so out-of-range fields roll over rather than fail; a ParseException falls
            // through to the numeric parse.
            return format.parse(date).getTime();
        } catch (Exception e) {
            // ignore
        }

        return parseTimestamp(date);
    }

    /**
     * Matched against the whole string with matches(), so signs, decimal points and spaces are
     * rejected.
     */
    public static final Pattern digitPattern = Pattern.compile("\\d+");

    public static Long parseTimestamp(String str) {
        if (!digitPattern.matcher(str).matches()) {
            return null;
        }

        // Only 10 to 13 digits are accepted, which keeps the value well inside the range of long.
        if (str.length() < 10 || str.length() > 13) {
            return null;
        }

        try {
            long timestamp = Long.parseLong(str);
            // Values below 10^10 are taken as seconds and multiplied by 1000, so 1700000000
            // becomes 1700000000000; larger values are returned unchanged as milliseconds.
            return timestamp >= 0 && timestamp < 1E10 ? timestamp * 1000 : timestamp;
        } catch (NumberFormatException e) {
            // ignore
        }

        return null;
    }

}
