package com.google.android.exoplayer2;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Stand-in for ExoPlayer's ExoPlayer and its Builder (ExoPlayer is not served): the built player
 * plays nothing; it reports the item it was given, whether it is told to play, and its state
 * (ready once prepared, idle again once released).
 */
public interface ExoPlayer extends Player {

    final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer() {
                private MediaItem item;
                private boolean playWhenReady;
                private int state = STATE_IDLE;

                @Override
                public void setMediaItem(MediaItem mediaItem) {
                    item = mediaItem;
                }

                @Override
                public void prepare() {
                    if (item != null) state = STATE_READY;
                }

                @Override
                public void play() {
                    playWhenReady = true;
                }

                @Override
                public void pause() {
                    playWhenReady = false;
                }

                @Override
                public void release() {
                    state = STATE_IDLE;
                }

                @Override
                public boolean getPlayWhenReady() {
                    return playWhenReady;
                }

                @Override
                public int getPlaybackState() {
                    return state;
                }

                @Nullable
                @Override
                public MediaItem getCurrentMediaItem() {
                    return item;
                }
            };
        }
    }
}
