package com.fenretix.sdk.wepay.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.constant.Constants;
import com.fenretix.sdk.wepay.net.api.WepayApi;
import com.fenretix.sdk.wepay.net.bean.Card;
import com.fenretix.sdk.wepay.net.bean.RequestBean;
import com.fenretix.sdk.wepay.net.client.RetrofitClient;
import com.fenretix.sdk.wepay.net.rxjava.FailedFlowable;
import com.fenretix.sdk.wepay.ui.adapter.ChooseCardRlAdapter;
import com.fenretix.sdk.wepay.ui.base.BaseActivity;
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog;
import com.fenretix.sdk.wepay.utlis.AuthTypeConvertUtils;

import java.util.ArrayList;

import app.net.IoSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Finds a forgotten pay password (extras isSupportCredit, businessCode): the wallet's cards; the one
 * picked is checked by a code to the wallet's phone, which leads on to a new password.
 */
public class FindPasswordActivity extends BaseActivity {
    @Override
    public void setContentView() {
        setContentView(R.layout.webox_activity_find_password);
    }

    @Override
    public void fetchData() {
        ((TextView) findViewById(R.id.webox_toolbar_name)).setText("找回支付密码");
        showLoadingDialog();
        RetrofitClient.getInstance().create(getApplicationContext(), WepayApi.class)
                .queryPaymentModelList(new RequestBean.AllCardList(Constants.token,
                        AuthTypeConvertUtils.authTypeToNetWork("PAY_PASSWORD")))
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoadingDialog();
                    if (!"SUCCESS".equals(result.status) || !"SUCCESS".equals(result.queryStatus)) {
                        new Alert2ChooseDialog().showMessage(this,
                                TextUtils.isEmpty(result.cause) ? "未知异常" : result.cause, "", "确定");
                        return;
                    }
                    ArrayList<Card> cards = new ArrayList<>();
                    if (result.bindCards != null) {
                        for (Card card : result.bindCards) {
                            if (!"BALANCE".equals(card.bankCardType)) cards.add(card);
                        }
                    }
                    ChooseCardRlAdapter adapter = new ChooseCardRlAdapter(this, cards);
                    adapter.setCurrentPosition(-1);
                    adapter.setItemClickListener((position, id, bankLogo, cardName, bankCardType) -> {
                        startActivity(new Intent(this, AuthenticationPhoneActivity.class)
                                .putExtra("isForgetPassword", true)
                                .putExtra("bindCardId", id)
                                .putExtra("phoneNumber", Constants.mobileDesc)
                                .putExtra("businessCode", getIntent().getStringExtra("businessCode")));
                        finish();
                    });
                    RecyclerView list = findViewById(R.id.rl);
                    list.setLayoutManager(new LinearLayoutManager(this));
                    list.setAdapter(adapter);
                }, new FailedFlowable(this));
    }
}
