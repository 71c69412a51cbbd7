/*
 * Shows the wallet's payment methods in a list. setContentView sets the layout and the toolbar
 * title; fetchData asks the backend for the cards of WalletPay's current pay auth type. The
 * loading dialog stays up until the answer arrives. A success fills the RecyclerView; a refusal
 * opens a one-button dialog with the backend's cause. A transport failure goes to FailedFlowable,
 * which hides the loading dialog and shows the error.
 */
package com.fenretix.sdk.wepay.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.constant.Constants;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.net.api.WepayApi;
import com.fenretix.sdk.wepay.net.bean.AuthTypeName;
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

/** The wallet's bank cards (extra startTime), as the backend lists them; none is ticked or picked here. */
public class BankCardActivity extends BaseActivity {
    @Override
    public void setContentView() {
        setContentView(R.layout.webox_activity_bank_card);
        ((TextView) findViewById(R.id.webox_toolbar_name)).setText(AuthTypeName.ACCESS_CARDlIST.getCode());
    }

    @Override
    public void fetchData() {
        loadCards(WalletPay.Companion.getInstance().getMPayAuthType());
    }

    /** Lists the wallet's cards for this pay auth type; a refusal shows the backend's cause. */
    protected void loadCards(String payAuthType) {
        showLoadingDialog();
        // A new service is built on each load, so it uses the RetrofitClient settings in force at
        // this moment.
        RetrofitClient.getInstance().create(getApplicationContext(), WepayApi.class)
                .queryPaymentModelList(new RequestBean.AllCardList(Constants.token,
                        AuthTypeConvertUtils.authTypeToNetWork(payAuthType)))
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Hidden before either branch, so a refused answer does not leave the loading
                    // dialog up.
                    hideLoadingDialog();
                    // Both statuses must be "SUCCESS"; if either differs, the answer is treated as
                    // a refusal.
                    if ("SUCCESS".equals(result.queryStatus) && "SUCCESS".equals(result.status)) {
                        RecyclerView list = findViewById(R.id.rl);
                        // A layout manager is set again on every successful load, replacing the
                        // previous one.
                        list.setLayoutManager(new LinearLayoutManager(this));
                        // A missing bindCards gives an empty list, so the adapter never receives
                        // null.
                        list.setAdapter(adapter(result.bindCards == null ? new ArrayList<>() : result.bindCards));
                    } else {
                        // A null or empty cause falls back to a fixed message.
                        new Alert2ChooseDialog().showMessage(this,
                                TextUtils.isEmpty(result.cause) ? "未知异常" : result.cause, "", "确定");
                    }
                }, new FailedFlowable(this));
    }

    /** The list's adapter over the backend's cards: none is ticked or picked here. */
    protected ChooseCardRlAdapter adapter(ArrayList<Card> cards) {
        ChooseCardRlAdapter adapter = new ChooseCardRlAdapter(this, cards);
        // -1 is below every row index, so no row matches the current position.
        adapter.setCurrentPosition(-1);
        return adapter;
    }
}
