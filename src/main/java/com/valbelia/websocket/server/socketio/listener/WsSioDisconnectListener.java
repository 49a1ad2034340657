/*
 * Cleans up after a Socket.IO client leaves. It resolves the user bound to the session in its
 * namespace, then either removes that user and posts a notice on the namespace's user-status
 * topic, or drops the bare client record when no user was found.
 */
package com.valbelia.websocket.server.socketio.listener;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.listener.DisconnectListener;
import com.valbelia.websocket.common.WsEngineType;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.WsTopics;
import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.server.WsEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WsSioDisconnectListener implements DisconnectListener, WsSioListener {

    private static final Logger log = LoggerFactory.getLogger(WsSioDisconnectListener.class);

    @Override
    public void onDisconnect(SocketIOClient client) {
        String namespace = WsNamespaces.getRealName(client.getNamespace().getName());
        String sessionId = client.getSessionId().toString();
        // The lookup uses the real namespace name and the session id; an empty result selects the
        // client-only cleanup in the else branch.
        String userId = WsEngine.getNsUserId(WsEngineType.SOCKETIO, namespace, sessionId);
        log.info("[WS_SERVER] Disconnected: {} -> {} -> {}", namespace, userId, sessionId);
        // Only the user branch broadcasts a status message, so sessions that never had a user
        // bound to them leave without any notice.
        if (!StringUtils.isEmpty(userId)) {
            WsEngine.removeUser(WsEngineType.SOCKETIO, namespace, sessionId, userId);
            WsEngine.sendTopicMsg(namespace, WsTopics.TOPIC_USER_STATUS, "User Disconnect: " + userId);
        } else {
            WsEngine.removeClient(WsEngineType.SOCKETIO, client.getSessionId().toString());
        }
    }
}
