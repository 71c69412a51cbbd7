/*
 * Shows a monthly check-in calendar with streak, total days and today's reward, and lets the user
 * check in for today. The year and month fields hold the month on screen. Creation, resume, the
 * arrow buttons and a successful check-in all reload through loadSignInfo. That method fetches the
 * month and passes the response to showSignInfo, which fills the text, gives the signed days to
 * the adapter and sets the button. doSign posts the check-in and, on success, reloads the
 * displayed month so the button and calendar show the new state.
 */
package com.lanrafen.chat.feature.daily.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.imdemo.app.R;
import com.lanrafen.chat.databinding.ActivityDailySignBinding;
import com.nortanex.androidutils.page.easy.EasyActivity;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.SignDoReq;
import com.nortanex.httpclient.model.request.SignInfoReq;
import com.nortanex.httpclient.model.response.SignInfoResp;
import com.nortanex.httpclient.model.response.SignResultResp;

import java.util.Calendar;
import java.util.Locale;

import app.net.ToastUtil2;
import app.net.ResponseCallback;

/**
 * 每日签到页面
 */
public class DailySignActivity extends EasyActivity<ActivityDailySignBinding> {

    /**
     * No extras are passed, so the page always opens on the current month.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DailySignActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Month on screen, with month counted 1 to 12; late responses are checked against these two
     * fields before drawing.
     */
    public int year, month;
    public SignCalendarAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_daily_sign;
    }

    @NonNull
    @Override
    public View getStatusBarView() {
        return binding.statusBarView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one gives 1 for January, matching the title and
        // the request.
        month = calendar.get(Calendar.MONTH) + 1;

        adapter = new SignCalendarAdapter(this);
        // Seven columns, one per weekday, so the adapter's leading blank cells put the 1st under
        // its weekday.
        binding.rvCalendar.setLayoutManager(new GridLayoutManager(this, 7));
        binding.rvCalendar.setAdapter(adapter);

        binding.btnPrevMonth.setOnClickListener(this::onPrevMonthClick);
        binding.btnNextMonth.setOnClickListener(this::onNextMonthClick);
        binding.btnSign.setOnClickListener(this::onSignClick);

        loadSignInfo(year, month);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page returns to the front, so changes made elsewhere show; on first
        // open it follows the load in onCreate.
        loadSignInfo(year, month);
    }

    /**
     * Steps back one month, wrapping January to December of the previous year before reloading.
     */
    private void onPrevMonthClick(View v) {
        month--;
        if (month < 1) {
            month = 12;
            year--;
        }
        loadSignInfo(year, month);
    }

    /**
     * Steps forward one month, wrapping December to January of the next year.
     */
    private void onNextMonthClick(View v) {
        month++;
        if (month > 12) {
            month = 1;
            year++;
        }
        loadSignInfo(year, month);
    }

    private void onSignClick(View v) {
        doSign();
    }

    /**
     * Sets the title at once, then fetches that month; the target values are captured so the
     * answer can be matched against the month on screen when it arrives.
     */
    public final void loadSignInfo(final int targetYear, final int targetMonth) {
        binding.tvMonth.setText(String.format(Locale.getDefault(), "%d年%d月", targetYear, targetMonth));

        BaseReq<SignInfoResp> req = new SignInfoReq(targetYear, targetMonth);
        req.setCancelTag(this);
        req.get(new ResponseCallback<SignInfoResp>() {
            @Override
            public void onFailure(String hint) {
                // Only the hint is shown on failure; the month already drawn stays as it was.
                ToastUtil2.show(hint);
            }

            @Override
            public void onSuccess(SignInfoResp resp) {
                // A late answer for a month the user has already left is not drawn.
                if (targetYear != year || targetMonth != month) return;
                showSignInfo(resp, targetYear, targetMonth);
            }
        });
    }

    /**
     * Fills the page from one month's response; a null response leaves everything unchanged.
     */
    public final void showSignInfo(SignInfoResp resp, int targetYear, int targetMonth) {
        if (resp == null) return;

        // 更新奖励说明
        String rewardStr = String.format(Locale.getDefault(), "%.2f", resp.getRewardFen() / 100.0);
        // The reward is divided by 100 and shown with two decimals, e.g. 150 becomes "1.50".
        binding.tvReward.setText(getString(R.string.sign_today_reward, rewardStr));

        // 更新统计信息
        binding.tvStreak.setText(String.valueOf(resp.getStreak()));
        binding.tvTotalDays.setText(String.valueOf(resp.getTotalDays()));

        // 更新日历
        Calendar currentCal = Calendar.getInstance();
        int currentYear = currentCal.get(Calendar.YEAR);
        int currentMonth = currentCal.get(Calendar.MONTH) + 1;
        // Stays -1 for any month other than the current one, and no cell holds day -1, so only the
        // current month gets a today mark.
        int todayDay = -1;
        if (targetYear == currentYear && targetMonth == currentMonth) {
            todayDay = currentCal.get(Calendar.DAY_OF_MONTH);
        }
        adapter.setMonthData(targetYear, targetMonth, resp.getSignedDays(), todayDay);

        // 更新签到按钮状态
        boolean canSign = resp.getEnabled() && !resp.getTodaySigned();
        // A finished check-in always locks the button; otherwise it looks active but is clickable
        // only when the response reports it enabled.
        if (resp.getTodaySigned()) {
            binding.btnSign.setText(getString(R.string.sign_btn_done));
            binding.btnSign.setBackgroundResource(R.drawable.sign_btn_signed_bg);
            binding.btnSign.setEnabled(false);
        } else {
            binding.btnSign.setText(getString(R.string.sign_btn_do));
            binding.btnSign.setBackgroundResource(R.drawable.sign_btn_active_bg);
            binding.btnSign.setEnabled(canSign);
        }
    }

    public final void doSign() {
        // Disabled before posting so repeated taps cannot send more check-ins while this one is
        // pending.
        binding.btnSign.setEnabled(false);
        BaseReq<SignResultResp> req = new SignDoReq();
        req.setCancelTag(this);
        req.post(new ResponseCallback<SignResultResp>() {
            @Override
            public void onFailure(String hint) {
                ToastUtil2.show(hint);
                // Re-enabled so the user can retry; on success it stays disabled until the reload
                // sets it from the new response.
                binding.btnSign.setEnabled(true);
            }

            @Override
            public void onSuccess(SignResultResp resp) {
                // Same divide-by-100, two-decimal formatting as in showSignInfo.
                String rewardStr = String.format(Locale.getDefault(), "%.2f", resp.getRewardFen() / 100.0);
                ToastUtil2.show(getString(R.string.sign_success, rewardStr));
                // 刷新数据
                loadSignInfo(year, month);
            }
        });
    }
}
