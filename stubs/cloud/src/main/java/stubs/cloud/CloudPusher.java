package stubs.cloud;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The cloud's message pusher in the plain stand-in of the vendor cloud (runs and tests on this
 * machine): a Socket.IO namespace /ns_applet on the stand-in's port. It takes the local server's
 * topic_follow_event (joins it to the topics), answers reply_event and authtoken_event, keeps what
 * the server sends (send_event), and lets a test push a topic message (message_event) to the
 * followers.
 */
final class CloudPusher {

    private static final Logger log = LoggerFactory.getLogger(CloudPusher.class);

    private final SocketIONamespace namespace;
    private final List<JSONObject> received = new ArrayList<>();
    private final AtomicLong msgIds = new AtomicLong(System.currentTimeMillis());

    CloudPusher(SocketIOServer server) {
        namespace = server.addNamespace("/ns_applet");
        namespace.addEventListener("topic_follow_event", Map.class, (client, data, ack) -> {
            JSONObject follow = JSONObject.from(data);
            Collection<Object> topics = follow.getJSONArray("topics") == null ? List.of() : follow.getJSONArray("topics");
            for (Object topic : topics) {
                if (topic != null && !topic.toString().isEmpty()) {
                    client.joinRoom(topic.toString());
                }
            }
            log.info("[cloud pusher] {} follows {}", follow.getString("userId"), topics);
            client.sendEvent("reply_event", reply(follow.getLong("msgId")));
            JSONObject token = new JSONObject();
            token.put("authToken", System.currentTimeMillis() + "#" + client.getSessionId());
            client.sendEvent("authtoken_event", token);
        });
        namespace.addEventListener("send_event", Map.class, (client, data, ack) -> {
            JSONObject send = JSONObject.from(data);
            synchronized (received) {
                received.add(send);
            }
            log.info("[cloud pusher] received {}", send);
            client.sendEvent("reply_event", reply(send.getLong("msgId")));
        });
        namespace.addEventListener("reply_event", Map.class, (client, data, ack) ->
                log.info("[cloud pusher] reply {}", JSON.toJSONString(data)));
    }

    private static JSONObject reply(Long msgId) {
        JSONObject reply = new JSONObject();
        reply.put("msgId", msgId);
        reply.put("createTime", System.currentTimeMillis());
        reply.put("code", "SUCCESS");
        reply.put("msg", "success");
        return reply;
    }

    int sendTopicMessage(String topic, String msg) {
        JSONObject message = new JSONObject();
        message.put("msgId", msgIds.incrementAndGet());
        message.put("createTime", System.currentTimeMillis());
        message.put("fromUserId", "cloud_pusher");
        message.put("namespace", "ns_applet");
        message.put("topic", topic);
        message.put("msg", msg);
        message.put("wsSendType", "TOPIC");
        int followers = namespace.getRoomOperations(topic).getClients().size();
        namespace.getRoomOperations(topic).sendEvent("message_event", message);
        log.info("[cloud pusher] {} -> {} follower(s): {}", topic, followers, msg);
        return followers;
    }

    List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }
}
