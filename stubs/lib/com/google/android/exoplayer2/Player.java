package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Player (ExoPlayer is not served): the type MediaNotificationHelper
 * names.
 */
public interface Player {
}
