// Backend stand-in, push socket: engine.io v3 / socket.io v2 long-polling (no websocket upgrade) on ports
// 7000-7004; a user's new messages go out as event "news" with the message id as second argument ("pushAck" echoes it).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Push {
    private static final long PING_INTERVAL = 25_000, PING_TIMEOUT = 60_000;

    private static final class Session {
        final String sid; final String userId; final int port;
        final Deque<String> out = new ArrayDeque<>();
        volatile long lastSeen = System.currentTimeMillis();
        Session(String sid, String userId, int port) { this.sid = sid; this.userId = userId; this.port = port; }
    }

    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();

    static void serve(HttpExchange ex) {
        try {
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            if (!"polling".equals(q.get("transport"))) {
                reply(ex, 400, "application/json", "{\"code\":0,\"message\":\"Transport unknown\"}");
                return;
            }
            String sid = q.get("sid");
            if (sid == null) {
                Session s = new Session(Store.hex(10), q.getOrDefault("user_id", ""), ex.getLocalAddress().getPort());
                sessions.put(s.sid, s);
                Main.log("PUSH open user=" + s.userId + " port=" + s.port + " sid=" + s.sid);
                reply(ex, 200, "text/plain; charset=UTF-8", payload(List.of(
                        "0{\"sid\":\"" + s.sid + "\",\"upgrades\":[],\"pingInterval\":" + PING_INTERVAL + ",\"pingTimeout\":" + PING_TIMEOUT + "}", "40")));
                return;
            }
            Session s = sessions.get(sid);
            if (s == null) {
                reply(ex, 400, "application/json", "{\"code\":1,\"message\":\"Session ID unknown\"}");
                return;
            }
            s.lastSeen = System.currentTimeMillis();
            if ("POST".equals(ex.getRequestMethod())) {
                for (String p : decode(body)) received(s, p);
                reply(ex, 200, "text/html", "ok");
                return;
            }
            List<String> packets = new ArrayList<>();
            synchronized (s) {
                long until = System.currentTimeMillis() + PING_INTERVAL;
                while (s.out.isEmpty() && sessions.containsKey(sid) && System.currentTimeMillis() < until) s.wait(1000);
                while (!s.out.isEmpty()) packets.add(s.out.poll());
            }
            if (packets.isEmpty()) packets.add(sessions.containsKey(sid) ? "6" : "1");
            s.lastSeen = System.currentTimeMillis();
            reply(ex, 200, "text/plain; charset=UTF-8", payload(packets));
        } catch (Throwable t) {
            Main.log("PUSH error " + t);
            try { reply(ex, 500, "text/plain", String.valueOf(t)); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static void received(Session s, String p) {
        if (p.startsWith("2")) {
            queue(s, "3" + p.substring(1));
        } else if (p.equals("1") || p.equals("41")) {
            sessions.remove(s.sid);
            synchronized (s) { s.notifyAll(); }
            Main.log("PUSH close user=" + s.userId + " sid=" + s.sid);
        } else if (p.startsWith("42")) {
            Object ev = Json.parse(p.substring(2).replaceFirst("^\\d+", ""));
            Main.log("PUSH event user=" + s.userId + " " + Json.write(ev));
        }
    }

    private static void queue(Session s, String packet) {
        synchronized (s) {
            s.out.add(packet);
            s.notifyAll();
        }
    }

    /** Sends a stored message to every live session of the user, as 42["news", {...}, "<id>"]. */
    static void send(long userId, Map<String, Object> msg) {
        long now = System.currentTimeMillis();
        for (Session s : sessions.values()) {
            if (now - s.lastSeen > PING_INTERVAL + PING_TIMEOUT) { sessions.remove(s.sid); continue; }
            if (!s.userId.equals(String.valueOf(userId))) continue;
            Map<String, Object> data = Main.m("type", msg.get("extend"), "content", Main.m("message", msg.get("message"),
                    "title", msg.get("title"), "time", msg.get("time")), "id", msg.get("id"));
            queue(s, "42" + Json.write(List.of("news", data, String.valueOf(msg.get("id")))));
            Main.log("PUSH news user=" + userId + " sid=" + s.sid + " id=" + msg.get("id"));
        }
    }

    /** engine.io v3 text payload: <length>:<packet> for each packet. */
    private static String payload(List<String> packets) {
        StringBuilder b = new StringBuilder();
        for (String p : packets) b.append(p.length()).append(':').append(p);
        return b.toString();
    }

    /** Reads a text payload, or the binary form (0x00, length digits, 0xFF, bytes) that some clients post. */
    private static List<String> decode(byte[] body) {
        List<String> out = new ArrayList<>();
        if (body.length > 0 && (body[0] == 0 || body[0] == 1)) {
            int i = 0;
            while (i < body.length) {
                i++;
                int len = 0;
                while (i < body.length && (body[i] & 0xFF) != 255) len = len * 10 + body[i++];
                i++;
                out.add(new String(body, i, Math.min(len, body.length - i), StandardCharsets.UTF_8));
                i += len;
            }
            return out;
        }
        String t = new String(body, StandardCharsets.UTF_8);
        int i = 0;
        while (i < t.length()) {
            int c = t.indexOf(':', i);
            if (c < 0) break;
            int len = Integer.parseInt(t.substring(i, c));
            out.add(t.substring(c + 1, c + 1 + len));
            i = c + 1 + len;
        }
        return out;
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws Exception {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }
}
