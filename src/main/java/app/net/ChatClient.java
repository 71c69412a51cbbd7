package app.net;

import com.nortanex.imclient.client.IMState;
import com.nortanex.imclient.model.body.wx.WxFocusNtf;
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf;
import com.nortanex.imclient.model.body.wx.WxUserSysNtf;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM link: one socket to the IM server (ServerConfig's IM socket address), opened with the
 * session token after login. Packets are sent in order on a writer thread; each packet received
 * goes to the handler set for its command. When the link drops it is opened again after a second,
 * as long as auto-reconnect is on and nobody called disconnect.
 */
public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();
    private static final long RECONNECT_DELAY_MS = 1000;

    public interface Handler {
        void onPacket(ChatRequest packet);
    }

    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile IMState state = IMState.IDLE;
    private volatile boolean autoReconnect = true;
    private volatile boolean closed = true;
    private volatile String token;
    private volatile Socket socket;
    private volatile DataOutputStream out;
    private int generation;

    public ChatClient() {
        setHandler(ChatRequest.USER_SYS_NTF, packet -> UserSysNotifyHandler.getInstance().postNotify(packet.body(WxUserSysNtf.class)));
        setHandler(ChatRequest.FOCUS_NTF, packet -> FocusNotifier.getInstance().receiveFocusNtf(packet.body(WxFocusNtf.class)));
        setHandler(ChatRequest.GROUP_OPER_NTF, packet -> GroupOperHandler.getInstance().onGroupOper(packet.body(WxGroupOperNtf.class)));
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Group and call notices are handed on by the handler their screens set here. */
    public void setHandler(int cmd, Handler handler) {
        handlers.put(cmd, handler);
    }

    public void connect() {
        WebRtcCallManager.getInstance().setListener(CallVideoReqPresenter.INVITE_OPENER);
        connect(BalanceStore.getToken());
    }

    /** A new token (another login) replaces a link opened with the old one. */
    public synchronized void connect(String token) {
        boolean newToken = this.token != null && !this.token.equals(token);
        this.token = token;
        closed = false;
        if (newToken || (state != IMState.CONNECTING && state != IMState.CONNECTED)) {
            closeSocket();
            startLink();
        }
    }

    public synchronized void disconnect() {
        closed = true;
        closeSocket();
    }

    public boolean isConnected() {
        return state == IMState.CONNECTED;
    }

    public IMState getState() {
        return state;
    }

    /** Turning it back on while the link is down opens it again at once. */
    public synchronized void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        if (autoReconnect && !closed && (state == IMState.DISCONNECTED || state == IMState.IDLE)) {
            startLink();
        }
    }

    /** Dropped (and logged) when the link is not up. */
    public void send(final ChatRequest request) {
        writer.execute(() -> {
            DataOutputStream stream = out;
            if (stream == null || !isConnected()) {
                LogHelper.e("IM not connected, packet " + request.cmd + " dropped");
                return;
            }
            try {
                request.writeTo(stream);
            } catch (IOException e) {
                closeSocket();
            }
        });
    }

    private void startLink() {
        state = IMState.CONNECTING;
        final int gen = ++generation;
        Thread thread = new Thread(() -> runLink(gen), "im-link");
        thread.setDaemon(true);
        thread.start();
    }

    /** One link thread; it stops once a newer one (a later generation) has started. */
    private void runLink(int gen) {
        while (true) {
            boolean refused = linkOnce(gen);
            synchronized (this) {
                if (gen != generation) {
                    return;
                }
                out = null;
                state = refused ? IMState.ERROR : IMState.DISCONNECTED;
                if (refused) {
                    return;
                }
            }
            try {
                Thread.sleep(RECONNECT_DELAY_MS);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                if (gen != generation || !autoReconnect || closed || state != IMState.DISCONNECTED) {
                    return;
                }
                state = IMState.CONNECTING;
            }
        }
    }

    /** Runs one connection until it drops; true when the server refused the token. */
    private boolean linkOnce(int gen) {
        Socket s = new Socket();
        try {
            synchronized (this) {
                if (gen != generation) {
                    return false;
                }
                socket = s;
            }
            s.connect(new InetSocketAddress(ServerConfig.getImSocketHost(), ServerConfig.getImSocketPort()), 10000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream output = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            Map<String, String> auth = new HashMap<>();
            auth.put("token", token);
            new ChatRequest(ChatRequest.AUTH, auth).writeTo(output);
            ChatRequest resp = ChatRequest.readFrom(in);
            if (resp.cmd != ChatRequest.AUTH_RESP || !resp.body.getAsJsonObject().get("ok").getAsBoolean()) {
                s.close();
                return true;
            }
            synchronized (this) {
                if (gen != generation) {
                    s.close();
                    return false;
                }
                out = output;
                state = IMState.CONNECTED;
            }
            while (true) {
                ChatRequest packet = ChatRequest.readFrom(in);
                Handler handler = handlers.get(packet.cmd);
                if (handler != null) {
                    handler.onPacket(packet);
                }
            }
        } catch (IOException | RuntimeException e) {
            LogHelper.e("IM link closed: " + e);
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        return false;
    }

    private void closeSocket() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
