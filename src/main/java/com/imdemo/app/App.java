/*
 * Application entry point: it sets the shared app context first, then starts the map helper, the
 * utility library and Fresco before any screen is created.
 */
package com.imdemo.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanrafen.chat.yanxun.map.helper.MapHelper;
import com.blankj.utilcode.util.Utils;

import app.net.AppContextHolder;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.context = this;
        // Application.onCreate runs once per process, so each of these inits runs once.
        MapHelper.init(this);
        Utils.init(this);
        // No native libraries ship with the app: Fresco keeps its buffers in Java memory.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
    }
}
