package app.net;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface ThemedDecorator {
    /**
     * Receives the current theme so decoration can use themed values.
     */
    void onDecorate(@NonNull RecyclerView recyclerView, @NonNull DecoratedItem decoratedItem, int i, @NonNull Resources.Theme theme);
}
