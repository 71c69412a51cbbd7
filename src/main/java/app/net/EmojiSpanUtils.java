/*
 * Turns emoji tokens in text into inline images. EmojiManager supplies both the token pattern and
 * the drawable for each token. createEmojiDrawable scales that drawable. buildEmojiSpannable
 * covers every match in a whole string with an ImageSpan, and applyEmojiSpans does the same for
 * one changed range of an Editable. Tokens that have no drawable stay as plain text.
 */
package app.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;

public class EmojiSpanUtils {

    /**
     * Default scale used by setEmojiText; applyEmojiSpans uses its own fixed 0.4 instead.
     */
    private static final float SPAN_EMOJI_SCALE = 0.45f;

    public static Drawable createEmojiDrawable(Context context, String emoji, float extraScale) {
        Drawable drawable = EmojiManager.getDrawable(context, emoji);
        if (drawable != null) {
            // Bounds are the intrinsic size times extraScale, truncated to int; at 0.45 a 100x100
            // drawable becomes 45x45.
            drawable.setBounds(0, 0,
                    (int) (drawable.getIntrinsicWidth() * extraScale),
                    (int) (drawable.getIntrinsicHeight() * extraScale));
        }
        return drawable;
    }

    public static void setEmojiText(TextView textView, CharSequence text, int verticalAlignment) {
        setEmojiTextWithFactor(textView, text, verticalAlignment, SPAN_EMOJI_SCALE);
    }

    public static void setEmojiTextWithFactor(TextView textView, CharSequence text,
                                              int verticalAlignment, float spanFactor) {
        SpannableString spannableString = buildEmojiSpannable(
                textView.getContext(), text, spanFactor, verticalAlignment);
        // The LineBreaker constants exist only from API 29, hence the version guard.
        if (Build.VERSION.SDK_INT >= 29) {
            textView.setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE);
        }
        textView.setText(spannableString);
    }

    public static SpannableString buildEmojiSpannable(Context context, CharSequence text,
                                                      float spanFactor, int verticalAlignment) {
        // Null or empty text becomes an empty string, so the SpannableString and the matcher get a
        // non-null input.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = EmojiManager.getPattern().matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            Drawable drawable = createEmojiDrawable(context,
                    text.toString().substring(start, end), spanFactor);
            if (drawable != null) {
                // Exclusive-exclusive flags keep text inserted at either edge out of the image
                // span.
                spannableString.setSpan(new ImageSpan(drawable, verticalAlignment),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static void applyEmojiSpans(Context context, Editable editable, int start, int count) {
        if (count <= 0) {
            return;
        }
        // The whole range must fit inside the Editable; if it does not, nothing is spanned.
        int endLimit = start + count;
        if (editable.length() < endLimit) {
            return;
        }
        CharSequence source = editable.subSequence(start, endLimit);
        Matcher matcher = EmojiManager.getPattern().matcher(source);
        while (matcher.find()) {
            // Matches are found in the subsequence, so start is added back: with start 5, a match
            // at 0 to 3 becomes a span from 5 to 8.
            int matchStart = matcher.start() + start;
            int matchEnd = matcher.end() + start;
            Drawable drawable = createEmojiDrawable(context,
                    editable.subSequence(matchStart, matchEnd).toString(), 0.4f);
            if (drawable != null) {
                editable.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM),
                        matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
