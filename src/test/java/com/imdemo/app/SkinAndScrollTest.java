/*
 * Three small checks run in a Robolectric activity. ThemeAttrHandler must resolve a theme
 * attribute to its color and pass that color to applyThemeColor. ScrollEdgeChecker's start and end
 * answers are checked for a view that cannot scroll, together with its enabled flag and delegate.
 * AppBarOffsetHelper must report expanded and collapsed states for an AppBarLayout inside a
 * CoordinatorLayout, and it keeps the refresh view disabled until then.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.net.AppBarOffsetHelper;
import app.net.ScrollEdgeChecker;
import app.net.ScrollEdgeDecider;
import app.net.ThemeAttrHandler;

@RunWith(RobolectricTestRunner.class)
public class SkinAndScrollTest {

    @Test
    public void themeAttrHandlerAppliesTheThemesColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> applied = new ArrayList<>();
        // Records the colors it is given instead of painting them, so the test can compare them.
        ThemeAttrHandler handler = new ThemeAttrHandler() {
            @Override
            public void applyThemeColor(View view, String attrName, int color) {
                applied.add(color);
            }
        };
        // The test resolves the same attribute itself and expects exactly that single value to be
        // passed on.
        handler.handle(null, new View(activity), activity.getTheme(), "textColor", android.R.attr.colorForeground);
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorForeground, value, true);
        assertEquals(List.of(value.data), applied);
    }

    @Test
    public void scrollEdgesOfAViewThatCannotScroll() {
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        ScrollEdgeChecker checker = new ScrollEdgeChecker();
        // A plain View cannot scroll either way, so it counts as being at both edges.
        assertTrue(checker.isAtStart(view));
        assertTrue(checker.isAtEnd(view));
        // With the checker disabled, isAtEnd must answer false even though the view is at its end.
        checker.enabled = false;
        assertFalse(checker.isAtEnd(view));
        // Once a delegate is set, its answers replace the checker's own test of the view.
        checker.delegate = new ScrollEdgeDecider() {
            public boolean isAtStart(View v) { return false; }
            public boolean isAtEnd(View v) { return true; }
        };
        assertFalse(checker.isAtStart(view));
        assertTrue(checker.isAtEnd(view));
    }

    @Test
    public void appBarOffsetsReachTheRefreshableView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CoordinatorLayout root = new CoordinatorLayout(activity);
        AppBarLayout appBar = new AppBarLayout(activity);
        View header = new View(activity);
        // A 300 px header flagged to scroll lets the app bar collapse completely.
        AppBarLayout.LayoutParams headerParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        headerParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(header, headerParams);
        root.addView(appBar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View refresh = new View(activity);

        List<String> states = new ArrayList<>();
        // The refresh view is supplied lazily, and each offset change records expanded/collapsed.
        // The refresh view is already disabled as soon as the listener is attached, before any
        // layout.
        AppBarOffsetHelper.attachOffsetListener(root, () -> refresh,
                (expanded, collapsed) -> states.add(expanded + "/" + collapsed));
        assertFalse(refresh.isEnabled());

        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        // After the first layout the bar is expanded. Collapsing it without animation must make
        // collapsed the last state reported.
        appBar.setExpanded(false, false);
        ShadowLooper.idleMainLooper();
        assertEquals("true/false", states.get(0));
        assertEquals("false/true", states.get(states.size() - 1));
    }
}
