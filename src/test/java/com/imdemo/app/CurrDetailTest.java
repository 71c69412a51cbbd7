/*
 * Exercises the profile detail screen against the stub server: nick, signature and sex edits
 * through dialogs, the avatar pick, crop and upload chain, nick validation toasts, and a cancelled
 * crop. Helpers open the page and wait for the server's nick to appear, then type into the shared
 * input dialog. tearDown resets the static state these tests change, the length-rule flag and the
 * queued album picks.
 */
package com.imdemo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lanrafen.chat.feature.curr.detail.CurrDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.net.NickRules;
import app.net.UrlHelper;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CurrDetailTest {

    @After
    public void tearDown() {
        NickRules.strictLength = false;
        EasyPhotosActivity.picks.clear();
    }

    private CurrDetailActivity open(StubServer.User me) {
        CurrDetailActivity page = Robolectric.buildActivity(CurrDetailActivity.class).setup().get();
        // Setup returns before the profile request answers, so the page counts as loaded only once
        // the stub user's nick is shown.
        TestServer.waitFor(() -> me.nick.contentEquals(page.binding.tvNick.getText()));
        return page;
    }

    /**
     * Each row opens a dialog with an input and a confirm button; the most recently shown dialog
     * is taken to be that one.
     */
    private void typeInDialog(CurrDetailActivity page, int row, String text) {
        page.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void editsAreStoredAndShown() throws Exception {
        StubServer.User me = MeSupport.login("profile");
        CurrDetailActivity page = open(me);
        assertEquals(String.valueOf(me.id), page.binding.tvUserId.getText().toString());

        typeInDialog(page, R.id.rl_nick, "新昵称");
        TestServer.waitFor(() -> "新昵称".contentEquals(page.binding.tvNick.getText()));
        typeInDialog(page, R.id.rl_sign, "你好");
        TestServer.waitFor(() -> "你好".contentEquals(page.binding.tvSign.getText()));
        page.findViewById(R.id.rl_sex).performClick();
        // The first item of the sex chooser is expected to store 2 on the server and show the
        // matching text.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_1).performClick();
        TestServer.waitFor(() -> "女".contentEquals(page.binding.tvSex.getText()));
        assertEquals("新昵称", me.nick);
        assertEquals(2, me.sex);

        // Avatar: album pick, then the crop, then the upload.
        File photo = MeSupport.file("a.jpg", "jpeg bytes");
        EasyPhotosActivity.picks.add(photo.getPath());
        page.findViewById(R.id.rl_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_1).performClick();
        // One call for each started screen, album first and then crop, feeding each result back to
        // the page in turn.
        MeSupport.runStartedForResult(page);
        MeSupport.runStartedForResult(page);
        TestServer.waitFor(() -> me.avatar != null);
        // The stored upload must match the picked photo byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), TestServer.get().uploads.get(me.avatar));
        // the app loads it from the address UrlHelper gives
        try (InputStream in = new URL(UrlHelper.resolveUrl(me.avatar)).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void nickLengthRuleAndCancelledCrop() throws Exception {
        StubServer.User me = MeSupport.login("nickrule");
        CurrDetailActivity page = open(me);

        typeInDialog(page, R.id.rl_nick, "");
        assertEquals("昵称不能为空", MeSupport.toast());
        // Only with strictLength on is a one-character nick refused for its byte length, and the
        // server nick stays unchanged.
        NickRules.strictLength = true;
        typeInDialog(page, R.id.rl_nick, "张");
        assertEquals("昵称不能少于4个字节", MeSupport.toast());
        assertEquals("nickrule", me.nick);

        // A crop the user backs out of uploads nothing, not even an earlier crop's file.
        Files.write(new File(page.cropUri.getPath()).toPath(), "old crop".getBytes());
        // The result is delivered directly rather than through a started activity; settle lets any
        // stray upload run before avatar is checked for null.
        page.onActivityResult(69, Activity.RESULT_CANCELED, null);
        MeSupport.settle();
        assertNull(me.avatar);
        assertEquals("nickrule", page.binding.tvNick.getText().toString());
    }
}
