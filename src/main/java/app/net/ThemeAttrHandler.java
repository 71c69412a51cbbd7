package app.net;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.skin.handler.IQMUISkinRuleHandler;
import com.qmuiteam.qmui.util.QMUIResHelper;

import org.jetbrains.annotations.NotNull;

public abstract class ThemeAttrHandler implements IQMUISkinRuleHandler {

    @Override
    public final void handle(@NotNull QMUISkinManager skinManager, @NotNull View view, @NotNull Resources.Theme theme, @NotNull String attrName, int resId) {
        // The resource is resolved through the theme into a colour, and skinManager is not used.
        // Subclasses only decide how the colour applies.
        applyThemeColor(view, attrName, QMUIResHelper.getAttrColor(theme, resId));
    }

    /**
     * 需要指明：把什么属性（attrName）应用到什么控件（view）上，用什么值（Color）？
     */
    public abstract void applyThemeColor(@NonNull View view, @NonNull String attrName, int color);

}
