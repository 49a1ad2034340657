/*
 * Records a heartbeat each time the Socket.IO server reports a ping from a client, using the same
 * engine call, keyed by session id, as the pong and send handlers.
 */
package com.valbelia.websocket.server.socketio.listener;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.listener.PingListener;
import com.valbelia.websocket.common.WsEngineType;
import com.valbelia.websocket.server.WsEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WsSioPingListener implements PingListener, WsSioListener {

    private static final Logger log = LoggerFactory.getLogger(WsSioPingListener.class);

    @Override
    public void onPing(SocketIOClient client) {
        log.debug("[WS_SERVER] Ping: {}", client.getSessionId());
        WsEngine.setHartbeatTime(WsEngineType.SOCKETIO, client.getSessionId().toString());
    }
}
