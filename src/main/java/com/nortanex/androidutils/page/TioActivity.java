package com.nortanex.androidutils.page;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class TioActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
