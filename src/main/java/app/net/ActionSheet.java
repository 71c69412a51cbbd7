/*
 * Builds a bottom dialog with two items and a cancel row: getLayoutRes names the layout,
 * onViewInflated fills it and wires each tap to the Listener from setListener, and show opens it
 * cancelable and moves its window to the bottom.
 */
package app.net;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.imdemo.app.R;

/**
 * The bottom sheet that picks a photo source: item 0 the camera, item 1 the album, then cancel.
 */
public class ActionSheet extends BaseDialog {
    private final Context activity;
    private Listener listener;

    public ActionSheet(Context activity) {
        this.activity = activity;
    }

    public interface Listener {
        void onCancel(View v, ActionSheet sheet);

        void onItemClick(View v, int position, ActionSheet sheet);
    }

    public ActionSheet setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tio_dialog_action_sheet;
    }

    @Override
    public void onViewInflated() {
        ((TextView) findView(R.id.tv_item_0)).setText(R.string.take_photo);
        ((TextView) findView(R.id.tv_item_1)).setText(R.string.pick_from_album);
        // The listener is read at tap time, so setListener must have been called before the sheet
        // is tapped; with none set, a tap throws NullPointerException.
        findView(R.id.tv_item_0).setOnClickListener(v -> listener.onItemClick(v, 0, this));
        findView(R.id.tv_item_1).setOnClickListener(v -> listener.onItemClick(v, 1, this));
        findView(R.id.tv_cancel).setOnClickListener(v -> listener.onCancel(v, this));
    }

    public void show() {
        showCancelable(activity);
        // The window is moved only after showCancelable has run; a null window keeps the default
        // placement.
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
}
