package app.net;

import android.content.res.ColorStateList;
import android.view.View;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import org.jetbrains.annotations.NotNull;

/**
 * Applies a color to the more-action background of a QMUIQQFaceView.
 */
public class QQFaceTextColorSetter extends SkinColorStateListHandler
{

    @Override
    public void applyColor(@NotNull View view, @NotNull String skinName, ColorStateList color)
    {
        // Only a QMUIQQFaceView gets the color. Other views are left unchanged and reported
        // through warnUnsupported with skinName.
        if (view instanceof QMUIQQFaceView)
        {
            ((QMUIQQFaceView) view).setMoreActionBgColor(color);
        }
        else
        {
            SkinRuleWarnings.warnUnsupported(view, skinName);
        }
    }
}
