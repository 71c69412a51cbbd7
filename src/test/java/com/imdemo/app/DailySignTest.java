/*
 * Checks the daily sign-in calendar against the stub server's sign days: streak, total and reward
 * text, signing today, refusing a second sign, and month navigation across a year boundary. Tests
 * seed or read the server's per-user set of days directly, open the page, wait for the calendar
 * adapter to fill, and then drive its buttons or methods.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrafen.chat.feature.daily.sign.DailySignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Set;

import stubserver.StubServer;
import stubserver.UserApi;

@RunWith(RobolectricTestRunner.class)
public class DailySignTest {

    private DailySignActivity open() {
        DailySignActivity page = Robolectric.buildActivity(DailySignActivity.class).setup().get();
        TestServer.waitFor(() -> page.adapter.getItemCount() > 0);
        return page;
    }

    @Test
    public void signTodayExtendsTheStreak() {
        StubServer.User me = MeSupport.login("signer");
        // Yesterday, the day before and ten days ago give a streak of 2, because the gap stops the
        // count, and a total of 3; signing today makes them 3 and 4.
        Set<LocalDate> days = UserApi.of(TestServer.get()).signDays.computeIfAbsent(me.id, k -> new java.util.TreeSet<>());
        LocalDate today = LocalDate.now();
        days.addAll(Arrays.asList(today.minusDays(1), today.minusDays(2), today.minusDays(10)));
        DailySignActivity page = open();
        assertEquals("2", page.binding.tvStreak.getText().toString());
        assertEquals("今日签到奖励 0.30 元", page.binding.tvReward.getText().toString());
        assertEquals(today.getDayOfMonth(), page.adapter.today);

        page.binding.btnSign.performClick();

        TestServer.waitFor(() -> "今日已签到".contentEquals(page.binding.btnSign.getText()));
        assertEquals("签到成功，获得 0.30 元", MeSupport.toast());
        assertTrue(days.contains(today));
        assertEquals("3", page.binding.tvStreak.getText().toString());
        assertEquals("4", page.binding.tvTotalDays.getText().toString());
        assertTrue(page.adapter.signedDays.contains(today.getDayOfMonth()));
        assertFalse(page.binding.btnSign.isEnabled());
    }

    @Test
    public void signingTwiceInADayIsRefused() {
        MeSupport.login("twice");
        DailySignActivity page = open();
        // doSign is called directly; the second call, made after the button reads as signed, must
        // be refused by the server and leave the total at 1.
        page.doSign();
        TestServer.waitFor(() -> "今日已签到".contentEquals(page.binding.btnSign.getText()));

        page.doSign();

        TestServer.waitFor(() -> "今天已经签到过了".equals(MeSupport.toast()));
        assertEquals("1", page.binding.tvTotalDays.getText().toString());
    }

    private void waitForGrid(DailySignActivity page, int offset, int days) {
        TestServer.waitFor(() -> page.adapter.firstDayOffset == offset && page.adapter.dayCount == days);
    }

    @Test
    public void monthsWrapAroundTheYear() {
        MeSupport.login("months");
        DailySignActivity page = open();
        MeSupport.settle();
        // The assignments inside the call set the page's year and month fields and load January
        // 2024, so the previous and next buttons start from there.
        page.loadSignInfo(page.year = 2024, page.month = 1);
        // The offsets match a week starting on Sunday: January 2024 begins on a Monday, one blank
        // cell, and December 2023 on a Friday, five.
        waitForGrid(page, 1, 31);

        page.binding.btnPrevMonth.performClick();
        assertEquals("2023年12月", page.binding.tvMonth.getText().toString());
        waitForGrid(page, 5, 31);
        page.binding.btnNextMonth.performClick();
        waitForGrid(page, 1, 31);
        page.binding.btnNextMonth.performClick();
        assertEquals("2024年2月", page.binding.tvMonth.getText().toString());

        // February 2024 starts on a Thursday: four blank cells, 29 days, five rows, no today.
        waitForGrid(page, 4, 29);
        // 4 blank cells plus 29 days make 33, filled out to five rows of seven, 35 cells.
        assertEquals(35, page.adapter.getItemCount());
        // -1 marks a shown month that does not contain today.
        assertEquals(-1, page.adapter.today);
    }
}
