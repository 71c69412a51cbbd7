/*
 * Single-method callback interface that receives a Bitmap through accept.
 */
package app.net;

import android.graphics.Bitmap;

public interface BitmapConsumer {
    void accept(Bitmap data);
}
