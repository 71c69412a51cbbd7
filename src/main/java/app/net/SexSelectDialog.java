/*
 * Bottom action sheet offering male (1), female (2) or cancel. Each tap goes to the listener
 * together with the dialog, and nothing here dismisses it. The listener must be set before show,
 * because the click handlers call it directly.
 */
package app.net;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.imdemo.app.R;

/**
 * Picks the sex: male (1) or female (2), or cancel.
 */
public class SexSelectDialog extends BaseDialog {
    /**
     * Codes handed to onSexSelected.
     */
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    /**
     * Context the dialog is shown in.
     */
    private final Context activity;
    private SexSelectListener listener;

    public SexSelectDialog(Context activity) {
        this.activity = activity;
    }

    public interface SexSelectListener {
        void onCancel(View v, SexSelectDialog dialog);

        void onSexSelected(View v, int sex, SexSelectDialog dialog);
    }

    public SexSelectDialog setListener(SexSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tio_dialog_action_sheet;
    }

    @Override
    public void onViewInflated() {
        ((TextView) findView(R.id.tv_item_0)).setText(R.string.sex_male);
        ((TextView) findView(R.id.tv_item_1)).setText(R.string.sex_female);
        // The sheet's first two rows are reused as the male and female choices.
        findView(R.id.tv_item_0).setOnClickListener(v -> listener.onSexSelected(v, MALE, this));
        findView(R.id.tv_item_1).setOnClickListener(v -> listener.onSexSelected(v, FEMALE, this));
        findView(R.id.tv_cancel).setOnClickListener(v -> listener.onCancel(v, this));
    }

    public void show() {
        // The dialog window exists only after showCancelable, so the gravity is set afterwards; a
        // missing window keeps the default position.
        showCancelable(activity);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
}
