/*
 * Subscribes to the auth-token event constant with WsAuthTokenMO payloads, and its handler reads
 * the sending client's session id. The topic-follow handler sends clients this same event name
 * with this same payload type after each follow.
 */
package com.valbelia.websocket.server.socketio.listener.event;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.valbelia.websocket.common.WsEvents;
import com.valbelia.websocket.common.msg.WsAuthTokenMO;
import com.valbelia.websocket.server.socketio.listener.WsSioEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 权鉴事件监听器
 *
 */
public class WsSioAuthTokenEventListener extends WsSioEventListener<WsAuthTokenMO> {

    private static final Logger log = LoggerFactory.getLogger(WsSioAuthTokenEventListener.class);

    @Override
    public void onData(SocketIOClient client, WsAuthTokenMO mo, AckRequest ackSender) throws Exception {
        String sessionId = client.getSessionId().toString();
    }

    @Override
    public String event() {
        return WsEvents.EVENT_AUTHTOKEN;
    }
}
