/*
 * Contract for a multi-frame image decoder: counts, an optional clip rectangle, and copying frames
 * into Bitmaps.
 */
package app.net;

import android.graphics.Bitmap;
import android.graphics.Rect;

import javax.annotation.Nullable;

public interface FrameDecoder {

    int getFrameCount();

    int getLoopCount();

    void setClipRect(@Nullable Rect clipRect);

    boolean copyFrame(int frameIndex, Bitmap bitmap);
}
