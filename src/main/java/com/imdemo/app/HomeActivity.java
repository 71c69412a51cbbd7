package com.imdemo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrafen.chat.feature.home.user.UserFragment;
import com.nortanex.androidutils.page.TioActivity;

/**
 * Home: hosts the contacts, groups and "me" tabs.
 */
public class HomeActivity extends TioActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_home_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new UserFragment()).commitNow();
        }
    }
}
