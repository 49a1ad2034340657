package com.cylatia.localserver.ws;

import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.valbelia.websocket.client.WsClient;
import com.valbelia.websocket.client.WsClientConfig;
import io.socket.client.IO;
import io.socket.client.Socket;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The websocket surface: a Socket.IO client and a plain websocket client follow tp_table_refresh; the cloud pusher reaches the server. */
public class WsJobsTest {

    private static final String FOLLOW = "{\"msgId\":1,\"namespace\":\"ns_localserver\",\"userId\":\"%s\",\"topics\":[\"tp_table_refresh\"]}";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    /** Opens B01 and cancels the opening again, so the server pushes tp_table_refresh. */
    private static void openAndCancelB01() {
        TestServer.post("/table/tableOperate", "{\"clientType\":2,\"orgId\":300001,\"groupId\":1001,\"operateType\":\"KT\",\"tableCode\":\"B01\",\"person\":2}");
        String billNo = TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").stream()
                .map(JSONObject.class::cast).filter(t -> "B01".equals(t.getString("tableCode"))).findFirst().orElseThrow().getString("billNo");
        TestServer.post("/table/tableOperate", "{\"clientType\":2,\"orgId\":300001,\"groupId\":1001,\"operateType\":\"CD\",\"tableCode\":\"B01\",\"tableId\":560003,\"billNo\":\"" + billNo + "\"}");
    }

    @Test
    public void socketIoClientReceivesTableRefresh() throws Exception {
        List<String> replies = new CopyOnWriteArrayList<>();
        List<String> messages = new CopyOnWriteArrayList<>();
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        Socket socket = IO.socket(URI.create("http://127.0.0.1:" + (TestServer.port() + 10000) + "/ns_localserver"), options);
        socket.on("reply_event", args -> replies.add(String.valueOf(args[0])));
        socket.on("message_event", args -> messages.add(String.valueOf(args[0])));
        org.json.JSONObject follow = new org.json.JSONObject(String.format(FOLLOW, "jobs-sio"));
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("topic_follow_event", follow));
        socket.connect();
        try {
            TestServer.waitFor(() -> !replies.isEmpty());
            openAndCancelB01();
            TestServer.waitFor(() -> messages.stream().anyMatch(m -> m.contains("tp_table_refresh")));
        } finally {
            socket.close();
        }
    }

    @Test
    public void plainWebsocketClientReceivesTableRefresh() throws Exception {
        List<String> frames = new CopyOnWriteArrayList<>();
        WebSocket.Listener listener = new WebSocket.Listener() {
            @Override
            public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                frames.add(data.toString());
                webSocket.request(1);
                return null;
            }
        };
        List<WebSocket> opened = new CopyOnWriteArrayList<>();
        // the server starts its websocket servers 5 s after start
        TestServer.waitFor(() -> opened.add(HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create("ws://127.0.0.1:" + (TestServer.port() + 9980) + "/ns_localserver"), listener).join()));
        WebSocket ws = opened.get(0);
        try {
            JSONObject follow = JSON.parseObject(String.format(FOLLOW, "jobs-ws"));
            follow.put("event", "topic_follow_event");
            ws.sendText(follow.toJSONString(), true).join();
            TestServer.waitFor(() -> frames.stream().anyMatch(f -> f.contains("authtoken_event")));
            openAndCancelB01();
            TestServer.waitFor(() -> frames.stream().anyMatch(f -> f.contains("tp_table_refresh")));
        } finally {
            ws.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
        }
    }

    @Test
    public void clientFollowsUnderItsConfiguredId() throws Exception {
        WsClientConfig config = new WsClientConfig();
        config.setClientId("jobs-client");
        config.setHost("127.0.0.1");
        config.setPort(TestServer.port() + 10000);
        config.setUseWatcher(false);
        config.setNsTopics(Map.of("ns_localserver", Set.of("tp_table_refresh")));
        WsClient client = new WsClient(config);
        client.init();
        try {
            // the server answers the topic follow with a token
            TestServer.waitFor(() -> !client.getAuthToken().isEmpty());
            assertEquals("jobs-client", client.getClientId());
        } finally {
            client.stop();
        }
    }

    @Test
    public void pusherTopicMessageReachesTheServer() throws Exception {
        // The server's client follows the pusher about 20 s after start; the reply to a table check
        // comes back to the pusher as a private message carrying the event's id.
        TestServer.waitFor(() -> {
            String id = TestServer.cloud().sendEatInEvent("GetBeginTableInfoEvent", "{\"tableBrand\":\"B01\"}", SaasIniProperties.platformType == PlatformType.ANDROID);
            Thread.sleep(1000);
            return TestServer.cloud().pusherReceived().stream().anyMatch(s -> s.toJSONString().contains(id));
        });
    }
}
