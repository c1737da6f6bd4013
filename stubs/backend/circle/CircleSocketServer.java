// Stand-in for the circle's comet server (its hosts cannot be reached here): the web socket that
// the base library's LcsWebSocketManager opens, on Java-WebSocket's server (the library the app's
// client already uses). It answers the auth (option 1 -> 2, code 100) and heartbeats (3 -> 4), and
// the routes of option 5: circle/subscribe and circle/unSubscribe, circle/balaComment (a member's
// message, kept in CircleStore, answered to its sender and pushed to the circle's other
// subscribers as option 6 with a trace id), circle/livePraise and confirm/confirm.
package backend.circle;

import backend.Backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CircleSocketServer extends WebSocketServer {

    private static final Gson GSON = new Gson();
    private final CircleStore store;
    private final CountDownLatch started = new CountDownLatch(1);
    /** Per circle, its subscribed connections with their user's id. */
    private final Map<String, Map<WebSocket, String>> subscribers = new ConcurrentHashMap<>();
    /** Pushes sent and not yet confirmed, by trace id. */
    private final Set<String> unconfirmed = ConcurrentHashMap.newKeySet();
    private int nextTrace = 1;

    private CircleSocketServer(CircleStore store, String host, int port) {
        super(new InetSocketAddress(host, port));
        this.store = store;
        setReuseAddr(true);
        setConnectionLostTimeout(0);
    }

    /**
     * Starts a server on the host and port (0: a free port) and waits until it listens. Its
     * threads are made from a daemon thread, whose kind they take, so they never keep the
     * process alive.
     */
    public static CircleSocketServer open(CircleStore store, String host, int port) {
        CircleSocketServer[] server = new CircleSocketServer[1];
        Thread starter = Backend.daemon("circle-socket-start").newThread(() -> {
            server[0] = new CircleSocketServer(store, host, port);
            server[0].start();
        });
        starter.start();
        try {
            starter.join();
            server[0].started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server[0];
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Map<WebSocket, String> members : subscribers.values()) {
            members.remove(conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        int option = message.has("option") ? message.get("option").getAsInt() : 0;
        if (option == 1) {
            conn.send(frame(2, 100, "", null, null, null));
        } else if (option == 3) {
            conn.send(frame(4, 0, "", null, null, null));
        } else if (option == 5) {
            JsonObject body = message.getAsJsonObject("body");
            JsonObject params = body != null && body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
            String route = body == null || !body.has("route") ? "" : body.get("route").getAsString();
            route(conn, route, params, string(message, "request_id"));
        }
    }

    private void route(WebSocket conn, String route, JsonObject params, String requestId) {
        String circleId = string(params, "relation_id");
        String uid = string(params, "uid");
        CircleStore.Circle circle = store.circle(circleId);
        CircleStore.User user = store.userByUid(uid);
        switch (route) {
            case "circle/subscribe":
                if (circle == null || user == null) {
                    conn.send(frame(6, 102, "加入圈子失败", null, body(route, circleId, null), requestId));
                    return;
                }
                boolean member = store.isMember(user, circle);
                if (!member) {
                    try {
                        store.join(user, circleId);
                    } catch (CircleStore.Refusal refusal) {
                        conn.send(frame(6, 102, refusal.getMessage(), null, body(route, circleId, null), requestId));
                        return;
                    }
                }
                subscribers.computeIfAbsent(circleId, id -> new ConcurrentHashMap<>()).put(conn, uid);
                // The answer carries the circle's latest messages, the chat the page opens with.
                JsonObject subscribed = body(route, circleId, null);
                com.google.gson.JsonArray latest = new com.google.gson.JsonArray();
                for (CircleStore.Message kept : store.messages(circle, false, 0, 0, 20)) {
                    latest.add(GSON.toJsonTree(CircleHttp.message(kept)));
                }
                subscribed.add("datas", latest);
                conn.send(frame(6, member ? 0 : 101, "", null, subscribed, requestId));
                break;
            case "circle/unSubscribe":
                Map<WebSocket, String> members = subscribers.get(circleId);
                if (members != null) {
                    members.remove(conn);
                }
                break;
            case "circle/balaComment":
                JsonObject ack = new JsonObject();
                ack.addProperty("identify", string(params, "identify"));
                if (circle == null || !store.isMember(user, circle)) {
                    conn.send(frame(6, -3, "请先加入圈子", null, body(route, circleId, ack), requestId));
                    return;
                }
                String content = string(params, "content");
                if (content.trim().isEmpty()) {
                    conn.send(frame(6, -2, "内容不能为空", null, body(route, circleId, ack), requestId));
                    return;
                }
                CircleStore.Message posted = store.post(user, circleId, chatOr(string(params, "cmn_type")), content,
                        System.currentTimeMillis(), string(params, "identify"));
                conn.send(frame(6, 0, "", null, body(route, circleId, CircleHttp.message(posted)), requestId));
                push(posted, conn);
                break;
            case "circle/livePraise":
                if (circle != null && store.isMember(user, circle)) {
                    int praise = 0;
                    try {
                        praise = Integer.parseInt(string(params, "praise_num"));
                    } catch (NumberFormatException ignored) {
                        // no count: nothing to add
                    }
                    store.praise(circle, praise);
                }
                break;
            case "confirm/confirm":
                unconfirmed.remove(string(params, "trace_id"));
                break;
            default:
                conn.send(frame(6, -1, "unknown route", null, body(route, circleId, null), requestId));
        }
    }

    /** Sends a kept message to the circle's subscribers but the one it came from. */
    public void push(CircleStore.Message message, WebSocket from) {
        Map<WebSocket, String> members = subscribers.get(message.circleId);
        if (members == null) {
            return;
        }
        for (WebSocket conn : members.keySet()) {
            if (conn != from && conn.isOpen()) {
                String trace;
                synchronized (this) {
                    trace = "t" + nextTrace++;
                }
                unconfirmed.add(trace);
                conn.send(frame(6, 0, "", trace, body("circle/balaComment", message.circleId, CircleHttp.message(message)), null));
            }
        }
    }

    /** Pushes sent that no receipt has confirmed yet. */
    public Set<String> unconfirmed() {
        return unconfirmed;
    }

    public void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String chatOr(String cmnType) {
        return cmnType.isEmpty() ? CircleStore.CHAT : cmnType;
    }

    private static JsonObject body(String route, String circleId, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("route", route);
        body.addProperty("relation_id", circleId);
        if (data != null) {
            body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return body;
    }

    private static String frame(int option, int code, String msg, String trace, JsonObject body, String requestId) {
        JsonObject frame = new JsonObject();
        frame.addProperty("ver", "1.0");
        frame.addProperty("option", option);
        frame.addProperty("code", code);
        frame.addProperty("msg", msg);
        if (trace != null) {
            frame.addProperty("trace_id", trace);
        }
        if (requestId != null && !requestId.isEmpty()) {
            frame.addProperty("request_id", requestId);
        }
        frame.add("body", body == null ? new JsonObject() : body);
        return frame.toString();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
