package app.net;

import android.content.res.ColorStateList;
import android.view.View;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.handler.QMUISkinRuleColorStateListHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Applies a color to the more-action background of a QMUIQQFaceView.
 */
public class QQFaceTextColorSetter extends QMUISkinRuleColorStateListHandler
{

    @Override
    public void handle(@NotNull View view, @NotNull String skinName, ColorStateList color)
    {
        // Only a QMUIQQFaceView gets the color. Other views are left unchanged and reported
        // through warnRuleNotSupport with skinName.
        if (view instanceof QMUIQQFaceView)
        {
            ((QMUIQQFaceView) view).setMoreActionBgColor(color);
        }
        else
        {
            QMUISkinHelper.warnRuleNotSupport(view, skinName);
        }
    }
}
