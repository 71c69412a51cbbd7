package com.imdemo.app;

import com.nortanex.httpclient.model.request.LoginReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.BalanceStore;
import app.net.ResponseCallback;
import stubserver.GroupApi;
import stubserver.StubServer;

/** Users, friends and groups on the stub server, and logging one user in. */
public class GroupFixture {
    private static final AtomicInteger NAMES = new AtomicInteger();

    public static GroupApi api() {
        return GroupApi.of(TestServer.get());
    }

    /** A new user whose nick is the given one. */
    public static StubServer.User user(String nick) {
        StubServer.User user = TestServer.addUser("u" + NAMES.incrementAndGet() + nick, "pw");
        user.nick = nick;
        return user;
    }

    /** Logs the user in, as the login screen does, and stores it as the current user. */
    public static StubServer.User login(StubServer.User user) {
        AtomicBoolean done = new AtomicBoolean();
        new LoginReq(user.loginname, "pw").post(new ResponseCallback<UserCurrResp>() {
            @Override
            public void onSuccess(UserCurrResp data) {
                BalanceStore.setUid(data.id);
                done.set(true);
            }
        });
        TestServer.waitFor(done::get);
        return user;
    }
}
