/*
 * Covers the HTTP request layer by sending requests to the stub server and watching a callback
 * record what arrives. Result stores the success data or failure message, and await() blocks until
 * onFinish has run. Between them the tests check login with session reuse, the server time taken
 * from responses, error envelopes and network failures. They also cover a synchronous retry after
 * a read timeout, cancelling by tag, and uploads. Changes to server delay or base URLs are undone
 * in finally blocks, because the stub server is shared.
 */
package com.imdemo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.LoginReq;
import com.nortanex.httpclient.model.request.UploadAudioReq;
import com.nortanex.httpclient.model.request.UploadCommonFileReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UploadCommonFileResp;
import com.nortanex.httpclient.model.response.UserCurrResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.net.CommonUtils;
import app.net.HttpResponse;
import app.net.ResponseCallback;
import app.net.ResponseParser;
import app.net.ServerConfig;
import app.net.ThreadedRequestAdapter;
import app.net.UserCurrPresenter;
import okhttp3.Call;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    /**
     * Records the last onSuccess data and onFailure message; finished turns true in onFinish,
     * which await() waits on.
     */
    static class Result<T> extends ResponseCallback<T> {
        T data;
        String failure;
        boolean finished;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        Result<T> await() {
            TestServer.waitFor(() -> finished);
            return this;
        }
    }

    @Test
    public void okEnvelopeGivesDataAndTheSessionCarriesOn() {
        StubServer.User user = TestServer.addUser("dave", "pw");
        Result<UserCurrResp> login = new Result<>();
        // The request uses the session from the login, so the current-user call that follows
        // returns the same account.
        new LoginReq("dave", "pw").post(login);
        assertEquals(user.id, login.await().data.id);

        Result<UserCurrResp> curr = new Result<>();
        new UserCurrPresenter().loadUserCurr(curr);
        assertEquals("dave", curr.await().data.loginname);
        assertNull(curr.failure);
    }

    @Test
    public void serverTimeIsTheDateOfTheLastAnswer() {
        TestServer.get();
        // Truncated to whole seconds, since the Date header has no milliseconds: 1 700 000 123 456
        // ms becomes 1 700 000 123 000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        Result<UserCurrResp> login = new Result<>();
        // The login fails, but any answer carries a Date header, which is all this test needs.
        new LoginReq("nobody", "x").post(login);
        login.await();
        // the Date header counts whole seconds
        long time = Long.parseLong(CommonUtils.getServerTimeString());
        assertTrue(time >= before && time <= System.currentTimeMillis() && time % 1000 == 0);
    }

    @Test
    public void notOkEnvelopeGivesItsMessage() {
        TestServer.get();
        Result<UserCurrResp> login = new Result<>();
        new LoginReq("nobody", "x").post(login);
        // A not-ok envelope goes to onFailure with the server's message, and data stays null.
        assertEquals("账号或密码错误", login.await().failure);
        assertNull(login.data);
    }

    @Test
    public void networkFailureReachesOnFailure() throws Exception {
        String base = TestServer.get().baseUrl();
        int closedPort;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Both URLs passed to ServerConfig.set change here; the finally block restores them so
        // later tests reach the stub again.
        ServerConfig.set("http://127.0.0.1:" + closedPort, base);
        try {
            Result<UserCurrResp> curr = new Result<>();
            new UserCurrReq().get(curr);
            assertNotNull(curr.await().failure);
            assertNull(curr.data);
        } finally {
            ServerConfig.set(base, base);
        }
    }

    @Test
    public void aSyncRequestThatTimesOutOnceGivesTheRetrysAnswer() {
        StubServer server = TestServer.get();
        // Every answer is delayed 300 ms, longer than the 100 ms read timeout given to the first
        // call below.
        server.delayMs = 300;
        try {
            GetRequest<String> req = new GetRequest<String>(server.baseUrl() + "/mytio/user/curr.tio_x") {
                boolean first = true;

                @Override
                public Call getRawCall() {
                    Call call = super.getRawCall();
                    // Only the first call gets the short timeout; later calls use the normal
                    // client and wait out the delay.
                    if (!first) return call;
                    first = false;
                    return OkGo.getInstance().getOkHttpClient().newBuilder().readTimeout(100, TimeUnit.MILLISECONDS)
                            .build().newCall(call.request());
                }
            }.converter(new ResponseParser<>(String.class));
            ThreadedRequestAdapter<String> adapter = new ThreadedRequestAdapter<>(req);
            // With no exception and an envelope body, the request must have been retried after the
            // first call timed out.
            HttpResponse<String> answer = adapter.requestSync(adapter.loadCache());
            assertNull(answer.getException());
            assertTrue(answer.body(), answer.body().startsWith("{\"ok\":"));
        } finally {
            server.delayMs = 0;
        }
    }

    @Test
    public void cancelByTagSilencesTheRequest() throws Exception {
        StubServer server = TestServer.get();
        // The answer takes 500 ms, so the cancel below lands while the request is still in flight.
        server.delayMs = 500;
        try {
            Object tag = new Object();
            Result<UserCurrResp> curr = new Result<>();
            new UserCurrReq().setCancelTag(tag).get(curr);
            // Runs the looper so the request is dispatched before it is cancelled.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            BaseReq.cancel(tag);
            // Sleeps past the 500 ms delay so an uncancelled answer would have arrived; the next
            // idle would then deliver it.
            Thread.sleep(800);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertFalse(curr.finished);
            assertNull(curr.failure);
        } finally {
            server.delayMs = 0;
        }
    }

    @Test
    public void uploadedFileIsServedBack() throws Exception {
        StubServer server = TestServer.get();
        File file = File.createTempFile("avatar", ".txt");
        Files.write(file.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        Result<UploadCommonFileResp> upload = new Result<>();
        new UploadCommonFileReq(file.getPath()).upload(upload);

        String url = upload.await().data.getUrl();
        // The stub keeps each upload's bytes under the URL it returned, so the URL maps back to
        // the same content.
        assertArrayEquals("picture".getBytes(StandardCharsets.UTF_8), server.uploads.get(url));

        // Only the request's params and files are checked; nothing is sent.
        UploadAudioReq audio = new UploadAudioReq("-42", file.getPath());
        assertEquals("-42", audio.getParams().get("chatlinkid"));
        assertEquals(file, audio.files().get("uploadFile"));
    }
}
