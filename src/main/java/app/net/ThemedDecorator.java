/*
 * A callback for skinning a RecyclerView, given the QMUI skin manager, the skin index and the
 * theme to resolve resources against.
 */
package app.net;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public interface ThemedDecorator {
    void onDecorate(@NonNull RecyclerView recyclerView, @NonNull QMUISkinManager skinManager, int skinIndex, @NonNull Resources.Theme theme);
}
