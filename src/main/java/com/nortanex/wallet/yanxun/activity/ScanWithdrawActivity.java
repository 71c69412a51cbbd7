/*
 * Lets the user enter a withdrawal amount, pick a receiving account and submit a withdrawal. The
 * balance is held in cents. initView first shows the cached value from BalanceStore, and initData
 * replaces it when the wallet-info request returns. Choosing an account starts
 * ScanWithdrawListActivity with request code 1, and onActivityResult turns the returned JSON into
 * selectedAccount. Submitting validates the amount, converts it to cents and asks
 * WithdrawApi.authorize for a token and nonce. WithdrawCallback then passes these to
 * applyWithdraw, which posts the request and finishes the screen on success.
 */
package com.nortanex.wallet.yanxun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.PayGetWalletInfoReq;
import com.nortanex.httpclient.model.request.UserWithdrawApplyReq;
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp;
import com.nortanex.httpclient.model.response.UserRecieverAccountResp.UserWithdrawAccount;
import com.nortanex.wallet.R;

import java.text.DecimalFormat;

import app.net.AmountFormatter;
import app.net.BalanceStore;
import app.net.ConfigStore;
import app.net.ResponseCallback;
import app.net.ToastUtil2;
import app.net.StatusBarHelper;
import app.net.WithdrawApi;

public class ScanWithdrawActivity extends TioActivity {

    public EditText amountInput;
    public TextView balanceText;
    public TextView withdrawAllView;
    public ImageView typeIcon;
    public TextView typeText;
    public UserWithdrawAccount selectedAccount;
    /**
     * Static, so it holds the last amount formatted by submitWithdraw and is shared by every
     * instance of this screen.
     */
    public static String money;
    /**
     * Pattern "0.00" always gives two decimals and at least one integer digit, so 1234 cents shows
     * as 12.34 and 5 cents as 0.05.
     */
    public DecimalFormat moneyFormat = new DecimalFormat("0.00");//格式化小数

    private void openAccountList(View view) {
        Intent intent = new Intent(this, ScanWithdrawListActivity.class);
        // Request code 1 is the code onActivityResult checks before taking the selected account.
        startActivityForResult(intent, 1);
    }

    private void submitWithdraw(View view) {
        String input = amountInput.getText().toString();
        // checkAmount shows its own toast when it rejects the input, so nothing more is done here
        // on false.
        if (checkAmount(input)) {
            money = AmountFormatter.format(input);
            if (selectedAccount != null) {
                // Converts yuan to cents, rounding to the nearest cent, so "12.34" becomes 1234.
                int amount = (int) Math.round(Double.parseDouble(money) * 100);
                // Nothing is posted here. When authorization reports success through onAuthorized,
                // WithdrawCallback passes this same cent amount, with the token and nonce, to
                // applyWithdraw.
                WithdrawApi.authorize(this, amount, new WithdrawCallback(this, amount));
            } else {
                ToastUtil2.show(getString(R.string.please_select_withdraw_type));
            }
        }
    }


    /**
     * The preset amount is optional; initView puts it into the input only when it is non-empty.
     */
    public static void start(Context context, String money) {
        Intent intent = new Intent(context, ScanWithdrawActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    //校验数字是否低于最低可提现金额
    public final boolean checkAmount(String amount) {
        // The "0" put before the amount is the one the watcher strips while typing, so "." reads
        // as 0 and ".5" as 0.5.
        if (TextUtils.isEmpty(amount)) {
            ToastUtil2.show(getString(R.string.tip_withdraw_empty));
        } else if (!(Double.valueOf("0" + amount) < 1)) {
            return true;
        } else {
            ToastUtil2.show(getString(R.string.tip_withdraw_too_little));
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.init(this);
        setContentView(R.layout.activity_scan_withdraw);
        // The order matters: initView looks up the views that bindListeners then attaches
        // listeners to.
        initExtra();
        initView();
        bindListeners();
        initData();
    }

    public final void showWithdrawTip() {
        TextView tipView = findViewById(R.id.tv_withdraw_tip);
        // If the layout has no tip view, nothing is shown and no config lookup is made.
        if (tipView == null) {
            return;
        }

        String val = ConfigStore.get("app.withdraw.tip");
        String tip;
        if (val != null) {
            // A configured tip may hold literal backslash-n pairs, which become real line breaks
            // here.
            tip = val.replace("\\n", "\n");
        } else {
            // With no configured value, the four built-in tip strings are joined one per line.
            tip = getString(R.string.withdraw_tip1) + "\n" +
                    getString(R.string.withdraw_tip2) + "\n" +
                    getString(R.string.withdraw_tip3) + "\n" +
                    getString(R.string.withdraw_tip4);
        }
        tipView.setText(tip);
    }

    /**
     * Does nothing; the preset amount extra is read in initView instead.
     */
    public final void initExtra() {
    }

    public final void initView() {
        amountInput = findViewById(R.id.tixianmoney);
        String moneyStr = getIntent().getStringExtra("money");
        if (!TextUtils.isEmpty(moneyStr)) {
            amountInput.setText(moneyStr);
        }
        balanceText = findViewById(R.id.blance_weixin);
        // Shows the cached cent balance until initData's request returns, so 12345 shows as
        // 123.45.
        balanceText.setText(moneyFormat.format(BalanceStore.getBalance() / 100f));
        withdrawAllView = findViewById(R.id.tixianall);
        typeIcon = findViewById(R.id.type_iv);
        typeText = findViewById(R.id.type_tv);

        //显示提现提示
        showWithdrawTip();
    }

    public final void initData() {
        // 余额以服务端钱包信息为准
        new PayGetWalletInfoReq().setCancelTag(this).get(new ResponseCallback<PayGetWalletInfoResp>() {
            @Override
            public void onSuccess(PayGetWalletInfoResp data) {
                // Updating the shared cache as well means the withdraw-all button then works from
                // the server balance.
                BalanceStore.setBalance(data.balance);
                balanceText.setText(moneyFormat.format(data.balance / 100f));
            }
        });
    }

    public final void bindListeners() {
        // Asks for the soft keyboard to be shown when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // 0000xx -> xx
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // idx ends as the count of leading '0' characters. "007" gives 2 and becomes "7",
                // and "0.5" gives 1 and becomes ".5", which checkAmount reads as 0.5 by putting a
                // "0" in front.
                int idx = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == '0') {
                        idx = i + 1;
                        continue;
                    }
                    break;
                }
                if (idx > 0) {
                    s.delete(0, idx);
                    getAmountInput(ScanWithdrawActivity.this).setText(s);
                }
            }
        });
        withdrawAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float balance = BalanceStore.getBalance();
                // The balance is in cents, so anything under 100 (1.00) is refused, matching
                // checkAmount's minimum of 1.
                if (balance < 100) {
                    ToastUtil2.show(getString(R.string.tip_withdraw_too_little));
                    return;
                }
                // Fills in the whole balance in yuan as a float string: 12345 gives "123.45" and
                // 12300 gives "123.0".
                getAmountInput(ScanWithdrawActivity.this).setText(String.valueOf(balance / 100f));
            }
        });
        findViewById(R.id.ll_select).setOnClickListener(this::openAccountList);
        findViewById(R.id.sure_withdraw_btn).setOnClickListener(this::submitWithdraw);
    }

    /**
     * Static accessor that the anonymous listeners use to reach amountInput through the activity
     * reference.
     */
    public static EditText getAmountInput(ScanWithdrawActivity activity) {
        return activity.amountInput;
    }

    public void applyWithdraw(Integer amount, String token, long nonce) {
        //提现类型
        Integer reqType = (selectedAccount.getType().intValue() == 3) ? Integer.valueOf(3) : null;
        if (reqType == null) {
            ToastUtil2.show(getString(R.string.no_suport_tixian));
            return;
        }
        BaseReq<String> req = new UserWithdrawApplyReq(
                selectedAccount.getId(),
                amount,
                token,
                nonce);
        req.setCancelTag(this);
        req.post(new ResponseCallback<String>() {
            @Override
            public void onFailure(String msg) {
                // Uses a fixed message when the server gives none.
                if (TextUtils.isEmpty(msg)) {
                    msg = "提现申请失败，请稍后重试";
                }
                ToastUtil2.show(msg);
            }

            @Override
            public void onSuccess(String resp) {
                ToastUtil2.show(getString(R.string.wait_server_notify));
                // Closes the screen once the request is accepted; the toast tells the user to wait
                // for the server's notice.
                ScanWithdrawActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the account list with request code 1 and RESULT_OK is used, so
        // backing out keeps the current selection.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                String selectType = data.getStringExtra("drawSelectType");
                // The list sends the account as JSON under "drawSelectType". Gson returns null for
                // a null string, and the check below skips that case.
                UserWithdrawAccount userWithdrawAccount = new Gson().fromJson(selectType, UserWithdrawAccount.class);
                if (userWithdrawAccount != null) {
                    selectedAccount = userWithdrawAccount;
                    typeIcon.setVisibility(View.VISIBLE);
                    typeIcon.setImageResource(R.mipmap.ic_band_small);
                    // The label is the bank name followed by the account in parentheses, the same
                    // format the list rows use.
                    typeText.setText(userWithdrawAccount.getBankName() + "(" + userWithdrawAccount.getAccount() + ")");
                }
            }
        }
    }
}
