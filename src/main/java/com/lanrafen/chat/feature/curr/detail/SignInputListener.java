/*
 * Sends the typed signature as soon as the dialog is confirmed, and SignUpdateCallback handles the
 * result.
 */
package com.lanrafen.chat.feature.curr.detail;

import android.view.View;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.UpdateSignReq;

import app.net.InputDialog;

public class SignInputListener implements InputDialog.Listener {
    public final CurrDetailActivity activity;

    public SignInputListener(CurrDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(View v, InputDialog inputDialog) {
        inputDialog.dismiss();
    }

    @Override
    public void onConfirm(View v, String inputText, InputDialog inputDialog) {
        // There is no empty or length check here, unlike the nickname listener. Confirming an
        // empty box sends an empty signature and closes the dialog.
        inputDialog.dismiss();
        BaseReq<Void> updateSignReq = new UpdateSignReq(inputText);
        updateSignReq.setCancelTag(activity);
        updateSignReq.get(new SignUpdateCallback(this));
    }
}
