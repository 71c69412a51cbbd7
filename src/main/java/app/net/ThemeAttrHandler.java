package app.net;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public abstract class ThemeAttrHandler implements ThemeAttrApplier {

    @Override
    public final void applyThemeAttribute(@NotNull DecoratedItem skinItem, @NotNull View view, @NotNull Resources.Theme theme, @NotNull String attrName, int resId) {
        // The resource is resolved through the theme into a colour, and skinItem is not used.
        // Subclasses only decide how the colour applies.
        applyThemeColor(view, attrName, ThemeUtils.getColor(theme, resId));
    }

    /**
     * 需要指明：把什么属性（attrName）应用到什么控件（view）上，用什么值（Color）？
     */
    public abstract void applyThemeColor(@NonNull View view, @NonNull String attrName, int color);

}
