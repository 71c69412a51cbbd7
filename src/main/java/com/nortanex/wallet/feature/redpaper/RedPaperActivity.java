/*
 * Red-packet sending screen. start puts the chatlinkid into the intent, onCreate copies it into a
 * RedPaperVo before the base setup, and on a fresh start the ExclusiveFragment is added to
 * fl_container. getRedPaperVo exposes that shared object.
 */
package com.nortanex.wallet.feature.redpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortanex.androidutils.page.easy.EasyActivity;
import com.nortanex.wallet.R;
import com.nortanex.wallet.databinding.WalletRedpaperActivityBinding;
import com.nortanex.wallet.feature.redpaper.feature.exclusive.ExclusiveFragment;

/**
 * 发红包页：会话的 chatlinkid 由 start 传入，页面内容是专属红包表单
 */
public class RedPaperActivity extends EasyActivity<WalletRedpaperActivityBinding> {
    private final RedPaperVo redPaperVo = new RedPaperVo();

    public static void start(Context context, String chatlinkid) {
        Intent intent = new Intent(context, RedPaperActivity.class);
        intent.putExtra("chatlinkid", chatlinkid);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.wallet_redpaper_activity;
    }

    public RedPaperVo getRedPaperVo() {
        return redPaperVo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so anything created during the base setup, including
        // restored fragments, finds chatlinkid already set.
        redPaperVo.chatlinkid = getIntent().getStringExtra("chatlinkid");
        super.onCreate(savedInstanceState);
        // Added only on a fresh start; after recreation the fragment manager restores the
        // fragment, so adding it again would duplicate it. commitNow attaches it before onCreate
        // returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, ExclusiveFragment.newInstance())
                    .commitNow();
        }
    }
}
