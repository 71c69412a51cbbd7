package com.fenretix.sdk.wepay.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.constant.Constants;
import com.fenretix.sdk.wepay.ui.view.dialog.LoadingDialog;
import com.fenretix.sdk.wepay.utlis.ActivityManager;

/** A screen of the SDK: content, then tool bar, then data; a loading dialog; known to ActivityManager. */
public class BaseActivity extends AppCompatActivity {
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().add(this);
        setContentView();
        initActionBar();
        fetchData();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getActivityManager().remove(this);
        hideLoadingDialog();
        super.onDestroy();
    }

    /** The plain screen: tool bar and one line of text. */
    public void setContentView() {
        setContentView(R.layout.webox_activity_simple);
    }

    /** Colours the tool bar, shows the title the caller passed and lets back close the screen. */
    public void initActionBar() {
        View bar = findViewById(R.id.webox_toolbar);
        TextView name = findViewById(R.id.webox_toolbar_name);
        if (bar == null || name == null) return;
        bar.setBackgroundColor(Color.parseColor(Constants.toolBarColor));
        name.setTextColor(Color.parseColor(Constants.toolBarTextColor));
        String title = getIntent().getStringExtra("toolBarTitle");
        if (TextUtils.isEmpty(name.getText()) && !TextUtils.isEmpty(title)) name.setText(title);
        findViewById(R.id.webox_toolbar_back).setOnClickListener(v -> onBackPressed());
    }

    public void fetchData() {
    }

    public void showLoadingDialog() {
        if (isFinishing() || isDestroyed()) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}
