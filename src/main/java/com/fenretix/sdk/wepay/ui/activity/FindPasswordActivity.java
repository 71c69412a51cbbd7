package com.fenretix.sdk.wepay.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.constant.Constants;
import com.fenretix.sdk.wepay.net.bean.Card;
import com.fenretix.sdk.wepay.ui.adapter.ChooseCardRlAdapter;

import java.util.ArrayList;

/**
 * Finds a forgotten pay password (extras isSupportCredit, businessCode): the wallet's cards, loaded as the card
 * list loads them; the one picked is checked by a code to the wallet's phone, which leads on to a new password.
 */
public class FindPasswordActivity extends BankCardActivity {
    @Override
    public void setContentView() {
        setContentView(R.layout.webox_activity_find_password);
        ((TextView) findViewById(R.id.webox_toolbar_name)).setText("找回支付密码");
    }

    @Override
    public void fetchData() {
        loadCards("PAY_PASSWORD");
    }

    @Override
    protected ChooseCardRlAdapter adapter(ArrayList<Card> cards) {
        ArrayList<Card> bankCards = new ArrayList<>();
        for (Card card : cards) {
            if (!"BALANCE".equals(card.bankCardType)) bankCards.add(card);
        }
        ChooseCardRlAdapter adapter = super.adapter(bankCards);
        adapter.setItemClickListener((position, id, bankLogo, cardName, bankCardType) -> {
            startActivity(new Intent(this, AuthenticationPhoneActivity.class)
                    .putExtra("isForgetPassword", true)
                    .putExtra("bindCardId", id)
                    .putExtra("phoneNumber", Constants.mobileDesc)
                    .putExtra("businessCode", getIntent().getStringExtra("businessCode")));
            finish();
        });
        return adapter;
    }
}
