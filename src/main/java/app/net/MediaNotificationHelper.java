/*
 * Supplies a notification sub-text for a player, but both arguments are ignored and the method
 * returns null whatever the player's state.
 */
package app.net;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class MediaNotificationHelper {

    /**
     * 始终返回 null
     */
    public static @Nullable String getSubText(
            PlayerNotificationManager.MediaDescriptionAdapter adapter,
            Player player
    ) {
        return null;
    }
}
