package app.net;

import android.widget.TextView;

import com.nortanex.androidutils.R;

/**
 * A message dialog with a positive and a negative button; subclasses bind the three texts once
 * the layout is inflated.
 */
public abstract class ViewBinder extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.tio_msg_dialog;
    }

    @Override
    public void onViewInflated() {
        bindMessage(findView(R.id.tv_msg));
        bindPositive(findView(R.id.tv_positive));
        bindNegative(findView(R.id.tv_negative));
    }

    public abstract void bindMessage(TextView textView);

    public abstract void bindPositive(TextView textView);

    public abstract void bindNegative(TextView textView);
}
