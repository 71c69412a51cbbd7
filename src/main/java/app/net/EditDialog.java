package app.net;

import android.widget.TextView;

import com.imdemo.app.R;

/**
 * An input dialog: title, input, cancel and confirm. Subclasses set each part up in its init
 * method; they run once the layout is inflated, so getContext() is set by then.
 */
public class EditDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.tio_edit_dialog;
    }

    @Override
    public void onViewInflated() {
        initTitle(findView(R.id.tv_title));
        initInput(findView(R.id.et_input));
        initCancelButton(findView(R.id.tv_cancel));
        initConfirmButton(findView(R.id.tv_confirm));
    }

    public void initTitle(TextView tv_title) {
    }

    public void initInput(TextView textField) {
    }

    public void initCancelButton(TextView tv_cancel) {
    }

    public void initConfirmButton(TextView tv_confirm) {
    }
}
