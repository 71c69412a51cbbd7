/*
 * Runs the main phone-registration page. It collects a phone number, an optional country code, a
 * verification code, an invite code, a name and a password twice, and hands them to a
 * RegisterPresenter. Country codes are picked from a resource array in a single-choice dialog.
 * Each entry has the form "Name(+code)"; parseCountryCode, normalizeCountryCode and
 * formatCountryCodes pull the code out of the parentheses and strip its leading zeros.
 * getPhoneNumber prepends any non-default code before a send or register request. The presenter
 * reports code delivery, countdown ticks and registration success through SessionView, and a
 * successful registration replaces this page with RegisterSuccessActivity.
 */
package com.lanrafen.account.feature.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountPhoneRegisterFragmentBinding;
import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.account.feature.login_sms.SmsLoginActivity;
import com.lanrafen.account.widget.ThirdPartyLoginView;
import com.nortanex.androidutils.page.easy.EasyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.net.ToastUtil2;
import app.net.ClickFilter;
import app.net.AppConfig;
import app.net.SessionView;
import app.net.RegisterPresenter;
import app.net.VerifyConfig;

public class PhoneRegisterFragment extends EasyFragment<AccountPhoneRegisterFragmentBinding> implements SessionView {

    public RegisterPresenter presenter;

    public final ObservableField<String> phone = new ObservableField<>("");
    /**
     * "+86" is the default code: it is set here, restored by initViews, forced when country
     * selection is disabled and used as the fallback by the parsers.
     */
    public final ObservableField<String> countryCode = new ObservableField<>("+86");
    public final ObservableField<String> smsCode = new ObservableField<>("");
    /**
     * The bound invite field is not what registration sends; onRegisterClick reads the invite text
     * straight from etInvite.
     */
    public final ObservableField<String> inviteCode = new ObservableField<>("");

    public final ObservableField<String> password = new ObservableField<>("");
    public final ObservableField<String> confirmPassword = new ObservableField<>("");

    public final ObservableField<Boolean> codeSending = new ObservableField<>(false);

    // the names the binding reads these fields under
    public final ObservableField<String> phoneNumber = phone;
    /**
     * Java runs field initializers in source order, so these aliases see the fields declared above
     * and point to the same instances; a write through either name is seen through both.
     */
    public final ObservableField<String> nation = countryCode;
    public final ObservableField<String> verifyCode = smsCode;
    public final ObservableField<String> passwordConfirm = confirmPassword;
    public final ObservableField<Boolean> loading = codeSending;

    /**
     * formattedCodes must be the same array shown in the dialog, so that which indexes the row the
     * user tapped.
     */
    private void onCountrySelected(String[] formattedCodes, DialogInterface dialog, int which) {
        String countryCode = parseCountryCode(formattedCodes[which]);
        this.countryCode.set(countryCode);
        dialog.dismiss();
    }

    @Override
    public int getContentViewId() {
        return R.layout.account_phone_register_fragment;
    }

    @Override
    public Boolean statusBarLightMode() {
        return true;
    }

    /**
     * Takes the text between the last '(' and the last ')' and normalizes it, so "Japan(+081)"
     * gives "+81". Empty text, no '(', or a ')' that does not come after the '(' all give "+86".
     */
    public final String parseCountryCode(String displayText) {
        if (TextUtils.isEmpty(displayText)) {
            return "+86";
        }
        int openParen = displayText.lastIndexOf('(');
        int closeParen = displayText.lastIndexOf(')');
        if (openParen < 0 || closeParen <= openParen) {
            return "+86";
        }
        String rawCountryCode = displayText.substring(openParen + 1, closeParen);
        return normalizeCountryCode(rawCountryCode);
    }

    public final RegisterActivity getRegisterActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof RegisterActivity) {
            return (RegisterActivity) activity;
        }
        return null;
    }

    /**
     * Resets the country code and configures the code row from VerifyConfig. SMS verification wins
     * over mail when both are enabled, and the code row is hidden when neither is.
     */
    public final void initViews() {
        countryCode.set("+86");
        binding.tabView.setSelected(false);
        if (VerifyConfig.smsVerifyEnabled) {
            binding.llCode.setVisibility(View.VISIBLE);
            // The phone field gets the phone input type in all three branches; only the code hint
            // and the row's visibility differ.
            binding.etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            binding.etCode.setHint(getString(R.string.hint_input_code));
        } else if (VerifyConfig.mailVerifyEnabled) {
            binding.llCode.setVisibility(View.VISIBLE);
            binding.etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            binding.etCode.setHint(getString(R.string.hint_input_mail_code));
        } else {
            binding.llCode.setVisibility(View.GONE);
            binding.etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole host activity rather than switching pages.
                getActivity().finish();
            }
        });

        if (AppConfig.optionalLayoutEnabled) {
            binding.optionalLayout.setVisibility(View.VISIBLE);
        } else {
            binding.optionalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Trims both parts and returns the bare number when it is empty, when the code is empty or
     * when the code is "+86". Otherwise the code is prepended directly: "+1" and "5551234" give
     * "+15551234".
     */
    public final String getPhoneNumber() {
        String phoneNumber = phone.get() == null ? "" : phone.get().trim();
        String countryCode = this.countryCode.get() == null ? "" : this.countryCode.get().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }

        if (TextUtils.isEmpty(countryCode)) {
            return phoneNumber;
        }

        // the default code +86 is not prepended
        if ("+86".equals(countryCode)) {
            return phoneNumber;
        }

        return countryCode + phoneNumber;
    }

    public void onRegisterClick(View view) {
        if (!ClickFilter.isValidClick(view)) return;

        final String password = this.password.get();
        final String confirmPassword = this.confirmPassword.get();

        // TextUtils.equals treats two nulls as equal, so only a real mismatch shows the toast and
        // stops registration.
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtil2.show(getString(R.string.double_input_pwd_unsame));
            return;
        }

        // The composed number is computed once and passed in two argument positions of register.
        final String phoneNumber = getPhoneNumber();

        presenter.register(
                getContext(),
                phoneNumber,
                this.smsCode.get(),
                binding.etInvite.getText().toString(),
                this.password.get(),
                binding.etName.getText().toString(),
                phoneNumber,
                binding.protocolView.checked.get()
        );
    }

    public void onCountryCodeClick(View v) {
        if (!ClickFilter.isValidClick(v)) return;

        // With country selection disabled, the click only forces "+86" and no dialog is shown.
        if (!AppConfig.countryCodeEnabled) {
            countryCode.set("+86");
            return;
        }

        String[] rawCountryPhoneCodes = getResources().getStringArray(R.array.account_country_phone_codes);
        String[] countryPhoneCodes = formatCountryCodes(rawCountryPhoneCodes);

        // Preselects the row whose text ends with the current code in parentheses, so "+1" matches
        // "(+1)" but not "(+81)". If no row matches, the first row stays checked.
        final String selectedCountryCode = countryCode.get();
        int checkedItem = 0;
        for (int i = 0; i < countryPhoneCodes.length; i++) {
            if (countryPhoneCodes[i].endsWith("(" + selectedCountryCode + ")")) {
                checkedItem = i;
                break;
            }
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_country_phone_code)
                .setSingleChoiceItems(countryPhoneCodes, checkedItem,
                        (dialog, which) -> onCountrySelected(countryPhoneCodes, dialog, which))
                .show();
    }

    public void onSendCodeClick(View view) {
        if (!ClickFilter.isValidClick(view)) return;

        // Unlike the bind page, this sends the composed number, which includes any non-default
        // country code.
        final String phone = getPhoneNumber();
        presenter.sendCode(getActivity(), phone);
    }

    @Override
    public void onEmailBound() {

    }

    @Override
    public void onCodeSent() {
        // Starts the 60-second resend countdown that onCountdownTick displays.
        presenter.startCountdown(60);
    }

    /**
     * imid is passed on as the uid extra, together with the login name and password, so the
     * success page can show the uid and log in directly.
     */
    @Override
    public void onRegistered(String imid, String loginName, String password) {
        finish();

        RegisterSuccessActivity.start(
                getActivity(),
                imid,
                loginName,
                password
        );
    }

    public void onLoginClick(View view) {
        if (!ClickFilter.isValidClick(view)) return;

        LoginActivity.start(getActivity());
        finish();
    }

    /**
     * Has no ClickFilter guard and relies on the host being a RegisterActivity.
     */
    public void onToBindEmailClick(View view) {
        getRegisterActivity().showBindEmailPage();
    }

    public void onSmsLoginClick(View view) {
        if (!ClickFilter.isValidClick(view)) return;
        SmsLoginActivity.start(getActivity());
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
        binding.tvGetCode.setText(String.format(Locale.getDefault(), "已发送(%ds)", seconds));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.setFragment(this);

        presenter = new RegisterPresenter(this);

        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdPartyLoginView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    // removes leading zeros after the '+' sign
    public final String normalizeCountryCode(String rawCountryCode) {
        // Empty input gives "+86". A code without a leading '+' comes back trimmed but otherwise
        // unchanged. A '+' followed only by zeros, such as "+000", gives "+0", and "+0044" gives
        // "+44".
        if (TextUtils.isEmpty(rawCountryCode)) {
            return "+86";
        }
        String normalized = rawCountryCode.trim();
        if (!normalized.startsWith("+")) {
            return normalized;
        }
        String digits = normalized.substring(1).replaceFirst("^0+", "");
        if (TextUtils.isEmpty(digits)) {
            return "+0";
        }
        return "+" + digits;
    }

    /**
     * Null or empty input gives an empty array. Blank entries are dropped and entries without a
     * valid parenthesis pair are kept as they are. Other entries are rebuilt from the text up to
     * and including '(', the normalized code, and ')', so "UK(+044)" becomes "UK(+44)".
     */
    public final String[] formatCountryCodes(String[] rawCountryPhoneCodes) {
        if (rawCountryPhoneCodes == null || rawCountryPhoneCodes.length == 0) {
            return new String[0];
        }
        List<String> formatted = new ArrayList<>(rawCountryPhoneCodes.length);
        for (String rawCountryPhone : rawCountryPhoneCodes) {
            if (TextUtils.isEmpty(rawCountryPhone)) {
                continue;
            }
            int openParen = rawCountryPhone.lastIndexOf('(');
            int closeParen = rawCountryPhone.lastIndexOf(')');
            if (openParen < 0 || closeParen <= openParen) {
                formatted.add(rawCountryPhone);
                continue;
            }
            String rawCountryCode = rawCountryPhone.substring(openParen + 1, closeParen);
            String normalizedCountryCode = normalizeCountryCode(rawCountryCode);
            // The name part keeps the '('. Any text after the last ')' is not carried over.
            String countryName = rawCountryPhone.substring(0, openParen + 1);
            formatted.add(countryName + normalizedCountryCode + ")");
        }
        return formatted.toArray(new String[0]);
    }
}
