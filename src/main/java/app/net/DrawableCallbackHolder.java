package app.net;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;

import javax.annotation.Nullable;

/**
 * Backend that draws frames onto a canvas.
 */
public interface DrawableCallbackHolder extends FrameBackend {

    /**
     * Sets the bounds to draw in.
     */
    void setBounds(Rect bounds);

    /**
     * Draws a frame on the canvas provided.
     *
     * @param parent      the parent Drawable.
     * @param canvas      Canvas to render to.
     * @param frameNumber the frame to render.
     * @return whether the frame was drawn.
     */
    boolean drawFrame(Drawable parent, Canvas canvas, int frameNumber);

    /**
     * Sets an alpha value to use for any following {@link #drawFrame(Drawable, Canvas, int)} calls.
     *
     * @param alpha an alpha value to use for any draws. This is an integer in [0, 255].
     */
    void setAlpha(@IntRange(from = 0, to = 255) int alpha);

    /**
     * Sets a color filter.
     */
    void setColorFilter(@Nullable ColorFilter colorFilter);

    /**
     * Number of frames this backend reports.
     */
    int getFrameCount();

    /**
     * Frame index the backend currently reports.
     */
    int getFrameIndex();


    /**
     * Clears whatever state the backend holds for drawing.
     */
    void clear();
}
