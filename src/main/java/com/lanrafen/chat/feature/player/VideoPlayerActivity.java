/*
 * Shows a video from a URL passed as an intent extra and ties a VideoPlayerController to the
 * activity's lifecycle. The controller is built and bound to the layout's player view in onCreate,
 * paused and resumed with the activity, and released on destroy. Back presses go to the controller
 * first.
 */
package com.lanrafen.chat.feature.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.imdemo.app.R;
import com.lanrafen.chat.databinding.TioVideoPlayerActivityBinding;
import com.nortanex.androidutils.page.TioActivity;

import app.net.ImmersiveUtils;
import app.net.StatusBarUtils;
import app.net.VideoPlayerController;
import app.net.VideoPlayerHost;

/**
 * 视频全屏页。
 */
public class VideoPlayerActivity extends TioActivity implements VideoPlayerHost {
    /**
     * The extra key written here must match the one getVideoUrl reads.
     */
    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("EXTRA_VIDEO_URL", videoUrl);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public VideoPlayerController player;

    @Override
    public void onBackPressed() {
        // When the controller reports that it handled the press, the activity stays open.
        if (player.handleBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enable(this);
        StatusBarUtils.setTransparent(this);
        TioVideoPlayerActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.tio_video_player_activity);
        // The controller is created only here, so the other lifecycle callbacks depend on onCreate
        // having run first.
        player = new VideoPlayerController(this);
        player.setup(binding.playerView, getVideoUrl());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.resume();
    }

    public final String getVideoUrl() {
        return getIntent().getStringExtra("EXTRA_VIDEO_URL");
    }
}
