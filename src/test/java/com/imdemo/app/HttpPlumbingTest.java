/*
 * Robolectric tests of two networking helpers against a local JDK HttpServer that answers any path
 * with "got", the request method and the request body. CallObservable must emit a Retrofit call's
 * response, do so again for the same call, and deliver an IOException once the server is stopped.
 * PostHttpsTask must POST the host's body and leave the reply in host.response.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.net.CallObservable;
import app.net.PostHttpsHost;
import app.net.PostHttpsTask;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class HttpPlumbingTest {
    interface Api {
        @GET("hello")
        Call<ResponseBody> hello();
    }

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] in = exchange.getRequestBody().readAllBytes();
            byte[] out = ("got " + exchange.getRequestMethod() + " " + new String(in, StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void callObservableRunsTheRetrofitCall() throws IOException {
        Api api = new Retrofit.Builder().baseUrl(base).build().create(Api.class);
        Call<ResponseBody> call = api.hello();
        Response<ResponseBody> response = new CallObservable<>(call).blockingFirst();
        // A GET sends no body, so nothing follows the trailing space.
        assertEquals("got GET ", response.body().string());
        // Subscribing again to the same Call also succeeds.
        assertEquals(200, new CallObservable<>(call).blockingFirst().code());

        server.stop(0);
        // materialize turns the failure into a notification, so blockingFirst returns it instead
        // of throwing.
        Throwable error = new CallObservable<>(call).materialize().blockingFirst().getError();
        assertTrue(error instanceof IOException);
    }

    @Test
    public void postHttpsTaskPostsAndHandsOverTheAnswer() {
        PostHttpsHost host = new PostHttpsHost(base + "push", "token=1");
        new PostHttpsTask(host).run();
        assertEquals("got POST token=1", host.response);
    }
}
