/*
 * Inflates the recording overlay layout through data binding and checks its bound views, its
 * normal and cancel states, the chronometer text and the image view's corner rounding. One test
 * covers it all in a fixed order: inflate, let the bindings settle, inspect the views, then drive
 * the timer and the image.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.nortanex.audiorecord.R;
import com.nortanex.audiorecord.databinding.WtTioAudioLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.net.DensityUtils;

@RunWith(RobolectricTestRunner.class)
public class AudioOverlayTest {

    @Test
    public void overlayInflatesThroughDataBindingUtilWithNormalAndCancelStatesAndTheTimerCounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WtTioAudioLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.wt_tio_audio_layout, null, false);
        View root = binding.getRoot();
        // Idling the main looper lets the pending bindings run, which the next assertion checks;
        // the root's tag is expected to hold the binding itself.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
        assertSame(binding, root.getTag());

        // Normal state shows, the cancel state waits hidden; each has its own tip.
        assertSame(root.findViewById(R.id.cl_normal), binding.clNormal);
        assertSame(root.findViewById(R.id.v_divider_cancel), binding.vDividerCancel);
        assertEquals(View.VISIBLE, binding.clNormal.getVisibility());
        assertEquals(View.GONE, binding.clCancel.getVisibility());
        assertEquals("手指上滑，取消发送", binding.tvTip.getText().toString());
        assertEquals("松开手指，取消发送", binding.tvTipCancel.getText().toString());
        assertSame(binding.clCancel, binding.gifImageCancel.getParent());

        // The base is set 65,000 ms in the past, so the running chronometer shows one minute five
        // seconds, 01:05.
        binding.timer.setBase(SystemClock.elapsedRealtime() - 65_000);
        binding.timer.start();
        assertEquals("01:05", binding.timer.getText().toString());

        binding.gifImage.setResourceImage(R.drawable.img_head_default, true);
        assertNotNull(binding.gifImage.getController());
        binding.gifImage.setRoundRadius(8);
        // The radius is given in dp, so the expected corner radius is 8 dp converted to pixels,
        // compared with no tolerance.
        assertEquals(DensityUtils.dpToPx(activity, 8f), binding.gifImage.getHierarchy().getRoundingParams().getCornersRadii()[0], 0f);
    }
}
