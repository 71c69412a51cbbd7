/*
 * Checks the nickname typed in the dialog. When it passes, the listener closes the dialog and
 * sends the update, and NickUpdateCallback handles the outcome. When a check fails, it shows a
 * toast and leaves the dialog open so the text can be corrected.
 */
package com.lanrafen.chat.feature.curr.detail;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.imdemo.app.R;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.UpdateNickReq;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import app.net.InputDialog;
import app.net.NickRules;
import app.net.ToastUtil2;

public class NickInputListener implements InputDialog.Listener {
    public final CurrDetailActivity activity;

    public NickInputListener(CurrDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(View v, InputDialog inputDialog) {
        inputDialog.dismiss();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onConfirm(View v, String inputText, InputDialog inputDialog) {
        // Null or empty text stops here, and the dialog stays open.
        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.showShort(activity.getString(R.string.nick_not_empty));
            return;
        }
        try {
            // The minimum counts UTF-8 bytes of the trimmed text. With strictLength the minimum is
            // 4: "abc" (3 bytes) fails, while two CJK characters (6 bytes) pass. Without
            // strictLength any single non-space character passes.
            int minLength = NickRules.strictLength ? 4 : 1;
            if (inputText.trim().getBytes("utf-8").length < minLength) {
                ToastUtil2.show(String.format(Locale.getDefault(), activity.getString(R.string.nick_not_low), minLength));
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        inputDialog.dismiss();
        // The untrimmed text is sent, so leading or trailing spaces reach the server.
        BaseReq<Void> updateNickReq = new UpdateNickReq(inputText);
        updateNickReq.setCancelTag(activity);
        updateNickReq.get(new NickUpdateCallback(this));
    }
}
