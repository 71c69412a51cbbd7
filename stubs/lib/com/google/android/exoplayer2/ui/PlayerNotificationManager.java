package com.google.android.exoplayer2.ui;

/**
 * Stand-in for ExoPlayer's PlayerNotificationManager (ExoPlayer is not served): only its
 * MediaDescriptionAdapter type, which MediaNotificationHelper names.
 */
public class PlayerNotificationManager {
    public interface MediaDescriptionAdapter {
    }
}
