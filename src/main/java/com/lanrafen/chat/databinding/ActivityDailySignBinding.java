/*
 * Holds the nine views of activity_daily_sign. The constructor sets each one once from the views
 * the Impl maps by id, and nothing here reads or changes them.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_daily_sign (generated form).
 */
public abstract class ActivityDailySignBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnNextMonth;

    @NonNull
    public final android.widget.TextView btnPrevMonth;

    @NonNull
    public final android.widget.TextView btnSign;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCalendar;

    /**
     * A plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final android.view.View statusBarView;

    @NonNull
    public final android.widget.TextView tvMonth;

    @NonNull
    public final android.widget.TextView tvReward;

    @NonNull
    public final android.widget.TextView tvStreak;

    @NonNull
    public final android.widget.TextView tvTotalDays;

    /**
     * The argument order must match the Impl's slots 1 to 9. Seven of the nine are TextViews, so
     * swapping two of those would compile and run but give each field the wrong view.
     */
    protected ActivityDailySignBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView btnNextMonth,
            android.widget.TextView btnPrevMonth,
            android.widget.TextView btnSign,
            androidx.recyclerview.widget.RecyclerView rvCalendar,
            android.view.View statusBarView,
            android.widget.TextView tvMonth,
            android.widget.TextView tvReward,
            android.widget.TextView tvStreak,
            android.widget.TextView tvTotalDays) {
        // _localFieldCount is how many observable fields the subclass watches; the Impl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNextMonth = btnNextMonth;
        this.btnPrevMonth = btnPrevMonth;
        this.btnSign = btnSign;
        this.rvCalendar = rvCalendar;
        this.statusBarView = statusBarView;
        this.tvMonth = tvMonth;
        this.tvReward = tvReward;
        this.tvStreak = tvStreak;
        this.tvTotalDays = tvTotalDays;
    }
}
