/*
 * Base activity that inflates its layout through data binding and then applies optional status-bar
 * settings, where a hook returning null leaves that setting alone. It also adds, hides and shows
 * BaseFragments synchronously.
 */
package com.nortanex.androidutils.page.easy;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nortanex.androidutils.page.BaseFragment;
import com.nortanex.androidutils.page.TioActivity;

/**
 * An activity whose layout is bound through data binding; fragments go into their container.
 */
public abstract class EasyActivity<B extends ViewDataBinding> extends TioActivity {
    public B binding;

    public abstract int getContentViewId();

    public Integer statusBarColor() {
        return null;
    }

    public View getStatusBarView() {
        return null;
    }

    public View getContentRootView() {
        return null;
    }

    /** TRUE: the page draws under a translucent status bar, its content root moved below it. */
    public Boolean isTranslucent() {
        return null;
    }

    /** Called once the binding is set. */
    public void setupListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is set before any hook runs, so overrides may read views from it.
        binding = DataBindingUtil.setContentView(this, getContentViewId());
        Integer color = statusBarColor();
        if (color != null) setStatusBarColor(color);
        // A status-bar placeholder view, if one is returned, is sized to the status bar's height.
        StatusBarHolder.fit(getStatusBarView());
        // Boolean.TRUE.equals treats the default null as false.
        if (Boolean.TRUE.equals(isTranslucent())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View root = getContentRootView();
            if (root != null) addMarginTopEqualStatusBarHeight(root);
        }
        setupListeners();
    }

    public <T extends BaseFragment> T addFragment(T fragment) {
        // commitNow runs the transaction before returning; the fragment's container id has to be
        // set before this call.
        getSupportFragmentManager().beginTransaction().add(fragment.getContainerId(), fragment).commitNow();
        return fragment;
    }

    public void hideFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
    }

    public void showFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
    }
}
