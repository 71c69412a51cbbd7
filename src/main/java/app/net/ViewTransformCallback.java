/*
 * Declares callbacks that receive a graphics Matrix and a RectF bounds rectangle.
 */
package app.net;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface ViewTransformCallback {
    void applyMatrix(Matrix matrix);

    void applyBounds(RectF rectF);
}
