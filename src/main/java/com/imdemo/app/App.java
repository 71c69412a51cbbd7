package com.imdemo.app;

import android.app.Application;

import app.net.AppContextHolder;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.context = this;
    }
}
