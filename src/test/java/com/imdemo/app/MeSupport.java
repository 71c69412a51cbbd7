package com.imdemo.app;

import android.app.Activity;
import android.content.Intent;

import com.nortanex.httpclient.model.request.LoginReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.net.ResponseCallback;
import stubserver.StubServer;

/** Test plumbing for the "me" screens: a logged-in user and screens run for a result. */
class MeSupport {

    /** A new user, logged in (the session cookie is kept for the next requests). */
    static StubServer.User login(String loginname) {
        StubServer.User user = TestServer.addUser(loginname, "pw123456");
        AtomicBoolean done = new AtomicBoolean();
        new LoginReq(loginname, "pw123456").post(new ResponseCallback<UserCurrResp>() {
            @Override
            public void onSuccess(UserCurrResp data) {
                done.set(true);
            }
        });
        TestServer.waitFor(done::get);
        return user;
    }

    /** Runs the screen the activity last started for a result and hands its result back. */
    @SuppressWarnings("unchecked")
    static void runStartedForResult(Activity activity) throws ClassNotFoundException {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent intent = shadow.peekNextStartedActivityForResult().intent;
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(target, intent).create().get();
        ShadowActivity startedShadow = Shadows.shadowOf(started);
        shadow.receiveResult(intent, startedShadow.getResultCode(), startedShadow.getResultIntent());
    }

    /** The text of the latest toast, including those utilcodex shows in its own view. */
    static String toast() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null || toast.getView() == null) return text;
        android.widget.TextView message = toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Lets answers that might still come arrive (for checks that nothing happened). */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
    }

    static File file(String name, String content) throws IOException {
        File f = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes());
        }
        f.deleteOnExit();
        return f;
    }
}
