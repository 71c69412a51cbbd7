/*
 * Lays out one month as day cells for a seven-column grid and marks signed days and today.
 * setMonthData must run first: it stores the signed days and today's number, finds the weekday of
 * the 1st and the month length, and redraws. The item count pads the cells to whole weeks. Each
 * position maps to a day number, with blanks before the 1st and after the last day.
 */
package com.lanrafen.chat.feature.daily.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.imdemo.app.R;

import java.util.Calendar;
import java.util.List;

/**
 * 签到日历适配器
 */
public class SignCalendarAdapter extends RecyclerView.Adapter<SignCalendarAdapter.DayViewHolder> {

    public final Context context;
    /**
     * Signed day numbers of the shown month; null is treated as none signed.
     */
    public List<Integer> signedDays;
    /**
     * Day number to mark as today; a value outside 1 to dayCount marks no cell.
     */
    public int today;
    public int firstDayOffset; // 1号是星期几的偏移 (0=周日, 1=周一, ..., 6=周六)
    /**
     * Zero until setMonthData runs, which keeps the grid empty.
     */
    public int dayCount;

    public SignCalendarAdapter(Context context) {
        this.context = context;
    }

    public void setMonthData(int year, int month, List<Integer> signedDays, int today) {
        this.signedDays = signedDays;
        this.today = today;

        Calendar cal = Calendar.getInstance();
        // Month arrives as 1 to 12 and is converted to Calendar's zero-based month; day 1 fixes
        // the weekday lookup.
        cal.set(year, month - 1, 1);
        // 1号是星期几 (Calendar.SUNDAY=1)，需要转换为0=周日...6=周六
        firstDayOffset = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Actual length of that month, 28 to 31, leap years included.
        dayCount = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // The whole grid changes with the month, so every cell is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (dayCount == 0) return 0;
        // 计算总单元格数：偏移 + 天数，向上取整为7的倍数
        int total = firstDayOffset + dayCount;
        // Example: a 31-day month whose 1st is a Saturday (offset 6) needs 37 cells, rounded up to
        // 42, six rows.
        return (int) Math.ceil(total / 7.0) * 7;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_day, parent, false);
        // 46 dp converted to pixels, e.g. 138 px at density 3; width is matched so the grid column
        // decides it.
        int cellSize = (int) (context.getResources().getDisplayMetrics().density * 46);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                cellSize
        ));
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        // Example: with offset 3, positions 0 to 2 give days -2 to 0 and stay blank, and position
        // 3 is day 1.
        int dayNum = position - firstDayOffset + 1;

        // 偏移量之前的空白格 或 月末之后的空格
        if (dayNum < 1 || dayNum > dayCount) {
            // Views are reset here because holders are recycled and may still show an earlier
            // day's state.
            holder.dayText.setText("");
            holder.dayBackground.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
            return;
        }

        holder.dayText.setText(String.valueOf(dayNum));
        // dayNum is boxed to Integer for contains, so the list is compared by value.
        boolean isSigned = signedDays != null && signedDays.contains(dayNum);
        boolean isToday = dayNum == today;

        // A signed day takes priority, so today switches to the signed look once checked in.
        if (isSigned) {
            // 已签到
            holder.dayBackground.setVisibility(View.VISIBLE);
            holder.dayBackground.setBackgroundResource(R.drawable.sign_day_signed_bg);
            holder.dayText.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else if (isToday) {
            // 今天未签
            holder.dayBackground.setVisibility(View.VISIBLE);
            holder.dayBackground.setBackgroundResource(R.drawable.sign_day_today_bg);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.theme_color));
            holder.checkIcon.setVisibility(View.GONE);
        } else {
            // 未签到普通日期
            holder.dayBackground.setVisibility(View.GONE);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.gray_333333));
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {
        public View dayBackground;
        public TextView dayText;
        public ImageView checkIcon;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            // Child views are looked up once per holder rather than on every bind.
            dayBackground = itemView.findViewById(R.id.view_day_bg);
            dayText = itemView.findViewById(R.id.tv_day);
            checkIcon = itemView.findViewById(R.id.iv_check);
        }
    }
}
