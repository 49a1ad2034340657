/*
 * Adapts a netty-socketio SocketIOServer to WsBaseServer. start() first runs init(), which
 * attaches shared connect, disconnect, ping and pong listeners to the server and to each
 * configured namespace plus the cluster namespace. init() also binds every service-loaded event
 * listener to each of those namespaces, and only then starts the server. sendMsg picks a target
 * namespace and, by send type, broadcasts to the namespace, to topic rooms, or to individual users
 * looked up by namespace and user id.
 */
package com.valbelia.websocket.server.socketio;

import com.corundumstudio.socketio.BroadcastOperations;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.valbelia.websocket.common.Constants;
import com.valbelia.websocket.common.WsEvents;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.WsTopics;
import com.valbelia.websocket.common.msg.WsBaseMO;
import com.valbelia.websocket.common.msg.WsMsgMO;
import com.valbelia.websocket.common.msg.WsSendMO;
import com.valbelia.websocket.common.msg.WsSendType;
import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.server.base.WsBaseServer;
import com.valbelia.websocket.server.socketio.listener.WsSioConnectListener;
import com.valbelia.websocket.server.socketio.listener.WsSioDisconnectListener;
import com.valbelia.websocket.server.socketio.listener.WsSioEventListener;
import com.valbelia.websocket.server.socketio.listener.WsSioPingListener;
import com.valbelia.websocket.server.socketio.listener.WsSioPongListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * socketio 服务
 */
public class WsSioServer extends WsBaseServer<SocketIOClient> {

    private static final Logger log = LoggerFactory.getLogger(WsSioServer.class);

    /**
     * 事件监听器
     */
    private static final Map<String, List<WsSioEventListener>> EVENT_LISTENER_MAP = new HashMap<>();

    static {
        // Runs once at class load: implementations found by ServiceLoader are grouped by event
        // name, and each group is re-sorted by ascending order() after every add, so same-event
        // listeners are later registered in that order.
        for (WsSioEventListener eventListener : ServiceLoader.load(WsSioEventListener.class)) {
            List<WsSioEventListener> eventListeners = EVENT_LISTENER_MAP.getOrDefault(eventListener.event(), new ArrayList<>());
            eventListeners.add(eventListener);
            eventListeners.sort(Comparator.comparingInt(WsSioEventListener::order));
            EVENT_LISTENER_MAP.put(eventListener.event(), eventListeners);
        }
    }

    /**
     * 底层 socketio server
     */
    private final SocketIOServer socketIOServer;

    /**
     * 连接监听器
     */
    private final WsSioConnectListener connectListener = new WsSioConnectListener();

    /**
     * 断开连接监听器
     */
    private final WsSioDisconnectListener disconnectListener = new WsSioDisconnectListener();

    /**
     * ping 监听器
     */
    private final WsSioPingListener pingListener = new WsSioPingListener();

    /**
     * pong 监听器
     */
    private final WsSioPongListener pongListener = new WsSioPongListener();

    public WsSioServer(SocketIOServer socketIOServer, WsServerConfig config) {
        super(config);
        this.socketIOServer = socketIOServer;
    }

    protected void init() {
        // The same listener instances serve the default namespace and every namespace added below.
        socketIOServer.addConnectListener(connectListener);
        socketIOServer.addDisconnectListener(disconnectListener);
        // 添加ping、pong监听器
        socketIOServer.addPingListener(pingListener);
        socketIOServer.addPongListener(pongListener);

        // 对于每一个命名空间，都要进行事件绑定
        for (String namespace : serverConfig.getNamespaces()) {
            initNamespace(namespace);
        }
        // 初始化集群用的命名空间
        initNamespace(WsNamespaces.NS_WS_CLUSTER);
    }

    @Override
    public void start() {
        init();
        socketIOServer.start();
    }

    /**
     * 初始化命名空间，进行连接、ping监听器的绑定
     *
     * @param name 命名空间前缀
     */
    private SocketIONamespace initNamespace(String name) {
        // Namespaces are registered under "/" plus the given name.
        SocketIONamespace namespace = socketIOServer.addNamespace("/" + name);
        namespace.addConnectListener(connectListener);
        namespace.addDisconnectListener(disconnectListener);
        // 添加ping、pong监听器
        namespace.addPingListener(pingListener);
        namespace.addPongListener(pongListener);
        // Every event listener is bound to every namespace, each decoding payloads with its own
        // dataType().
        EVENT_LISTENER_MAP.forEach((event, eventListeners) -> {
            eventListeners.forEach(eventListener -> {
                namespace.addEventListener(event, eventListener.dataType(), eventListener);
            });
        });
        return namespace;
    }

    @Override
    @PreDestroy
    public void stop() {
        log.info("[WS_SERVER] Shutting down websocket server...");
        // Marked @PreDestroy so a managing container stops the server on shutdown.
        socketIOServer.stop();
    }

    @Override
    protected String getNamespace(SocketIOClient client) {
        return client.getNamespace().getName();
    }

    @Override
    protected String getSessionId(SocketIOClient client) {
        return client.getSessionId().toString();
    }

    /**
     * 断开socketio连接
     *
     * @param client 目标客户端信息
     */
    @Override
    protected void releaseClient(SocketIOClient client) {
        if (client != null) {
            // A null client or one whose channel is already closed is left alone.
            if (client.isChannelOpen()) {
                client.disconnect();
            }
        }
    }

    /**
     * socketio 消息发送
     *
     * @param sessionId socketio连接id
     * @param wsSendMO  消息对象
     */
    @Override
    public void sendMsg(String sessionId, WsSendMO wsSendMO) {
        // With an empty or unknown sessionId there is no client, and the namespace is taken from
        // the message instead.
        SocketIOClient client = StringUtils.isEmpty(sessionId) ? null : sessionId2ClientMap.get(sessionId);
        // 获取正确的 namespace
        SocketIONamespace namespace;
        if (client != null) {
            namespace = client.getNamespace();
        } else {
            namespace = this.socketIOServer.getNamespace(WsNamespaces.getFullName(wsSendMO.getNamespace()));
        }
        // A namespace that was never registered makes the message drop silently.
        if (namespace == null) {
            return;
        }

        // One payload object is built and reused for every recipient.
        WsMsgMO wsMsgMO = WsMsgMO.build(wsSendMO);
        // 按命名空间发放内容
        if (WsSendType.NAMESPACE.equals(wsSendMO.getWsSendType())) {
            BroadcastOperations broadcastOperations = namespace.getBroadcastOperations();
            if (client != null) {
                // Passing the client uses netty-socketio's excluded-client overload, so the sender
                // itself does not receive its own broadcast.
                broadcastOperations.sendEvent(WsEvents.EVENT_MSG, client, wsMsgMO);
            } else {
                broadcastOperations.sendEvent(WsEvents.EVENT_MSG, wsMsgMO);
            }
        }
        // ws话题订阅方式投递消息
        else if (WsSendType.TOPIC.equals(wsSendMO.getWsSendType())) {
            // Both the topic and TOPIC_ALL ("tp_*") are passed as room names.
            BroadcastOperations roomOperations = namespace.getRoomOperations(wsSendMO.getTopic(), WsTopics.TOPIC_ALL);
            if (client != null) {
                // As above, the originating client is excluded from the room broadcast.
                roomOperations.sendEvent(WsEvents.EVENT_MSG, client, wsMsgMO);
            } else {
                roomOperations.sendEvent(WsEvents.EVENT_MSG, wsMsgMO);
            }
        }
        // 指定了投递用户
        else {
            // Covers every other send type, null included; each target key is the message
            // namespace, Constants.SPLIT and the user id, and users with no connected client are
            // skipped.
            wsSendMO.getToUserIds().stream()
                    // 构建成client key
                    .map(toUserId -> wsSendMO.getNamespace() + Constants.SPLIT + toUserId)
                    .forEach(clientKey -> {
                        SocketIOClient targetClient = getClient(clientKey);
                        if (targetClient != null) {
                            targetClient.sendEvent(WsEvents.EVENT_MSG, wsMsgMO);
                        }
                    });
        }
    }

    @Override
    protected void sendEventMsg(SocketIOClient client, String event, WsBaseMO wsBaseMO) {
        // Direct delivery to one client, used for events the base class sends outside sendMsg.
        client.sendEvent(event, wsBaseMO);
    }

}
