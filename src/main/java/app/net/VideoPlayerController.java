package app.net;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays one URL in a PlayerView for its host screen: starts on setup, pauses and resumes with the
 * screen, and lets the player go on release.
 */
public class VideoPlayerController {
    private final VideoPlayerHost host;
    private ExoPlayer player;
    private PlayerView playerView;

    public VideoPlayerController(VideoPlayerHost host) {
        this.host = host;
    }

    public void setup(View view, String url) {
        playerView = (PlayerView) view;
        player = new ExoPlayer.Builder(view.getContext()).build();
        playerView.setPlayer(player);
        if (url != null) {
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
            player.play();
        }
    }

    /** Nothing on top of the video to close first: Back is left to the host. */
    public boolean handleBackPressed() {
        return false;
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void resume() {
        if (player != null) player.play();
    }

    public void release() {
        if (player == null) return;
        player.release();
        playerView.setPlayer(null);
        player = null;
    }
}
