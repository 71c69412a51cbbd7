/*
 * Configures an EditDialog as a single text prompt. It prefills the field from the formatted
 * default text, limits typing to 30 characters, and sets the title and button labels from string
 * resources. Button clicks are forwarded to the InputListener together with this dialog. The
 * confirm handler reads the field stored by initInput, so initInput must have run before confirm
 * is clicked.
 */
package app.net;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.imdemo.app.R;

/**
 * 修改备注
 */
public class NicknameInputPresenter extends EditDialog {
    @Nullable
    public final String defaultText;
    public final InputListener listener;
    /**
     * Set in initInput and read later by the confirm click handler.
     */
    public TextView textField;

    public NicknameInputPresenter(@Nullable String defaultText, InputListener listener) {
        this.defaultText = defaultText;
        this.listener = listener;
    }

    @Override
    public void initInput(TextView textField) {
        this.textField = textField;
        textField.setMinLines(1);
        textField.setHint("");
        // defaultText may be null; it passes through NickFormatter.format before it is shown.
        textField.setText(NickFormatter.format(defaultText));
        // The filter is set after setText, so it limits later edits but does not cut a longer
        // prefilled value.
        textField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // The multi-line flag lets the user enter line breaks, even though only one line is the
        // minimum.
        textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    @Override
    public void initCancelButton(TextView tv_cancel) {
        tv_cancel.setText(getContext().getString(R.string.cancel));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This class does not close the dialog itself; the listener gets the clicked view
                // and this dialog.
                listener.onCancel(v, NicknameInputPresenter.this);
            }
        });
    }

    @Override
    public void initConfirmButton(TextView tv_confirm) {
        tv_confirm.setText(getContext().getString(R.string.agree));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field's text as it is at click time, which may be empty.
                listener.onConfirm(v, textField.getText().toString(), NicknameInputPresenter.this);
            }
        });
    }

    @Override
    public void initTitle(TextView tv_title) {
        tv_title.setText(getContext().getString(R.string.haoyoubeizhu));
    }

    /**
     * 输入回调
     */
    public interface InputListener {
        void onCancel(View v, NicknameInputPresenter dialog);

        void onConfirm(View v, String text, NicknameInputPresenter dialog);
    }

}
