/*
 * Starts the player screen through its static start helper, then checks that it loaded the given
 * URL into an ExoPlayer that is ready and playing, that pausing and resuming the activity switch
 * play-when-ready off and on, and that destroying it leaves the player idle and detached from its
 * view.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lanrafen.chat.feature.player.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void playsTheUrlPausesWithTheScreenAndReleasesOnClose() {
        String url = TestServer.get().baseUrl() + "/upload/v/clip.mp4";
        VideoPlayerActivity.start(RuntimeEnvironment.getApplication(), url);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs create, start and resume, so playback has already been requested by the first
        // assertion.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup();
        PlayerView view = controller.get().findViewById(R.id.player_view);
        Player player = view.getPlayer();

        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());

        // The player reference is kept past destroy so its idle state can be checked after the
        // view has dropped it.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertNull(view.getPlayer());
    }
}
