/*
 * Hosts the register page and the bind-email page in a single container and switches between them
 * by hiding one fragment and showing the other. currentPage records which page is visible, and
 * onActivityResult uses it to forward results to that page's fragment only. Both fragments are
 * created and added once in onCreate, before the register page is shown.
 */
package com.lanrafen.account.feature.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountRegisterActivityBinding;
import com.nortanex.androidutils.page.BaseFragment;
import com.nortanex.androidutils.page.easy.EasyActivity;

import app.net.StatusBarHelper;

public class RegisterActivity extends EasyActivity<AccountRegisterActivityBinding> {

    public PhoneRegisterFragment registerFragment;
    public PhoneRegisterBindEmailFragment bindEmailFragment;

    public ShowPage currentPage;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, such as an application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Updates currentPage after the switch, so onActivityResult forwards to the fragment now
     * showing.
     */
    public void showRegisterPage() {
        hideFragment(bindEmailFragment);
        showFragment(registerFragment);
        currentPage = ShowPage.REGISTER;
    }

    public enum ShowPage {
        REGISTER,
        BIND_EMAIL;

        /**
         * Returns a fresh array on each call, listing both pages in declaration order.
         */
        public static ShowPage[] getAllPages() {
            return new ShowPage[]{
                    REGISTER,
                    BIND_EMAIL,
            };
        }
    }

    public final void initFragments() {
        registerFragment = new PhoneRegisterFragment();
        bindEmailFragment = new PhoneRegisterBindEmailFragment();

        // Both fragments are added before either is shown or hidden, so showRegisterPage acts on
        // fragments that are already added.
        addFragment(registerFragment);
        addFragment(bindEmailFragment);

        showRegisterPage();
    }

    @Override
    public <T extends BaseFragment> T addFragment(T fragment) {
        // Every added fragment is pointed at flContainer before the base class adds it, so both
        // pages share one container.
        fragment.setContainerId(binding.flContainer.getId());
        return super.addFragment(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // currentPage is null until initFragments has shown a page; in that case the result is not
        // forwarded.
        if (currentPage == null) return;
        switch (currentPage) {
            case REGISTER:
                registerFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case BIND_EMAIL:
                bindEmailFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setup(this);
        // The activity is bound to the layout before the fragments are created, so any layout
        // bindings to it are in place first.
        binding.setActivity(this);
        initFragments();
    }

    @Override
    public Integer statusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int getContentViewId() {
        return R.layout.account_register_activity;
    }

    public void showBindEmailPage() {
        hideFragment(registerFragment);
        showFragment(bindEmailFragment);
        currentPage = ShowPage.BIND_EMAIL;
    }
}
