/*
 * Checks two app dialogs under Robolectric with a LoginActivity as host: NicknameInputPresenter,
 * an input with cancel and confirm, and DialogButton, a message with two buttons built through its
 * Builder. Listeners append to heard, and assertions check both what was heard and its order.
 * Neither dialog dismisses itself on a button, so whether it stays showing depends on the listener
 * calling dismiss. setUp calls TestServer.get() before LoginActivity is built.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanrafen.account.feature.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.net.DialogButton;
import app.net.NicknameInputPresenter;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {
    private Activity host;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.get();
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void remarkDialogTakesInputAndHandsItOver() {
        // The listener dismisses only on confirm, so the dialog must still be showing after
        // cancel.
        NicknameInputPresenter dialog = new NicknameInputPresenter("Old name", new NicknameInputPresenter.InputListener() {
            @Override
            public void onCancel(View v, NicknameInputPresenter d) {
                heard.add("cancel");
            }

            @Override
            public void onConfirm(View v, String text, NicknameInputPresenter d) {
                heard.add(text);
                d.dismiss();
            }
        });
        dialog.showCancelable(host);
        assertEquals("好友备注", text(dialog.rootView, R.id.tv_title));
        assertEquals("Old name", text(dialog.rootView, R.id.et_input));
        assertEquals("取消", text(dialog.rootView, R.id.tv_cancel));

        dialog.rootView.findViewById(R.id.tv_cancel).performClick();
        assertTrue(dialog.dialog.isShowing());
        // The field keeps at most 30 characters, so confirm hands over "A remark that runs well
        // past t", which is exactly 30.
        dialog.textField.setText("A remark that runs well past the thirty-character cap");
        dialog.rootView.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("cancel", "A remark that runs well past t"), heard);
        assertFalse(dialog.dialog.isShowing());

        // With null text and a null listener the field starts empty and showing does not fail.
        NicknameInputPresenter empty = new NicknameInputPresenter(null, null);
        empty.showNonCancelable(host);
        assertEquals("", text(empty.rootView, R.id.et_input));
    }

    @Test
    public void confirmDialogReportsEachButton() {
        DialogButton.ButtonListener listener = new DialogButton.ButtonListener() {
            @Override
            public void onPositiveClick(View view, DialogButton button) {
                heard.add(button);
                button.dismiss();
            }

            @Override
            public void onNegativeClick(View view, DialogButton button) {
                heard.add("no");
            }
        };
        // setDestructive colours the positive button #FFFF4D4D, and the negative text falls back
        // to "取消" when not set.
        DialogButton destructive = new DialogButton.Builder("Delete the chat?").setListener(listener)
                .setPositiveText("Delete").setDestructive().build();
        destructive.showNonCancelable(host);
        assertEquals("Delete the chat?", text(destructive.rootView, R.id.tv_msg));
        TextView positive = destructive.rootView.findViewById(R.id.tv_positive);
        assertEquals("Delete", positive.getText().toString());
        assertEquals(Color.parseColor("#FFFF4D4D"), positive.getCurrentTextColor());
        assertEquals("取消", text(destructive.rootView, R.id.tv_negative));

        destructive.rootView.findViewById(R.id.tv_negative).performClick();
        positive.performClick();
        assertEquals("no", heard.get(0));
        assertSame(destructive, heard.get(1));
        assertFalse(destructive.dialog.isShowing());

        // Without setPositiveText the positive reads "确定" in a non-destructive colour. With no
        // listener, clicking it leaves the dialog showing.
        DialogButton plain = new DialogButton.Builder("Leave?").build();
        plain.showCancelable(host);
        TextView plainPositive = plain.rootView.findViewById(R.id.tv_positive);
        assertEquals("确定", plainPositive.getText().toString());
        assertNotEquals(Color.parseColor("#FFFF4D4D"), plainPositive.getCurrentTextColor());
        plainPositive.performClick();
        assertTrue(plain.dialog.isShowing());
    }
}
