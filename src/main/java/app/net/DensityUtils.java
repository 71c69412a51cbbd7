/*
 * Converts between dp and pixels using the display density, adding 0.5 before truncating to int so
 * positive results round to nearest: 3 dp at density 1.5 gives (int) 5.0 = 5. A null Float
 * argument fails when it is unboxed.
 */
package app.net;

import android.content.Context;

/**
 * 屏幕和像素的密度转换
 */
public class DensityUtils {

    /**
     * px=dp*density+0.5
     * <p>
     * 为什么要加个0.5呢？
     * 因为转换时要取整这里不是四舍五入，所以加上这个是起到四舍五入的效果，这样算出来更准确。
     */
    public static int dpToPx(Context context, Float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    /**
     * dp=px/density+0.5
     */
    public static int pxToDp(Context context, Float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5);
    }

}
