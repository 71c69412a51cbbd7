package app.net;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.imdemo.app.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The emoji set: "[name]" codes in text and the drawable each one shows.
 */
public class EmojiManager {
    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final Map<String, Integer> EMOJIS = new HashMap<>();

    static {
        EMOJIS.put("[微笑]", R.drawable.emoji_smile);
        EMOJIS.put("[爱心]", R.drawable.emoji_heart);
    }

    public static Pattern getPattern() {
        return PATTERN;
    }

    /** Null for a code outside the set. */
    public static Drawable getDrawable(Context context, String emoji) {
        Integer res = EMOJIS.get(emoji);
        return res == null ? null : ContextCompat.getDrawable(context, res);
    }
}
