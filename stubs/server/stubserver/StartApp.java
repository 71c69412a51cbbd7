package stubserver;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenretix.sdk.wepay.constant.Constants;
import com.imdemo.app.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.net.ServerConfig;

/**
 * The start command (README): the stub server on a free loopback port, then the app's launcher
 * Activity under Robolectric pointed at it (the wallet SDK at its /webox/); prints what the first screen shows.
 * Run with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0).start();
        ServerConfig.set(server.baseUrl(), server.baseUrl());
        ServerConfig.setImSocket("127.0.0.1", ImApi.of(server).port());
        Constants.baseUrl = server.baseUrl() + "/";
        System.out.println("stub server on " + server.baseUrl());
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(screen, shown);
        System.out.println("first screen shows:" + shown);
        server.stop();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
