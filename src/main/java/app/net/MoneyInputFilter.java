package app.net;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Lets an EditText hold only an amount: digits with at most one point and two decimals. An edit
 * that would break that is dropped.
 */
public class MoneyInputFilter implements InputFilter {
    private static final Pattern AMOUNT = Pattern.compile("\\d*(\\.\\d{0,2})?");

    public MoneyInputFilter(EditText editText) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        return AMOUNT.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
    }
}
