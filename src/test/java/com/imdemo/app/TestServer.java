package com.imdemo.app;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.net.Md5Util2;
import app.net.QueryParamParser;
import app.net.ServerConfig;
import stubserver.ImApi;
import stubserver.StubServer;

/** The stub server, started once on a free loopback port, with the app pointed at it. */
public class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        ServerConfig.set(server.baseUrl(), server.baseUrl());
        ServerConfig.setImSocket("127.0.0.1", ImApi.of(server).port());
        return server;
    }

    /** A user with this password, stored as the app hashes it. */
    public static StubServer.User addUser(String loginname, String pwd) {
        return get().addUser(loginname, Md5Util2.md5("${" + QueryParamParser.signKey + "}" + pwd), loginname);
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
