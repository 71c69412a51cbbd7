/*
 * Shows a paged grid of chat actions. The constructor inflates the layout, binds the pager and its
 * indicator row, and starts the panel hidden. setActions gives the list to a new
 * ActionsViewPagerAdapter, draws the page dots with page 0 selected, and resizes the pager. A
 * page-change listener redraws the dots whenever the page changes, reading the adapter kept in
 * pagerAdapter. Page selections that happen before the first setActions call are therefore
 * ignored.
 */
package com.lanrafen.chat.feature.session.common.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;

import java.util.ArrayList;
import java.util.List;

public class ActionsPanel extends LinearLayout {
    public ActionsPanel(Context context) {
        this(context, null);
    }

    public ActionsPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionsPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.message_activity_actions_layout, this);
        bindViews();
        // The panel starts hidden, and nothing in this class makes it VISIBLE again.
        setVisibility(GONE);
    }

    // data
    public ActionsViewPagerAdapter pagerAdapter;

    // view
    public ViewPager viewPager;
    public ViewGroup indicatorContainer;

    /**
     * Must run after the inflate in the constructor, because both views are looked up among the
     * inflated children. If either lookup returns null, setupPager and updatePanelHeight will
     * throw.
     */
    public final void bindViews() {
        viewPager = findViewById(R.id.viewPager);
        indicatorContainer = findViewById(R.id.actions_page_indicator);
    }

    /**
     * A null list is treated as empty, which gives zero pages, no dots and a half-height pager.
     */
    public void setActions(List<BaseAction> actions) {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        setupPager(actions);
        updatePanelHeight(actions);
    }

    public final void setupPager(List<BaseAction> actions) {
        pagerAdapter = new ActionsViewPagerAdapter(actions);
        // Clearing the listeners first stops repeated setActions calls from stacking copies of the
        // listener, each of which would rebuild the dots on every page change.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        buildIndicators(indicatorContainer, pagerAdapter.getCount(), 0);
    }

    public final void updatePanelHeight(List<BaseAction> actions) {
        // 2 * 4 means two rows of four, which matches the eight actions per page the adapter uses.
        // For example, 9 actions make two pages and show the indicator row, while exactly 8 keep
        // it hidden.
        final boolean isMoreThanOnePage = actions.size() > (2 * 4);
        indicatorContainer.setVisibility(isMoreThanOnePage ? VISIBLE : GONE);
        // more than one row of 4 actions uses the full panel height, otherwise half of it
        final int height = actions.size() > 4
                ? viewPager
                .getResources()
                .getDimensionPixelOffset(R.dimen.function_panel_height)
                : viewPager
                .getResources()
                .getDimensionPixelOffset(R.dimen.function_panel_height) / 2;
        // The height is applied through post, so the change runs later on the view's UI thread,
        // not inside this call. If setActions runs twice, the last posted height wins. For
        // example, 5 actions get the full dimension and 3 get half of it.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = height;
                viewPager.setLayoutParams(layoutParams);
            }
        });
    }

    public final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // pagerAdapter is only set in setupPager, so this check skips redraws until actions
            // have been set.
            if (pagerAdapter != null) {
                buildIndicators(indicatorContainer, pagerAdapter.getCount(), position);
            }
        }
    };

    /**
     * Clears the container and builds one new ImageView per page on each call, instead of toggling
     * existing dots. A selectedIx outside 0 to count-1 leaves every dot unselected.
     */
    public final void buildIndicators(ViewGroup indicatorContainer, int count, int selectedIx) {
        // 只有1页的情况隐藏指示器
        if (count <= 1) {
            indicatorContainer.removeAllViews();
            return;
        }
        // build indicator
        indicatorContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(indicatorContainer.getContext());
            if (i == selectedIx) {
                indicator.setBackgroundResource(R.drawable.moon_page_selected);
            } else {
                indicator.setBackgroundResource(R.drawable.moon_page_unselected);
            }
            indicatorContainer.addView(indicator);
        }
    }
}
