/*
 * Reports a successful nickname update with a toast and reloads the profile through the activity's
 * presenter. A failure shows nothing and does not refresh.
 */
package com.lanrafen.chat.feature.curr.detail;

import com.blankj.utilcode.util.ToastUtils;
import com.imdemo.app.R;

import app.net.ResponseCallback;

public class NickUpdateCallback extends ResponseCallback<Void> {
    public final NickInputListener listener;

    public NickUpdateCallback(NickInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void data) {
        ToastUtils.showShort(listener.activity.getString(R.string.repair_success));
        // The refresh redraws the page, so the nickname row shows the name the server now holds.
        CurrDetailActivity.getPresenter(listener.activity).refresh();
    }

    @Override
    public void onFailure(String message) {
    }
}
