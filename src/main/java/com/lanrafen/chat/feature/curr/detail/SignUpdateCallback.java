/*
 * Handles the result of a signature update. Success shows a saved toast, and both success and
 * failure reload the profile through the activity's presenter.
 */
package com.lanrafen.chat.feature.curr.detail;

import com.blankj.utilcode.util.ToastUtils;
import com.imdemo.app.R;

import app.net.ResponseCallback;

public class SignUpdateCallback extends ResponseCallback<Void> {
    public final SignInputListener listener;

    public SignUpdateCallback(SignInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void data) {
        ToastUtils.showShort(listener.activity.getString(R.string.save_success));
        CurrDetailActivity.getPresenter(listener.activity).refresh();
    }

    @Override
    public void onFailure(String message) {
        // Failure shows no message. The reload only redraws the signature as the server holds it.
        CurrDetailActivity.getPresenter(listener.activity).refresh();
    }
}
