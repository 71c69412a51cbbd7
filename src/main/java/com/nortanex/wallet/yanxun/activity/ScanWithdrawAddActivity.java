/*
 * Form for creating a receiving account, chosen by the "add_type" extra: 1 (the default) shows
 * section ll1, and any other value shows the bank-card section ll2. onCreate reads the type before
 * initTitle and initView, because both pick their title and visible section from it. Submitting
 * reads the visible fields and requires the mandatory ones. It then fills a new
 * UserWithdrawAccount with type 2 or 3, posts it, and finishes on success.
 */
package com.nortanex.wallet.yanxun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.UserRecieverAccountAddReq;
import com.nortanex.httpclient.model.response.UserRecieverAccountResp.UserWithdrawAccount;
import com.nortanex.wallet.R;

import app.net.ResponseCallback;
import app.net.ToastUtil2;

public class ScanWithdrawAddActivity extends TioActivity {

    /**
     * 1 selects the ll1 form, saved as type 2; any other value selects the bank-card form, saved
     * as type 3.
     */
    public int addType;
    public EditText alipayNameEt;
    public EditText alipayAccountEt;
    public EditText bandOwnerNameEt;
    public EditText bandCardAccountEt;
    public EditText bandNameEt;
    public EditText bandSonNameEt;
    public EditText bandCardRemarkEt;

    private void onSubmitClick(View view) {
        submitAccount();
    }

    public static void start(Context context, int addType) {
        Intent intent = new Intent(context, ScanWithdrawAddActivity.class);
        intent.putExtra("add_type", addType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_withdraw_add);
        addType = getIntent().getIntExtra("add_type", 1);
        initTitle();
        initView();
        bindEvents();
    }

    public final void initView() {
        // Both sections are in the layout and all fields are looked up, but only the section for
        // addType is made visible.
        int res = addType == 1 ? R.id.ll1 : R.id.ll2;
        findViewById(res).setVisibility(View.VISIBLE);
        alipayNameEt = findViewById(R.id.alipay_name_et);
        alipayAccountEt = findViewById(R.id.alipay_account_et);
        bandOwnerNameEt = findViewById(R.id.band_card_owner_name_et);
        bandCardAccountEt = findViewById(R.id.band_card_account_et);
        bandNameEt = findViewById(R.id.band_name_et);
        bandSonNameEt = findViewById(R.id.band_son_name_et);
        bandCardRemarkEt = findViewById(R.id.band_card_remark_et);
    }

    /**
     * 提交提现信息-添加
     */
    public final void submitAccount() {
        UserWithdrawAccount account = new UserWithdrawAccount();
        if (addType == 1) {
            //添加支付宝账户
            String name = alipayNameEt.getText().toString().trim();
            String number = alipayAccountEt.getText().toString().trim();
            // The fields are trimmed first, so input of only spaces counts as empty and is
            // refused.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                ToastUtil2.show(getString(R.string.must_edit_info_cannot_null));
                return;
            }
            // Type 2 is the type ScanWithdrawListActivity filters out of its list.
            account.setType(2);
            account.setName(name);
            account.setAccount(number);
        } else {
            //添加银行卡账户
            String ownerName = bandOwnerNameEt.getText().toString().trim();
            String cardNumber = bandCardAccountEt.getText().toString().trim();
            String bandName = bandNameEt.getText().toString().trim();
            String sonName = bandSonNameEt.getText().toString().trim();
            String remark = bandCardRemarkEt.getText().toString().trim();
            // Branch name and remark are optional and may be sent as empty strings.
            if (TextUtils.isEmpty(ownerName) || TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(bandName)) {
                ToastUtil2.show(getString(R.string.must_edit_info_cannot_null));
                return;
            }
            // Type 3 is the only type ScanWithdrawActivity.applyWithdraw accepts for a withdrawal.
            account.setType(3);
            account.setName(ownerName);
            account.setAccount(cardNumber);
            account.setBankName(bandName);
            account.setBranchName(sonName);
            account.setRemark(remark);
        }

        BaseReq<String> req = new UserRecieverAccountAddReq(account);
        req.setCancelTag(this);
        req.post(new ResponseCallback<String>() {
            @Override
            public void onFailure(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    // Uses a fixed message when the server gives none.
                    msg = "添加收款账户失败，请稍后重试";
                }
                ToastUtil2.show(msg);
            }

            @Override
            public void onSuccess(String resp) {
                ToastUtil2.show(getString(R.string.add_success));
                // When opened from ScanWithdrawListActivity, finishing returns there, and its
                // onResume reloads the accounts because its onPause set needRefresh.
                finish();
            }
        });
    }


    /**
     * 标题
     */
    public final void initTitle() {
        WtTitleBar titleBar = findViewById(R.id.titleBar);
        // The title follows the same addType rule as the visible section: 1 gives the ll1 title,
        // anything else the bank-card title.
        String titleStr = getString(addType == 1
                ? R.string.select_withdraw_add_alipay_account
                : R.string.select_withdraw_add_band_card_account);
        titleBar.setTitle(titleStr);
    }

    /**
     * 绑定事件
     */
    public final void bindEvents() {
        findViewById(R.id.sure_band_btn).setOnClickListener(this::onSubmitClick);
    }
}
