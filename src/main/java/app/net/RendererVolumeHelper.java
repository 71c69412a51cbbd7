/*
 * Holds setVolume, whose body is empty, so calls leave the renderer unchanged.
 */
package app.net;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererVolumeHelper {

    public static void setVolume(Renderer renderer, float volume) throws ExoPlaybackException {
    }

}
