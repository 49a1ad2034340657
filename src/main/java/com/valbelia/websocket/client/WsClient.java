/*
 * Connects to a Socket.IO server with one socket per configured namespace and sends namespace,
 * topic and private messages through them. Each socket's connect handler refreshes the client id
 * and re-sends the topic-follow request. Incoming messages are acknowledged to the server and then
 * handed to every registered listener. All sockets share clientId, authToken and isConnected, so
 * the last event from any namespace wins. init must run before the send methods, since they only
 * look up sockets that init placed in the map.
 */
package com.valbelia.websocket.client;

import com.alibaba.fastjson2.JSON;
import com.valbelia.websocket.client.listener.MsgDataListener;
import com.valbelia.websocket.common.WsEvents;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.msg.WsAuthTokenMO;
import com.valbelia.websocket.common.msg.WsMsgMO;
import com.valbelia.websocket.common.msg.WsReplyMO;
import com.valbelia.websocket.common.msg.WsReplyType;
import com.valbelia.websocket.common.msg.WsSendMO;
import com.valbelia.websocket.common.msg.WsSendType;
import com.valbelia.websocket.common.msg.WsTopicFollowMO;
import com.valbelia.websocket.common.util.MsgIdHelper;
import com.valbelia.websocket.common.util.StringUtils;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URI;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @name: WsClient
 * @Description: websocket客户端
 * <p>
 */
@Data
public class WsClient {
    private static final Logger log = LoggerFactory.getLogger(WsClient.class);

    /**
     * Static, so it is shared by every WsClient in the JVM; CopyOnWriteArrayList lets socket
     * callbacks iterate it while addDataListener appends.
     */
    private static final List<MsgDataListener> MSG_DATA_LISTENERS = new CopyOnWriteArrayList<>();

    static {
        // Runs once when the class is loaded and picks up every MsgDataListener provider that
        // ServiceLoader finds on the classpath.
        for (MsgDataListener dataListener : ServiceLoader.load(MsgDataListener.class)) {
            MSG_DATA_LISTENERS.add(dataListener);
        }
    }

    /**
     * 客户端ID
     */
    private volatile String clientId = MsgIdHelper.getMsgIdStr();

    /**
     * Starts empty and is overwritten whenever the server emits the auth-token event; every
     * outgoing WsSendMO carries its current value.
     */
    private volatile String authToken = "";

    /**
     * One flag written by the events of every namespace socket, so it reflects the latest event
     * from any of them, not whether all are connected.
     */
    private volatile Boolean isConnected = false;

    /**
     * ws客户端配置
     */
    private final WsClientConfig wsClientConfig;

    /**
     * ClientSocket列表
     */
    private final Map<String, Socket> NAMESPACE_SOCKET_MAP = new ConcurrentHashMap<>();

    /**
     * An explicit clientId wins; otherwise a prefix "svc" gives "svc◈" plus a fresh id; with
     * neither, the id generated in the field initializer stays.
     */
    public WsClient(WsClientConfig wsClientConfig) {
        this.wsClientConfig = wsClientConfig;
        //获取客户端ID
        if (!StringUtils.isEmpty(wsClientConfig.getClientId())) {
            clientId = wsClientConfig.getClientId();
        } else if (!StringUtils.isEmpty(wsClientConfig.getClientIdPrefix())) {
            clientId = wsClientConfig.getClientIdPrefix() + "\u25c8" + MsgIdHelper.getMsgIdStr();
        }

    }

    /**
     * Returns the live map rather than a copy, so changes made by a caller alter which sockets
     * sendMsg can find.
     */
    public Map<String, Socket> getNAMESPACE_SOCKET_MAP() {
        return NAMESPACE_SOCKET_MAP;
    }

    /**
     * SneakyThrows lets the InterruptedException from Thread.sleep escape without being declared.
     */
    @SneakyThrows
    public void init() {
        // Creates one socket per namespace key and pauses 2 s after each, so three namespaces
        // block the caller for about 6 s.
        for (String namespace : this.wsClientConfig.getNsTopics().keySet()) {
            Set<String> topics = this.wsClientConfig.getNsTopics().get(namespace);
            // A null topic set becomes empty, so the connect handler can still stream it and
            // follow no topics.
            if (topics == null) {
                topics = new HashSet<>();
            }
            Socket clientSocket = this.createClientSocket(namespace, topics);
            NAMESPACE_SOCKET_MAP.put(namespace, clientSocket);
            Thread.sleep(2000);
        }
        //是否启动监控检测
        if (this.wsClientConfig.isUseWatcher()) {
            // The watcher starts only after every socket has been created and registered, and it
            // receives this client.
            WsClientWatcher.init(this);
        }
    }

    /**
     * 关闭ws客户端
     */
    public void stop() {
        // After clearing, every send method throws NamespaceNotFound until init runs again.
        NAMESPACE_SOCKET_MAP.values().forEach(Socket::close);
        NAMESPACE_SOCKET_MAP.clear();
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * 是否已连接
     *
     * @return
     */
    public boolean isConnected() {
        // Unboxes the shared Boolean flag that the socket event handlers keep updating.
        return isConnected;
    }

    /**
     * 消息数据监听器
     *
     * @param msgDataListener
     */
    public void addDataListener(MsgDataListener msgDataListener) {
        // The listener joins the static list, so it receives messages from every WsClient
        // instance, and this class offers no way to remove it.
        MSG_DATA_LISTENERS.add(msgDataListener);
    }

    /**
     * 构造ClientSocket
     *
     * @param namespace
     * @param topics
     * @return
     */
    private Socket createClientSocket(String namespace, Set<String> topics) {
        //组装连接选项
        IO.Options options = new IO.Options();
        // Reconnection is automatic, with attempts spaced between 2 s and 10 s and a 20 s connect
        // timeout; the transport is websocket only, with no polling fallback.
        options.reconnection = true;
        options.timeout = 20000L;
        // 重连间隔时间
        options.reconnectionDelay = 2000L;
        // 最大重连间隔时间
        options.reconnectionDelayMax = 10000L;
        // 协议支持：指定websocket
        options.transports = new String[]{"websocket"};
        //拼接url
        String ns = WsNamespaces.getFullName(namespace);
        String uri;
        String protocol = this.wsClientConfig.isUseHttps() ? "https" : "http";
        if (this.wsClientConfig.getPort() != null) {
            uri = String.format("%s://%s:%s%s", protocol, this.wsClientConfig.getHost(), this.wsClientConfig.getPort(), ns);
        } else {
            // With no port, the URI omits it and the scheme's default port applies.
            uri = String.format("%s://%s%s", protocol, this.wsClientConfig.getHost(), ns);
        }
        //构建Socket
        Socket clientSocket = IO.socket(URI.create(uri), options);
        //监听连接事件
        clientSocket.on("connect", args -> {
            isConnected = true;
            log.info("[WS_CLIENT] Connect: {} -> {}", namespace, isConnected);
            // Unless the config names the client id, every connect, including reconnects, gives
            // the client a new tail: the part before the separator is kept and a fresh id is
            // appended after it, so clientId changes on each connection and peers holding the old
            // id no longer match it.
            if (!StringUtils.isEmpty(wsClientConfig.getClientId())) {
                //配置的客户端ID原样使用
            } else if (!clientId.contains("\u25c8")) {
                //补充客户端尾号
                clientId = clientId + "\u25c8" + MsgIdHelper.getMsgIdStr();
            } else {
                //更新客户端尾号
                clientId = clientId.substring(0, clientId.indexOf("\u25c8")) + "\u25c8" + MsgIdHelper.getMsgIdStr();
            }
            //emit事件与服务器交换数据
            Set<String> topicCollect = topics.stream().filter(StringUtils::isNotEmpty).collect(Collectors.toSet());
            // Sent on every connect with the just-updated clientId and the non-empty topics, so
            // after a reconnect the server learns the subscriptions again under the new id.
            WsTopicFollowMO wsFollowTopicMO = new WsTopicFollowMO(clientId, namespace, topicCollect);
            log.info("[WS_CLIENT] TopicFollow: {} -> {}", namespace, JSON.toJSONString(wsFollowTopicMO));
            clientSocket.emit(WsEvents.EVENT_TOPIC_FOLLOW, JSON.toJSON(wsFollowTopicMO));
        });
        //监听连接错误事件
        clientSocket.on("connect_error", args -> {
            // A failed connect clears the shared flag, even if another namespace socket is still
            // connected.
            isConnected = false;
            log.error("[WS_CLIENT] ConnectError: {} -> {} -> {} -> {}", namespace, clientSocket.id(), args[0], isConnected);
        });
        //监听断开连接事件
        clientSocket.on("disconnect", args -> {
            isConnected = false;
            log.info("[WS_CLIENT] Disconnect: {} -> {} -> {} -> {}", namespace, clientSocket.id(), args[0], isConnected);
        });
        //监听重新连接事件
        clientSocket.on("reconnect", args -> {
            // A successful reconnect sets the shared flag again.
            isConnected = true;
            log.info("[WS_CLIENT] Reconnect: {} -> {} -> {} -> {}", namespace, clientSocket.id(), args[0], isConnected);
        });
        //监听正在重新连接事件
        clientSocket.on("reconnect_attempt", args -> {
            log.info("[WS_CLIENT] ReconnectAttempt: {} -> {} -> {}", namespace, clientSocket.id(), args[0]);
        });
        //监听重新连接错误事件
        clientSocket.on("reconnect_error", args -> {
            isConnected = false;
            log.error("[WS_CLIENT] ReconnectError: {} -> {} -> {} -> {}", namespace, clientSocket.id(), args[0]);
        });
        //监听重新连接失败事件
        clientSocket.on("reconnect_failed", args -> {
            isConnected = false;
            log.error("[WS_CLIENT] ReconnectFailed: {} -> {} -> {} -> {}", namespace, clientSocket.id(), args[0]);
        });
        //监听普通连接错误事件
        clientSocket.on("error", args -> {
            // Generic errors are only logged and leave the connection flag unchanged.
            log.error("[WS_CLIENT] Error: {} -> {} -> {}", namespace, clientSocket.id(), args[0]);
        });
        //监听自定义事件
        loadCustomEvents(clientSocket, namespace);
        //连接
        clientSocket.connect();
        // connect() returns before the connection is established, which is why sendMsg polls
        // connected() before it emits.
        return clientSocket;
    }

    /**
     * 加载自定义静态事件
     *
     * @param clientSocket
     * @param namespace
     */
    private void loadCustomEvents(Socket clientSocket, String namespace) {
        // Parses the first argument as a WsMsgMO and acknowledges success to the server before any
        // listener runs. The reply therefore goes out even if a listener later throws. Listeners
        // run in list order.
        clientSocket.on(WsEvents.EVENT_MSG, args -> {
            WsMsgMO wsMsgMO = JSON.parseObject(args[0].toString(), WsMsgMO.class);
            log.info("[WS_CLIENT] ClientRecvMsg: {} -> {}", namespace, JSON.toJSONString(wsMsgMO));
            //收到的消息进行回复
            WsReplyMO replyMO = new WsReplyMO();
            {
                replyMO.setMsgId(wsMsgMO.getMsgId());
                replyMO.setCode(WsReplyType.SUCCESS.getCode());
                replyMO.setMsg(WsReplyType.SUCCESS.getMsg());
            }
            //回复服务端
            clientSocket.emit(WsEvents.EVENT_REPLY, JSON.toJSON(replyMO));

            //外部事件监听
            MSG_DATA_LISTENERS.forEach(dataListener ->
                    dataListener.recvData(this, clientSocket, namespace, wsMsgMO.getWsSendType(), wsMsgMO));
        });
        //监听访问令牌事件
        clientSocket.on(WsEvents.EVENT_AUTHTOKEN, args -> {
            // The token from whichever namespace emits last replaces the shared value for all
            // namespaces.
            WsAuthTokenMO wsAuthTokenMO = JSON.parseObject(args[0].toString(), WsAuthTokenMO.class);
            authToken = wsAuthTokenMO.getAuthToken();
        });
        //监听回复事件
        clientSocket.on(WsEvents.EVENT_REPLY, args -> {
            // Server replies are only parsed and logged; nothing waits on them.
            WsReplyMO wsReplyMO = JSON.parseObject(args[0].toString(), WsReplyMO.class);
            log.info("[WS_CLIENT] Reply: {} -> {}", namespace, JSON.toJSONString(wsReplyMO));
        });
    }

    /**
     * 发送命名空间广播消息
     *
     * @param namespace
     * @param msg
     */
    public WsReplyMO sendNamespaceMsg(String namespace, String msg) {
        // A namespace broadcast passes no topic and no recipients.
        return this.sendMsg(namespace, null, msg, WsSendType.NAMESPACE, null);
    }

    /**
     * 发送主题广播消息
     *
     * @param namespace
     * @param topic
     * @param msg
     */
    public WsReplyMO sendTopicMsg(String namespace, String topic, String msg) {
        return this.sendMsg(namespace, topic, msg, WsSendType.TOPIC, null);
    }


    /**
     * 发送客户端消息
     *
     * @param namespace
     * @param msg
     * @param clients   一个或多个客户端ID
     * @return
     */
    public WsReplyMO sendPrivateMsg(String namespace, String msg, Set<String> clients) {
        // The client ids go through unchanged as the message's toUserIds.
        return this.sendMsg(namespace, null, msg, WsSendType.PRIVATE, clients);
    }

    /**
     * 发送消息
     *
     * @param namespace
     * @param topic
     * @param msg
     * @param wsSendType
     */
    private WsReplyMO sendMsg(String namespace, String topic, String msg, WsSendType wsSendType, Set<String> clients) {
        // Precondition: init must have created a socket for this namespace.
        if (!NAMESPACE_SOCKET_MAP.containsKey(namespace)) {
            throw new RuntimeException("[WS_CLIENT] NamespaceNotFound: " + namespace);
        }
        Socket clientSocket = NAMESPACE_SOCKET_MAP.get(namespace);
        // Waits up to three 1 s sleeps (about 3 s) for the socket to connect; an interrupt
        // ends the wait and stays set on the thread.
        int retry = 3;
        while (!clientSocket.connected()) {
            if (retry-- <= 0) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // If the socket is still down after the wait, an error reply object is returned instead of
        // an exception being thrown.
        if (!clientSocket.connected()) {
            WsReplyMO replyMO = new WsReplyMO();
            {
                replyMO.setMsgId(11111L);
                replyMO.setCode(WsReplyType.ERROR.getCode());
                replyMO.setMsg("🔗SocketIO server connect error");
            }
            return replyMO;
        }
        WsSendMO wsSendMO = new WsSendMO();
        {
            wsSendMO.setFromUserId(clientId);
            wsSendMO.setAuthToken(authToken);
            wsSendMO.setNamespace(namespace);
            wsSendMO.setTopic(topic);
            wsSendMO.setMsg(msg);
            wsSendMO.setWsSendType(wsSendType);
            wsSendMO.setToUserIds(clients);
        }
        log.info("[WS_CLIENT] SendMsg: {} -> {} -> {} -> {}", wsSendType, topic, namespace, JSON.toJSON(wsSendMO));
        // The message is emitted on the socket looked up again from the map for this namespace.
        NAMESPACE_SOCKET_MAP.get(namespace).emit(WsEvents.EVENT_SEND, JSON.toJSON(wsSendMO));
        // SUCCESS means only that the message was emitted; no server acknowledgement is awaited.
        return new WsReplyMO(wsSendMO.getMsgId(), WsReplyType.SUCCESS.getCode(), WsReplyType.SUCCESS.getMsg());
    }

}
