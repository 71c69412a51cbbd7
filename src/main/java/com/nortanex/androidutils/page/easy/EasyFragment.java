/*
 * Base fragment that inflates its layout through data binding and keeps the binding. Once the view
 * exists, it sizes the optional status-bar placeholder returned by statusBarHolder().
 */
package com.nortanex.androidutils.page.easy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nortanex.androidutils.page.BaseFragment;

/**
 * A fragment whose layout is bound through data binding.
 */
public abstract class EasyFragment<B extends ViewDataBinding> extends BaseFragment {
    public B binding;

    public abstract int getContentViewId();

    public Boolean statusBarLightMode() {
        return null;
    }

    public View statusBarHolder() {
        return null;
    }

    public B getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getContentViewId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHolder.fit(statusBarHolder());
    }
}
