/*
 * Configures and owns the process-wide WebSocket setup. The static initializer runs once, when the
 * class is first used. It builds a Socket.IO config that listens on all interfaces, on the
 * configured server port plus 10000, with one namespace. `init` then registers a Socket.IO server
 * and a standard WebSocket server with `WsEngine`. `start()` must be called after that for the
 * servers to serve. The send methods forward straight to `WsEngine`, and the overloads without a
 * namespace use the local-server namespace.
 */
package com.cylatia.localserver.biz.common.ws;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.valbelia.websocket.server.WsEngine;
import com.valbelia.websocket.server.socketio.WsServerConfig;
import com.valbelia.websocket.server.socketio.WsSioServer;
import com.valbelia.websocket.server.standard.WsStdServer;
import com.valbelia.websocket.server.standard.WsStdServerConfig;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WsServerManager {
    private static final String nsLocalserver = "ns_localserver";
    /**
     * Guards `init` so a repeated call cannot register a second pair of servers with `WsEngine`.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);

    static {
        WsServerConfig wsServerConfig = new WsServerConfig();
        wsServerConfig.setHost("0.0.0.0");
        // With a server port of 8080 this gives 18080. A non-numeric port makes `parseInt` throw,
        // which fails loading of this class.
        wsServerConfig.setPort(Integer.parseInt(SaasIniProperties.getServerPort()) + 10000);
        Set<String> namespaces = new HashSet<>();
        namespaces.add(nsLocalserver);
        wsServerConfig.setNamespaces(namespaces);
        init(wsServerConfig);
    }

    private static void init(WsServerConfig wsServerConfig) {
        // Only the first caller flips the flag from false to true, so later calls return without
        // building servers.
        if (!isInit.compareAndSet(false, true)) {
            return;
        }
        Configuration configuration = new Configuration();
        configuration.setHostname(wsServerConfig.getHost());
        configuration.setPort(wsServerConfig.getPort());
        configuration.setMaxFramePayloadLength(1024 * 1024); // 单位：byte （ 最多传递1MB数据 ）
        SocketIOServer socketIOServer = new SocketIOServer(configuration);
        WsSioServer wsServer = new WsSioServer(socketIOServer, wsServerConfig);
        // The Socket.IO server must be handed to `WsEngine` before the standard server is attached
        // to it.
        WsEngine.init(wsServer);

        WsStdServerConfig wsStdServerConfig = new WsStdServerConfig();
        wsStdServerConfig.setHost(wsServerConfig.getHost());
        // The standard WebSocket server sits twenty ports below the Socket.IO one, so 18080 gives
        // 18060. It shares the same host and namespaces.
        wsStdServerConfig.setPort(wsServerConfig.getPort() - 20);
        wsStdServerConfig.setNamespaces(wsServerConfig.getNamespaces());
        WsEngine.setWsStdServer(new WsStdServer(wsStdServerConfig));
    }

    public static void start() {
        WsEngine.start();
    }

    public static void sendNamespaceMsg(String namespace, String msg) {
        WsEngine.sendNamespaceMsg(namespace, msg);
    }

    public static void sendTopicMsg(String namespace, String topic, String msg) {
        WsEngine.sendTopicMsg(namespace, topic, msg);
    }

    public static void sendTopicMsg(String topic, String msg) {
        WsEngine.sendTopicMsg(nsLocalserver, topic, msg);
    }

    public static void sendPrivateMsg(String namespace, String msg, Set<String> sessionKeys) {
        WsEngine.sendPrivateMsg(namespace, msg, sessionKeys);
    }

    public static void sendPrivateMsg(String msg, Set<String> sessionKeys) {
        WsEngine.sendPrivateMsg(nsLocalserver, msg, sessionKeys);
    }
}
