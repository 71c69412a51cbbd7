/*
 * Edits or deletes one receiving account that arrives as JSON under "drawSelectType". onCreate
 * turns the JSON into an account before initTitle and initView, which both branch on its type.
 * Type 2 uses section ll1 and its two fields, and any other type uses the bank-card section ll2.
 * submitUpdate validates the visible fields, writes them into the same account object and sends
 * it, while deleteAccount sends only its id. Either request finishes the screen on success, and
 * ScanWithdrawListActivity reloads when it resumes.
 */
package com.nortanex.wallet.yanxun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.UserRecieverAccountDeleteReq;
import com.nortanex.httpclient.model.request.UserRecieverAccountUpdateReq;
import com.nortanex.httpclient.model.response.UserRecieverAccountResp.UserWithdrawAccount;
import com.nortanex.wallet.R;

import app.net.ResponseCallback;
import app.net.ToastUtil2;

public class ScanWithdrawUpdateActivity extends TioActivity {

    /**
     * Built from the intent, then changed in place by submitUpdate before the update request is
     * sent.
     */
    public UserWithdrawAccount account;
    public EditText alipayNameEt;
    public EditText alipayAccountEt;
    public EditText bandOwnerNameEt;
    public EditText bandCardAccountEt;
    public EditText bandNameEt;
    public EditText bandSonNameEt;
    public EditText bandCardRemarkEt;

    private void onDeleteClick(View view) {
        deleteAccount();
    }

    public static void start(Context context, String accountStr) {
        Intent intent = new Intent(context, ScanWithdrawUpdateActivity.class);
        intent.putExtra("drawSelectType", accountStr);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_withdraw_update);
        String accountStr = getIntent().getStringExtra("drawSelectType");
        // initTitle and initView read account.getType() right after this, so the extra must be
        // present.
        account = new Gson().fromJson(accountStr, UserWithdrawAccount.class);
        initTitle();
        initView();
        bindEvents();
    }

    private void onUpdateClick(View view) {
        submitUpdate();
    }

    public final void initView() {
        // Type 2 maps to section ll1, matching how ScanWithdrawAddActivity saves that form as type
        // 2.
        int visibleView = account.getType() == 2 ? R.id.ll1 : R.id.ll2;
        findViewById(visibleView).setVisibility(View.VISIBLE);
        alipayNameEt = findViewById(R.id.alipay_name_et);
        alipayAccountEt = findViewById(R.id.alipay_account_et);
        bandOwnerNameEt = findViewById(R.id.band_card_owner_name_et);
        bandCardAccountEt = findViewById(R.id.band_card_account_et);
        bandNameEt = findViewById(R.id.band_name_et);
        bandSonNameEt = findViewById(R.id.band_son_name_et);
        bandCardRemarkEt = findViewById(R.id.band_card_remark_et);

        //put data
        if (account.getType() == 2) {
            //支付宝
            alipayNameEt.setText(account.getName());
            alipayAccountEt.setText(account.getAccount());
        } else {
            //银行卡
            bandOwnerNameEt.setText(account.getName());
            bandCardAccountEt.setText(account.getAccount());
            bandNameEt.setText(account.getBankName());
            bandSonNameEt.setText(account.getBranchName());
            bandCardRemarkEt.setText(account.getRemark());
        }
    }

    /**
     * 更新-收款账户信息
     */
    public final void submitUpdate() {
        if (account.getType() == 2) {
            //修改支付宝账户信息
            String name = alipayNameEt.getText().toString().trim();
            String number = alipayAccountEt.getText().toString().trim();
            // Values are trimmed, so fields of only spaces are refused, and the account stays
            // unchanged when validation fails.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                ToastUtil2.show(getString(R.string.must_edit_info_cannot_null));
                return;
            }

            // Id and type are kept from the original account, so the update targets the same
            // record.
            account.setName(name);
            account.setAccount(number);
        } else {
            //修改银行卡账户信息
            String ownerName = bandOwnerNameEt.getText().toString().trim();
            String cardNumber = bandCardAccountEt.getText().toString().trim();
            String bandName = bandNameEt.getText().toString().trim();
            String sonName = bandSonNameEt.getText().toString().trim();
            String remark = bandCardRemarkEt.getText().toString().trim();
            // Branch name and remark are optional, as in ScanWithdrawAddActivity.
            if (TextUtils.isEmpty(ownerName) || TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(bandName)) {
                ToastUtil2.show(getString(R.string.must_edit_info_cannot_null));
                return;
            }

            account.setName(ownerName);
            account.setAccount(cardNumber);
            account.setBankName(bandName);
            account.setBranchName(sonName);
            account.setRemark(remark);
        }

        BaseReq<String> req = new UserRecieverAccountUpdateReq(account);
        req.setCancelTag(this);
        // Sent with get, like the delete request, while the add screen uses post.
        req.get(new ResponseCallback<String>() {
            @Override
            public void onFailure(String msg) {
                // Shows the server message as given, with no fixed fallback text.
                ToastUtil2.show(msg);
            }

            @Override
            public void onSuccess(String resp) {
                ToastUtil2.show(getString(R.string.update_success));
                finish();
            }
        });
    }


    public final void deleteAccount() {
        // Deletion sends only the account id, and no confirmation is asked before the request.
        BaseReq<String> req = new UserRecieverAccountDeleteReq(account.getId());
        req.setCancelTag(this);
        req.get(new ResponseCallback<String>() {
            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }

            @Override
            public void onSuccess(String resp) {
                ToastUtil2.show(getString(R.string.del_success));
                // Finishing returns to the list, which reloads on resume and so drops the deleted
                // account.
                finish();
            }
        });
    }

    /**
     * 标题
     */
    public final void initTitle() {
        WtTitleBar titleBar = findViewById(R.id.titleBar);
        String titleStr = account.getType() == 2
                ? getString(R.string.select_withdraw_modify_alipay_account)
                : getString(R.string.select_withdraw_modify_band_card_account);
        titleBar.setTitle(titleStr);
    }

    /**
     * 按钮事件
     */
    public final void bindEvents() {
        // Update and delete each have their own button, and each sends one request.
        findViewById(R.id.sure_update_btn).setOnClickListener(this::onUpdateClick);
        findViewById(R.id.sure_delete_btn).setOnClickListener(this::onDeleteClick);
    }
}
