/*
 * Reacts to a new Socket.IO connection by logging its namespace, its handshake and its session id,
 * then registering the client with the engine under the SOCKETIO type. The disconnect, ping and
 * send handlers later look the client up by this session id.
 */
package com.valbelia.websocket.server.socketio.listener;

import com.alibaba.fastjson2.JSON;
import com.corundumstudio.socketio.HandshakeData;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.valbelia.websocket.common.WsEngineType;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.server.WsEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WsSioConnectListener implements ConnectListener, WsSioListener {

    private static final Logger log = LoggerFactory.getLogger(WsSioConnectListener.class);

    @Override
    public void onConnect(SocketIOClient client) {
        HandshakeData handshakeData = client.getHandshakeData();
        // The handshake data is serialized whole to JSON for this log line.
        log.info("[WS_SERVER] Connected: {} -> {} -> {}", WsNamespaces.getRealName(client.getNamespace().getName()),
                JSON.toJSONString(handshakeData), client.getSessionId().toString());
        WsEngine.addClient(WsEngineType.SOCKETIO, client);
    }
}
