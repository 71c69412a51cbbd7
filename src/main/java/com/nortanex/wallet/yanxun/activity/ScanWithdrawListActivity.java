/*
 * Lists the user's receiving accounts below an add row at position 0. Tapping an account returns
 * it to the caller, or opens it for editing in edit mode. loadData posts the account request and
 * rebuilds accounts with an empty placeholder first, then the server items, skipping type 2.
 * Because onPause sets needRefresh, coming back from the add or edit screens reloads the list in
 * onResume. The chosen account goes back as JSON under "drawSelectType" with RESULT_OK.
 */
package com.nortanex.wallet.yanxun.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.UserRecieverAccountReq;
import com.nortanex.httpclient.model.response.UserRecieverAccountResp;
import com.nortanex.httpclient.model.response.UserRecieverAccountResp.UserWithdrawAccount;
import com.nortanex.wallet.R;

import java.util.ArrayList;
import java.util.List;

import app.net.ResponseCallback;
import app.net.ToastUtil2;

/**
 * 收款账户列表
 */
public class ScanWithdrawListActivity extends BaseListActivity {
    /**
     * Index 0 holds an empty placeholder for the add row, and real accounts start at index 1.
     */
    public List<UserWithdrawAccount> accounts = new ArrayList<>();
    /**
     * Stays false until the first onPause, so the first onResume does not reload, while every
     * later resume does.
     */
    public boolean needRefresh;
    public boolean editMode;

    private void onAddAccountClick(View view) {
        // Passing 2 opens the bank-card form, since ScanWithdrawAddActivity treats only 1 as the
        // other form.
        ScanWithdrawAddActivity.start(this, 2);
    }

    private void onAccountClick(UserWithdrawAccount item, View view) {
        if (editMode) {
            //编辑模式,跳转修改界面
            ScanWithdrawUpdateActivity.start(this, new Gson().toJson(item));
        } else {
            //普通模式，返回信息
            Intent intent = new Intent();
            intent.putExtra("drawSelectType", new Gson().toJson(item));
            // ScanWithdrawActivity reads this extra under request code 1 and turns it back into an
            // account.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void onEditToggle(TextView tvRight, View v) {
        editMode = !editMode;
        tvRight.setText(getString(editMode ? R.string.cancel : R.string.edit));
        // refresh
        notifyDataChanged();
    }

    @Override
    public void initView() {
        // Two empty entries stand in before the first load, and loadData replaces them.
        accounts.add(new UserWithdrawAccount());
        accounts.add(new UserWithdrawAccount());
        initActionBar();
    }

    @Override
    public void loadData(int currPage) {
        BaseReq<UserRecieverAccountResp> req = new UserRecieverAccountReq();
        req.setCancelTag(this);
        req.post(new ResponseCallback<UserRecieverAccountResp>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.e("==>" + msg);
                // loading is cleared on failure as well as on success.
                loading = false;
                ToastUtil2.show(msg);
            }

            @Override
            public void onSuccess(UserRecieverAccountResp resp) {
                accounts.clear();
                // Placeholder for the add row, matching the position 0 case in bindViewHolder.
                accounts.add(new UserWithdrawAccount());
                for (UserWithdrawAccount item : resp.getList()) {
                    //过滤支付宝
                    if (item != null && item.getType() == 2) {
                        continue;
                    }
                    accounts.add(item);
                }
                setData(accounts);
                loading = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Reloads from page 0 after returning from any screen, including the add and edit
            // screens.
            loadData(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needRefresh = true;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_scan_withdraw_add, parent, false);
        return new ScanWithDrawSelectTypeViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanWithDrawSelectTypeViewHolder itemHolder = (ScanWithDrawSelectTypeViewHolder) holder;
        // Position 0 is drawn as the add row and never reads accounts.get(0).
        if (position == 0) {
            itemHolder.addTv.setVisibility(View.VISIBLE);
            itemHolder.typeIcon.setVisibility(View.GONE);
            itemHolder.typeText.setVisibility(View.GONE);
            itemHolder.nextIcon.setVisibility(View.GONE);
            itemHolder.addTv.setText(getString(R.string.select_withdraw_add_band_card_account));
            itemHolder.itemAddLayout.setOnClickListener(this::onAddAccountClick);
            itemHolder.divider.setVisibility(View.VISIBLE);
        } else {
            UserWithdrawAccount item = accounts.get(position);
            itemHolder.addTv.setVisibility(View.GONE);
            itemHolder.typeIcon.setVisibility(View.VISIBLE);
            itemHolder.typeText.setVisibility(View.VISIBLE);
            // The arrow appears only in edit mode, when a tap opens the edit screen.
            itemHolder.nextIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
            itemHolder.divider.setVisibility(View.GONE);
            itemHolder.typeIcon.setImageResource(R.mipmap.ic_band_small);
            // Label format is the bank name followed by the account in parentheses, the same as
            // ScanWithdrawActivity's selected label.
            itemHolder.typeText.setText(item.getBankName() + "(" + item.getAccount() + ")");
            // Each row's listener captures the item bound at that moment, so a tap reports that
            // account.
            itemHolder.itemAddLayout.setOnClickListener(view -> onAccountClick(item, view));
        }
    }

    public final void initActionBar() {
        WtTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.select_withdraw_type));
        TextView tvRight = titleBar.getTvRight();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.edit));

        // The right-hand title text toggles edit mode and shows "cancel" while edit mode is on.
        tvRight.setOnClickListener(v -> onEditToggle(tvRight, v));
    }


    /**
     * One item layout serves both the add row and the account rows; bindViewHolder chooses which
     * views are visible.
     */
    public class ScanWithDrawSelectTypeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemAddLayout;
        public TextView addTv;
        public ImageView typeIcon;
        public TextView typeText;
        public ImageView nextIcon;
        public View divider;

        public ScanWithDrawSelectTypeViewHolder(View itemView) {
            super(itemView);
            itemAddLayout = itemView.findViewById(R.id.item_add);
            addTv = itemView.findViewById(R.id.add_tv);//新增收款银行
            typeIcon = itemView.findViewById(R.id.type_iv);//icon
            typeText = itemView.findViewById(R.id.type_tv);//账号类型
            nextIcon = itemView.findViewById(R.id.next_iv);//箭头
            divider = itemView.findViewById(R.id.cc);//分割线
        }
    }
}
