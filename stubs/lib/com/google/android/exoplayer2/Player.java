package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

/**
 * Stand-in for ExoPlayer's Player (ExoPlayer is not served): the type MediaNotificationHelper
 * names, with the calls a player screen makes. It decodes nothing: it keeps what it was told to
 * play and whether it should be playing.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void play();

    void pause();

    void release();

    boolean getPlayWhenReady();

    int getPlaybackState();

    @Nullable
    MediaItem getCurrentMediaItem();
}
