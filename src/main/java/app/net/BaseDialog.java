/*
 * Base for centred pop-up dialogs built from a subclass layout. showDialog creates a styled
 * Dialog, sets both cancel flags and the cancel listener, and shows it. Only then does it inflate
 * getLayoutRes into the window and size it to wrap content, so the layout goes onto a dialog that
 * is already showing. dialog, rootView and context are set only by showDialog, so before it runs
 * findView throws and dismiss does nothing. onViewInflated is called after inflation but before
 * setContentView, when findView already works.
 */
package app.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortanex.androidutils.R;

public abstract class BaseDialog {
    public Dialog dialog;
    public View rootView;
    public Context context;

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    /**
     * 必须重写，用于设置 Dialog 的布局。
     */
    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * 可重写，在 contentView 填充成功后回调。
     * 外部可重写该方法，方便第一时间使用findView。
     */
    public void onViewInflated() {
    }

    /**
     * The generic return is unchecked, so a wrong view type shows up as a ClassCastException where
     * the caller assigns the result.
     */
    public final <T extends View> T findView(@IdRes int id) {
        if (rootView == null) {
            throw new NullPointerException("rootView is null");
        }
        return rootView.findViewById(id);
    }

    public void showDialog(
            @NonNull Context context,
            boolean cancelable,
            boolean canceledOnTouchOutside,
            @Nullable DialogInterface.OnCancelListener cancelListener
    ) {
        this.context = context;
        dialog = new Dialog(context, R.style.tio_dialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Cancelling dismisses the dialog first and only then tells the caller's listener, if one
        // was passed.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                BaseDialog.this.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel(dialogInterface);
                }
            }
        });
        dialog.show();

        Window window = dialog.getWindow();
        // Without a window nothing is inflated and rootView keeps its old value, which is null on
        // a first show.
        if (window != null) {
            rootView = window.getLayoutInflater().inflate(getLayoutRes(), null);
            onViewInflated();
            window.setContentView(rootView);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 点击外部可消失的弹窗。
     */
    public void showCancelable(@NonNull Context context) {
        showDialog(context, true, true, null);
    }

    /**
     * 点击外部不消失的弹窗。
     */
    public void showNonCancelable(@NonNull Context context) {
        showDialog(context, false, false, null);
    }
}
