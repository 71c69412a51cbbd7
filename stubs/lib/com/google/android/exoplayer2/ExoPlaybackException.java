package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException (ExoPlayer is not served).
 */
public class ExoPlaybackException extends Exception {
}
