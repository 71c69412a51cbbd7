/*
 * Runs the bind-email step of phone registration, shown by RegisterActivity in place of the main
 * register page. Layout data binding writes the ObservableFields and calls the click handlers.
 * Those handlers pass the values to a RegisterPresenter, which reports back through the
 * SessionView callbacks. The presenter is created in onActivityCreated and detached in
 * onDestroyView, so it lives only as long as the fragment's view. The code-send and countdown
 * callbacks share codeSending and the tvGetCode label to switch the button between "get code" and
 * a running countdown.
 */
package com.lanrafen.account.feature.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountPhoneRegisterBindEmailFragmentBinding;
import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.account.feature.login_sms.SmsLoginActivity;
import com.lanrafen.account.widget.ThirdPartyLoginView;
import com.nortanex.androidutils.page.easy.EasyFragment;

import java.util.Locale;

import app.net.ToastUtil2;
import app.net.ClickFilter;
import app.net.SessionView;
import app.net.RegisterPresenter;

public class PhoneRegisterBindEmailFragment extends EasyFragment<AccountPhoneRegisterBindEmailFragmentBinding> implements SessionView {

    /**
     * Assigned in onActivityCreated, so every handler that uses it relies on the view having been
     * created first.
     */
    public RegisterPresenter presenter;

    public final ObservableField<String> phone = new ObservableField<>("");
    /**
     * Starts empty here, unlike the register page, which defaults to "+86"; the bind request sends
     * whatever the layout has written into it.
     */
    public final ObservableField<String> countryCode = new ObservableField<>("");
    public final ObservableField<String> smsCode = new ObservableField<>("");

    public final ObservableField<String> password = new ObservableField<>("");

    /**
     * True while a countdown is running and false once it finishes; it is set only by the two
     * countdown callbacks.
     */
    public final ObservableField<Boolean> codeSending = new ObservableField<>(false);

    @Override
    public int getContentViewId() {
        return R.layout.account_phone_register_bind_email_fragment;
    }

    @Override
    public View statusBarHolder() {
        return binding.statusBar;
    }

    @Override
    public Boolean statusBarLightMode() {
        return true;
    }

    /**
     * Returns null when the fragment is not attached to a RegisterActivity, for example when it is
     * detached or hosted by another activity.
     */
    public final RegisterActivity getRegisterActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof RegisterActivity) {
            return (RegisterActivity) activity;
        }
        return null;
    }

    /**
     * Asks the hosting RegisterActivity to hide this page and show the register page again.
     */
    public void onBackClick(View v) {
        getRegisterActivity().showRegisterPage();
    }

    public void onSmsLoginClick(View view) {
        // The handler does nothing when ClickFilter rejects the click; the same guard starts most
        // handlers here.
        if (!ClickFilter.isValidClick(view)) return;
        SmsLoginActivity.start(getActivity());
        finish();
    }

    public final void selectDefaultTab() {
        binding.tabView.setSelected(true);
    }

    /**
     * Reads every bound field and the protocol checkbox at click time and passes them all to the
     * presenter, which reports success through onEmailBound.
     */
    public void onBindClick(View v) {
        if (!ClickFilter.isValidClick(v)) return;
        final String countryCode = this.countryCode.get();
        final String phoneNumber = this.phone.get();
        final String smsCode = this.smsCode.get();
        final String pwd = this.password.get();

        // The agreement state is passed through unchanged, so the presenter receives it whether or
        // not the box is ticked.
        boolean agreedPolicy = binding.protocolView.checked.get();

        presenter.bindEmail(
                getContext(),
                countryCode,
                phoneNumber,
                smsCode,
                pwd,
                agreedPolicy
        );
    }

    /**
     * The presenter's onEmailBound callback marks a finished bind here: it shows the success
     * toast, opens login and closes this page.
     */
    @Override
    public void onEmailBound() {
        ToastUtil2.show(getString(R.string.bind_mail_success));
        LoginActivity.start(getActivity());
        finish();
    }

    /**
     * Starts the 60-second resend countdown. onCountdownTick shows each tick and onCountdownFinished
     * resets the label; codeSending tracks which of the two states the button is in.
     */
    @Override
    public void onCodeSent() {
        presenter.startCountdown(60);
    }

    @Override
    public void onRegistered(String imid, String loginName, String password) {

    }

    public void onSendCodeClick(View view) {
        if (!ClickFilter.isValidClick(view)) return;
        // Sends only the raw phone field, with no country code; a successful send arrives back as
        // onCodeSent.
        presenter.sendCode(getActivity(), phone.get());
    }

    public void onLoginClick(View view) {
        if (!ClickFilter.isValidClick(view)) return;
        LoginActivity.start(getActivity());
        finish();
    }

    @Override
    public void onCountdownFinished() {
        codeSending.set(false);
        binding.tvGetCode.setText(getString(R.string.get_code));
    }

    @Override
    public void onCountdownTick(int seconds) {
        codeSending.set(true);
        // The label is formatted with the device locale and shows the remaining seconds, for
        // example 42 gives "已发送(42s)".
        binding.tvGetCode.setText(String.format(Locale.getDefault(), "已发送(%ds)", seconds));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The binding must receive this fragment before any click can reach the handlers and
        // fields above.
        binding.setFragment(this);

        presenter = new RegisterPresenter(this);
        // Marks the tab view as selected; the register page clears the same flag in its own
        // initViews.
        selectDefaultTab();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to ThirdPartyLoginView so third-party sign-in flows started from this
        // page can finish; RegisterActivity routes results here only while this page is current.
        ThirdPartyLoginView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter when the view goes away, so later presenter callbacks are not
        // delivered to a destroyed view.
        presenter.detachView();
    }
}
