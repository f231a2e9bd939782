// Backend stand-in, push socket: netty-socketio (socket.io 1.x/2.x, engine.io v3, as the apps' socket.io-client
// speaks) on ports 7000-7004; the user is the `user_id` of the connect query. A user's new messages go out as event
// "news" with the message id as second argument, which the client echoes back as "pushAck".
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Push {
    private static final List<SocketIOServer> servers = new ArrayList<>();

    static void start() {
        for (int port = 7000; port <= 7004; port++) {
            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            config.setPort(port);
            config.getSocketConfig().setReuseAddress(true); // a restart binds while old connections are in TIME_WAIT
            SocketIOServer s = new SocketIOServer(config);
            s.addConnectListener(c -> Main.log("PUSH open user=" + user(c) + " port=" + config.getPort() + " sid=" + c.getSessionId()));
            s.addDisconnectListener(c -> Main.log("PUSH close user=" + user(c) + " sid=" + c.getSessionId()));
            s.addEventListener("pushAck", Object.class, (c, id, ack) -> Main.log("PUSH ack user=" + user(c) + " id=" + id));
            s.start();
            servers.add(s);
        }
    }

    private static String user(SocketIOClient c) {
        String u = c.getHandshakeData().getSingleUrlParam("user_id");
        return u == null ? "" : u;
    }

    /** Sends a stored message to every connected client of the user, as "news", {...}, "<id>". */
    static void send(long userId, Map<String, Object> msg) {
        Map<String, Object> data = Main.m("type", msg.get("extend"), "content", Main.m("message", msg.get("message"),
                "title", msg.get("title"), "time", msg.get("time"), "extend", msg.get("extend")), "id", msg.get("id"));
        for (SocketIOServer s : servers) {
            for (SocketIOClient c : s.getAllClients()) {
                if (!user(c).equals(String.valueOf(userId))) continue;
                c.sendEvent("news", data, String.valueOf(msg.get("id")));
                Main.log("PUSH news user=" + userId + " sid=" + c.getSessionId() + " id=" + msg.get("id"));
            }
        }
    }
}
