/*
 * Mirrors the ping handler for pong frames: each pong is logged at debug level and refreshes the
 * session's heartbeat time in the engine under the SOCKETIO type.
 */
package com.valbelia.websocket.server.socketio.listener;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.listener.PongListener;
import com.valbelia.websocket.common.WsEngineType;
import com.valbelia.websocket.server.WsEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WsSioPongListener implements PongListener, WsSioListener {

    private static final Logger log = LoggerFactory.getLogger(WsSioPongListener.class);

    @Override
    public void onPong(SocketIOClient client) {
        log.debug("[WS_SERVER] Pong: {}", client.getSessionId());
        WsEngine.setHartbeatTime(WsEngineType.SOCKETIO, client.getSessionId().toString());
    }
}
