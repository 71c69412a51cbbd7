/*
 * Forwards the sex chosen in the selection dialog to the activity's update request. Both a choice
 * and a cancel close the dialog.
 */
package com.lanrafen.chat.feature.curr.detail;

import android.view.View;

import app.net.SexSelectDialog;

public class SexPickListener implements SexSelectDialog.SexSelectListener {
    public final CurrDetailActivity activity;

    public SexPickListener(CurrDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(View v, SexSelectDialog sexSelectDialog) {
        sexSelectDialog.dismiss();
    }

    @Override
    public void onSexSelected(View v, int sex, SexSelectDialog sexSelectDialog) {
        // The numeric choice is sent as decimal text; for example, 1 becomes "1". The dialog is
        // dismissed right after the request is started.
        CurrDetailActivity.changeSex(activity, String.valueOf(sex));
        sexSelectDialog.dismiss();
    }
}
