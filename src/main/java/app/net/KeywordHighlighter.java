/*
 * Finds matches case-insensitively by lowercasing both strings, then puts a colour span on the
 * original text at the same offsets.
 */
package app.net;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of a keyword in a text, ignoring case.
 */
public class KeywordHighlighter {

    public static CharSequence highlight(int color, String text, String keyword) {
        if (text == null || keyword == null || keyword.isEmpty()) {
            // A null text comes back as null, and an empty keyword returns the text without any
            // span.
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        // The search resumes after the end of each match, so matches never overlap: in "aaa" with
        // the keyword "aa", only the first two characters are coloured.
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            spannable.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
