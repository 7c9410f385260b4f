// Part of the stand-in backend (see Backend.java): the push WebSocket server that websocket/PushWebSocket talks to.
// "user online" handshake -> {code:0} or an error code; notifications not yet acknowledged are (re)sent on login
// and when created; pings every backend.ping.seconds (60) keep the client's 130 s watchdog quiet.
package backend;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class Push extends WebSocketServer {
    /** Logged-in sockets and their user ids. */
    private final Map<WebSocket, Long> online = new HashMap<>();

    Push(InetSocketAddress address) {
        super(address);
        long period = Long.parseLong(System.getProperty("backend.ping.seconds", "60")) * 1000;
        Timer timer = new Timer("backend-push-ping", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                JsonObject data = new JsonObject();
                data.addProperty("model", "ping");
                data.addProperty("time", System.currentTimeMillis() / 1000);
                synchronized (Backend.LOCK) {
                    for (WebSocket ws : new ArrayList<>(online.keySet())) {
                        send(ws, 0, "", data);
                    }
                }
            }
        }, period, period);
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        synchronized (Backend.LOCK) {
            online.remove(ws);
        }
    }

    @Override
    public void onError(WebSocket ws, Exception ex) {
        System.out.println("[backend push] " + ex);
    }

    @Override
    public void onMessage(WebSocket ws, String message) {
        synchronized (Backend.LOCK) {
            JsonObject msg;
            try {
                msg = Backend.parseObject(message);
            } catch (Exception e) {
                send(ws, 400, "bad message", new JsonObject());
                return;
            }
            String event = Api.str(msg, "event");
            String action = Api.str(msg, "action");
            if ("ping".equals(Api.str(msg, "model"))) {
                return; // the client's echo of our ping
            }
            if ("user".equals(event) && "online".equals(action)) {
                JsonObject user = Api.userByToken(Api.str(msg, "access-token"));
                if (user == null) {
                    send(ws, 401, "token无效", new JsonObject());
                    return;
                }
                online.put(ws, user.get("id").getAsLong());
                send(ws, 0, "登录成功", new JsonObject());
                for (JsonObject n : Backend.store.where("notifications", "receive_user_id", user.get("id").getAsLong())) {
                    if (!n.get("acked").getAsBoolean()) {
                        send(ws, 0, "", Api.notificationData(n));
                    }
                }
            } else if ("notification".equals(event) && "ack".equals(action)) {
                JsonObject n = Backend.store.get("notifications", msg.getAsJsonObject("data").get("notification_id").getAsLong());
                if (n != null && online.containsKey(ws) && online.get(ws) == n.get("receive_user_id").getAsLong()) {
                    n.addProperty("acked", true);
                }
            } else {
                send(ws, 400, "unknown event", new JsonObject());
            }
        }
    }

    /** Sends a stored notification to its user's open sockets (called under the lock). */
    void deliver(JsonObject n) {
        long userId = n.get("receive_user_id").getAsLong();
        for (Map.Entry<WebSocket, Long> e : online.entrySet()) {
            if (e.getValue() == userId) {
                send(e.getKey(), 0, "", Api.notificationData(n));
            }
        }
    }

    boolean isOnline(long userId) {
        return online.containsValue(userId);
    }

    /**
     * Forgets the logged-in sockets (on reset: their tokens are gone). The callers hold Backend.LOCK, which onClose
     * takes while the socket's own lock is held, so the sockets are closed on another thread.
     */
    void logoutAll() {
        final List<WebSocket> sockets = new ArrayList<>(online.keySet());
        online.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (WebSocket ws : sockets) {
                    ws.close();
                }
            }
        }, "backend-push-close").start();
    }

    private static void send(WebSocket ws, int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        try {
            ws.send(o.toString());
        } catch (Exception e) {
            System.out.println("[backend push] send failed: " + e);
        }
    }
}
