/*
 * The setters only store values; onViewInflated copies them into the inflated views and wires the
 * buttons, and show() opens the dialog with the stored cancelable flag. A callback must be set
 * before a button is tapped, because both click handlers call it directly.
 */
package app.net;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.imdemo.app.R;

import java.nio.charset.StandardCharsets;

/**
 * A dialog with a title, one text field (at most maxLength characters and maxBytes UTF-8 bytes)
 * and cancel/confirm buttons; the listener decides when it closes.
 */
public class InputDialog extends BaseDialog {
    private final Context activity;
    private String title, hint, confirmText, content;
    /**
     * Integer.MAX_VALUE means no limit unless setMaxLength or setMaxBytes lowers it.
     */
    private int maxLength = Integer.MAX_VALUE;
    private int maxBytes = Integer.MAX_VALUE;
    private boolean cancelable = true;
    private Callback callback;

    public InputDialog(Context activity) {
        this.activity = activity;
    }

    public interface Callback {
        void onCancel(android.view.View v, InputDialog dialog);

        void onConfirm(android.view.View v, String text, InputDialog dialog);
    }

    public interface Listener extends Callback {
    }

    /** The caller's own id for this dialog; the dialog itself does not use it. */
    public InputDialog setRequestCode(int requestCode) {
        return this;
    }

    public InputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public InputDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public InputDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public InputDialog setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
        return this;
    }

    public InputDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public InputDialog setDefaultText(String text) {
        return setContent(text);
    }

    public InputDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public InputDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public InputDialog setListener(Listener listener) {
        return setCallback(listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tio_dialog_input;
    }

    @Override
    public void onViewInflated() {
        EditText input = findView(R.id.et_input);
        ((TextView) findView(R.id.tv_title)).setText(title);
        input.setHint(hint);
        // The length filter runs first and the byte filter then trims what is left. For example,
        // with maxBytes 6, a field holding "ab" and "你好" pasted in (3 bytes each), the loop drops
        // one character, so only "你" is kept for 5 bytes.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), (source, start, end, dest, dstart, dend) -> {
            // Keeps as much of the typed text as fits in maxBytes.
            String rest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
            int keep = end;
            while (keep > start && (rest + source.subSequence(start, keep)).getBytes(StandardCharsets.UTF_8).length > maxBytes) keep--;
            // Returning null tells the framework to keep the source unchanged.
            return keep == end ? null : source.subSequence(start, keep);
        }});
        // setText also runs through the filters, so prefilled content over either limit is cut.
        input.setText(content);
        // A null confirm text leaves the label from the layout.
        if (confirmText != null) ((TextView) findView(R.id.tv_confirm)).setText(confirmText);
        findView(R.id.tv_cancel).setOnClickListener(v -> callback.onCancel(v, this));
        // The text is passed untrimmed; the callback does any trimming.
        findView(R.id.tv_confirm).setOnClickListener(v -> callback.onConfirm(v, input.getText().toString(), this));
    }

    public void show() {
        // One flag sets both cancel options passed to showDialog.
        showDialog(activity, cancelable, cancelable, null);
    }
}
