/*
 * Checks the time formatting and parsing helpers against a local midnight taken before each test,
 * so each expected string is relative to the current day in the default time zone and locale.
 * setUp also points the static context holder at the Robolectric application, and the chat-time
 * test passes that context in. The message-time test walks back from today through yesterday, the
 * day before, earlier this week, last week and an older year, with and without the date-only flag.
 * The other tests cover relative and chat times, durations, custom patterns and parsing text to
 * epoch milliseconds.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.net.AppContextHolder;
import app.net.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    /**
     * One hour in milliseconds; offsets such as today - 25 * HOUR land at 23:00 two calendar days
     * back.
     */
    private static final long HOUR = 3600_000L;
    private Calendar midnight;

    @Before
    public void setUp() {
        // Static holder shared by all tests; it is reassigned before each one so it always refers
        // to the current Robolectric application.
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        // Truncating to 00:00:00.000 gives the boundary each day rule is measured from; leaving
        // seconds or milliseconds set would shift the expected times.
        midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
    }

    @Test
    public void messageTimeFollowsTheDayRules() {
        long today = midnight.getTimeInMillis();
        // today plus 8.5 hours is still today, so only HH:mm is shown.
        assertEquals("08:30", TimeUtils.formatMessageTime(today + 8 * HOUR + HOUR / 2, false));
        assertEquals("昨天 23:00", TimeUtils.formatMessageTime(today - HOUR, false));
        // 25 hours before midnight is 23:00 two days ago, labelled with the day-before-yesterday
        // word; with the second argument true the time is dropped.
        assertEquals("前天 23:00", TimeUtils.formatMessageTime(today - 25 * HOUR, false));
        assertEquals("前天", TimeUtils.formatMessageTime(today - 25 * HOUR, true));

        Calendar weekStart = (Calendar) midnight.clone();
        // The locale's first day of this week at 08:00 may fall on or after the day before
        // yesterday, so the weekday form is asserted only when it is earlier than that day's
        // midnight.
        weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
        weekStart.set(Calendar.HOUR_OF_DAY, 8);
        if (weekStart.getTimeInMillis() < today - 48 * HOUR) {
            assertEquals(TimeUtils.getWeekdayName(weekStart.getTime()) + " 08:00",
                    TimeUtils.formatMessageTime(weekStart.getTimeInMillis(), false));
        }
        String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes these
        // Sunday-first names.
        assertEquals(weekdays[weekStart.get(Calendar.DAY_OF_WEEK) - 1], TimeUtils.getWeekdayName(weekStart.getTime()));

        Calendar lastWeek = (Calendar) weekStart.clone();
        lastWeek.add(Calendar.DAY_OF_YEAR, -7);
        // A week earlier is outside the weekday range; the year is dropped only if that date is in
        // the current year, so in early January a date from the previous December expects
        // yyyy-MM-dd.
        String pattern = lastWeek.get(Calendar.YEAR) == midnight.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        assertEquals(new SimpleDateFormat(pattern, Locale.getDefault()).format(lastWeek.getTime()) + " 08:00",
                TimeUtils.formatMessageTime(lastWeek.getTimeInMillis(), false));

        // A date far in the past exercises the full-date branch, with the time dropped when the
        // flag is true.
        long older = TimeUtils.parseTime("2001-03-04 08:00:00");
        assertEquals("2001-03-04 08:00", TimeUtils.formatMessageTime(older, false));
        assertEquals("2001-03-04", TimeUtils.formatMessageTime(older, true));
    }

    @Test
    public void chatTimeAndDuration() {
        long today = midnight.getTimeInMillis();
        assertEquals("09:15", TimeUtils.formatRelativeTime(today + 9 * HOUR + 15 * 60_000L));
        assertEquals("昨天 22:00", TimeUtils.formatChatTime(null, today - 2 * HOUR));
        assertEquals("Mar 4, 2001 08:00", TimeUtils.formatChatTime(AppContextHolder.context,
                TimeUtils.parseTime("2001-03-04 08:00:00")));
        assertEquals("02:05", TimeUtils.formatDuration(3_725_000L));
        assertEquals("2001-03-04", TimeUtils.formatTime(TimeUtils.parseTime("2001-03-04 08:00:00"), "yyyy-MM-dd"));
    }

    @Test
    public void parsesDateTimesAndEpochsAndRejectsBadStrings() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2001, Calendar.MARCH, 4, 8, 0, 0);
        // Surrounding spaces are trimmed and the text is read as local time, matching a cleared
        // Calendar set to the same fields.
        assertEquals(Long.valueOf(c.getTimeInMillis()), TimeUtils.parseTime(" 2001-03-04 08:00:00 "));
        // Ten digits are read as seconds and multiplied by 1000; thirteen digits are read as
        // milliseconds unchanged.
        assertEquals(Long.valueOf(1_700_000_000_000L), TimeUtils.parseTime("1700000000"));
        assertEquals(Long.valueOf(1_700_000_000_123L), TimeUtils.parseTime("1700000000123"));
        assertNull(TimeUtils.parseTime("yesterday"));
        // Three digits fit neither epoch length, so the result is null, as for words or empty
        // text.
        assertNull(TimeUtils.parseTime("123"));
        assertNull(TimeUtils.parseTime(""));
    }
}
