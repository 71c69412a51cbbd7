package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Renderer (ExoPlayer is not served): the type RendererVolumeHelper names.
 */
public interface Renderer {
}
