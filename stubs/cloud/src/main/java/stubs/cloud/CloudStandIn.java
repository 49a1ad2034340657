package stubs.cloud;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A plain stand-in of the vendor's cloud for runs and tests on this machine; it is not the cloud.
 * It answers every cloud URL the local server calls (CloudUrlInfo, the promotion engine's signed
 * calls) with the flat envelope {"success", "code", "message", payload fields at the top level},
 * computed from the request and from its small data file (stubs/cloud/cloud-data.json: one store).
 * The same port also serves the cloud's message pusher (Socket.IO namespace /ns_applet), so the
 * pusher host that defaults to CLOUD_HOST's host:port reaches it. With -DSLS_ENDPOINT at this port it
 * also takes the log-upload tasks' SLS posts and keeps them, as it keeps every request ({@link #requests}).
 * <p>
 * Rules it keeps: its licence answer grants nothing (an empty product list); its payments stay
 * unpaid or in progress until a test in the same process calls {@link #markPaid(String)}; its ping
 * answer carries no time other than this machine's. It binds 127.0.0.1 only.
 * <p>
 * Run: {@code java -cp <classes>:<server classpath> stubs.cloud.CloudStandIn <port> [data file]},
 * then start the server with {@code -DCLOUD_HOST=http://127.0.0.1:<port>}.
 */
public final class CloudStandIn {

    private static final Logger log = LoggerFactory.getLogger(CloudStandIn.class);

    private final CloudStore store;
    private final int port;
    private final SocketIOServer server;
    private final CloudPusher pusher;
    private final Map<String, Function<JSONObject, JSONObject>> routes = new HashMap<>();
    /** Paths of the promotion engine, matched after whatever prefix Constants.getSignUrl puts first */
    private final Map<String, Function<JSONObject, JSONObject>> scrmRoutes = new HashMap<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();

    private CloudStandIn(CloudStore store, int port) {
        this.store = store;
        this.port = port;
        DeviceApi.register(this, store);
        PayApi.register(this, store);
        MemberApi.register(this, store);
        PromotionApi.register(this, store);
        OrderApi.register(this, store);
        // the log stores of UploadLog2SlsTask and OrderUploadRecords2SlsTask (stubs/sls posts to <endpoint>/logstores/<store>/shards/lb)
        ack("/logstores/localserver-pos-log/shards/lb", "/logstores/pos-order-upload-record-log/shards/lb");

        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // Requests outside /socket.io go on to the cloud API handler below.
        config.setAllowCustomRequests(true);
        // order uploads carry whole orders
        config.setMaxHttpContentLength(32 * 1024 * 1024);
        server = new SocketIOServer(config);
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(WRONG_URL_HANDLER, "cloudApi", new ApiHandler());
            }
        });
        pusher = new CloudPusher(server);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        CloudStandIn standIn = start(port, args.length > 1 ? args[1] : null);
        log.info("cloud stand-in on http://127.0.0.1:{} (pusher ws://127.0.0.1:{}/ns_applet), registration code {}",
                standIn.port(), standIn.port(), standIn.registrationCode());
    }

    /** Starts the stand-in with stubs/cloud/cloud-data.json; port 0 picks a free port. */
    public static CloudStandIn start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts the stand-in with the given data file (null: stubs/cloud/cloud-data.json). */
    public static CloudStandIn start(int port, String dataFile) throws IOException {
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        CloudStandIn standIn = new CloudStandIn(CloudStore.load(dataFile), port);
        standIn.server.start();
        return standIn;
    }

    public int port() {
        return port;
    }

    /** Value for -DCLOUD_HOST. */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop();
    }

    /** The store's registration code: Base60 groupId + 'Z' + Base60 orgId. */
    public String registrationCode() {
        return store.registrationCode;
    }

    /**
     * Marks a payment paid: a scan payment (by transSn, clientSn/payBusinessNo, or orderNo, which
     * names the latest payment of that order), a member-card or gift-card consumption (by transPayNo
     * or the transId it answered; the card balance is taken then) or a hold consumption (by payOrderNo).
     * Only a test calls this; no HTTP path does.
     *
     * @return false when the stand-in has no such payment
     */
    public boolean markPaid(String payNo) {
        synchronized (store) {
            CloudStore.Payment payment = store.payment(payNo);
            if (payment == null) {
                return false;
            }
            if (!payment.paid) {
                if (payment.kind == CloudStore.PayKind.CARD) {
                    PayApi.takeCardBalance(store, payment);
                } else if (payment.kind == CloudStore.PayKind.GIFT_CARD) {
                    PayApi.takeGiftCardBalance(store, payment);
                }
                payment.paid = true;
                payment.payTime = CloudStore.now();
            }
            return true;
        }
    }

    /**
     * Sends a message to the pusher's followers of a topic (namespace ns_applet), e.g. topic
     * tp_eatin_localserver_{orgId}_7 and msg a WebSocketMessage JSON text.
     *
     * @return how many followers it went to
     */
    public int sendTopicMessage(String topic, String msg) {
        return pusher.sendTopicMessage(topic, msg);
    }

    /**
     * Sends a dine-in event: a WebSocketMessage {id, messageType, messageData, orgId, groupId}
     * to the topic the local server follows (tp_eatin_localserver_{orgId}_7, or without _7 when
     * plain is true).
     *
     * @return the message id
     */
    public String sendEatInEvent(String messageType, Object messageData, boolean plain) {
        JSONObject message = new JSONObject();
        synchronized (store) {
            message.put("id", String.valueOf(store.nextId()));
        }
        message.put("messageType", messageType);
        message.put("messageData", messageData instanceof String ? messageData : JSON.toJSONString(messageData));
        message.put("orgId", store.orgId);
        message.put("groupId", store.groupId);
        String topic = "tp_eatin_localserver_" + store.orgId + (plain ? "" : "_7");
        pusher.sendTopicMessage(topic, message.toJSONString());
        return message.getString("id");
    }

    /** Adds a platform takeout order (the shape of the data file's takeoutOrders) that takeoutOrderQuery then answers. */
    public void addTakeoutOrder(JSONObject order) {
        synchronized (store) {
            store.data.getJSONArray("takeoutOrders").add(order);
        }
    }

    /** What the local server sent to the pusher (send_event bodies). */
    public List<JSONObject> pusherReceived() {
        return pusher.received();
    }

    /** Bodies the local server posted to a path, oldest first. */
    public List<JSONObject> requests(String path) {
        synchronized (store) {
            return new ArrayList<>(received.getOrDefault(path, List.of()));
        }
    }

    /** A member card's balances as the cloud holds them now (CardBalanceVo fields). */
    public JSONObject cardBalance(long cardId) {
        synchronized (store) {
            JSONObject card = store.card(cardId, null);
            return card == null ? null : store.cardBalance(card);
        }
    }

    // ------------------------------------------------------------------ routing

    void on(String path, Function<JSONObject, JSONObject> handler) {
        if (path.startsWith("/scrm/")) {
            scrmRoutes.put(path, handler);
        } else {
            routes.put(path, handler);
        }
    }

    /** Paths whose caller reads only the envelope. */
    void ack(String... paths) {
        for (String path : paths) {
            on(path, body -> ok());
        }
    }

    JSONObject dispatch(String path, String text) {
        JSONObject body;
        try {
            body = text == null || text.isBlank() ? new JSONObject() : JSON.parseObject(text);
        } catch (Exception e) {
            return fail("400", "body is not a JSON object");
        }
        if (body == null) {
            body = new JSONObject();
        }
        synchronized (store) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
            Function<JSONObject, JSONObject> handler = routes.get(path);
            if (handler == null) {
                int scrm = path.indexOf("/scrm/");
                handler = scrm < 0 ? null : scrmRoutes.get(path.substring(scrm));
            }
            if (handler == null) {
                log.warn("[cloud stand-in] unknown path {} body {}", path, text);
                return fail("404", "unknown path");
            }
            JSONObject answer = handler.apply(body);
            log.info("[cloud stand-in] {} {} -> {}", path, text, answer);
            return answer;
        }
    }

    // ------------------------------------------------------------------ envelope

    static JSONObject ok() {
        JSONObject answer = new JSONObject();
        answer.put("success", true);
        answer.put("code", "000");
        answer.put("message", "ok");
        return answer;
    }

    static JSONObject ok(Map<String, Object> payload) {
        JSONObject answer = ok();
        answer.putAll(payload);
        // the envelope keys win over payload fields of the same name
        answer.put("success", true);
        answer.put("code", "000");
        answer.put("message", "ok");
        return answer;
    }

    static JSONObject fail(String code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("success", false);
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** A page of rows: list, total, pageNo, pageSize (the request's paging, all rows when absent or -1). */
    static JSONObject page(List<?> rows, JSONObject body) {
        int pageNo = Math.max(1, body.getIntValue("pageNo", 1));
        int pageSize = body.getIntValue("pageSize", 0);
        if (pageSize <= 0) {
            pageSize = Math.max(rows.size(), 1);
        }
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        JSONObject answer = ok();
        answer.put("list", new ArrayList<>(rows.subList(from, to)));
        answer.put("total", rows.size());
        answer.put("pageNo", pageNo);
        answer.put("pageSize", pageSize);
        return answer;
    }

    static BigDecimal amount(JSONObject body, String key) {
        BigDecimal value = body.getBigDecimal(key);
        return value == null ? BigDecimal.ZERO : value;
    }

    /** Whether a JSON array holds the number (its elements may be Integer, Long or text). */
    static boolean hasNumber(JSONArray array, Long value) {
        return value != null && array.stream().anyMatch(e -> e != null && String.valueOf(e).equals(String.valueOf(value)));
    }

    /** Netty handler for everything that is not Socket.IO: the cloud's HTTP API. */
    private final class ApiHandler extends SimpleChannelInboundHandler<FullHttpRequest> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) {
            String path = new QueryStringDecoder(request.uri()).path();
            JSONObject answer;
            try {
                answer = dispatch(path, request.content().toString(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                log.error("[cloud stand-in] {} failed", path, e);
                answer = fail("500", "stand-in error: " + e.getMessage());
            }
            byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                    Unpooled.wrappedBuffer(bytes));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=utf-8");
            response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, bytes.length);
            if (HttpUtil.isKeepAlive(request)) {
                response.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
                ctx.writeAndFlush(response);
            } else {
                ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
            }
        }
    }
}
