package app.net;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil2 {

    public static void show(String msg) {
        ToastUtils.showShort(msg);
    }

    /** Debug toast: shown like any other. */
    public static void d(String msg) {
        show(msg);
    }
}
