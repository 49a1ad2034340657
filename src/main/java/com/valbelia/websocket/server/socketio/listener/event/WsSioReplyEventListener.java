/*
 * Receives a client's reply to an earlier message and logs it together with the user bound to that
 * session. Failed replies are logged at error level and all others at info level. No state
 * changes, and nothing is sent back.
 */
package com.valbelia.websocket.server.socketio.listener.event;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.valbelia.websocket.common.WsEngineType;
import com.valbelia.websocket.common.WsEvents;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.msg.WsReplyMO;
import com.valbelia.websocket.server.WsEngine;
import com.valbelia.websocket.server.socketio.listener.WsSioEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 回复消息监听器
 *
 */
public class WsSioReplyEventListener extends WsSioEventListener<WsReplyMO>{
    private static final Logger log = LoggerFactory.getLogger(WsSioReplyEventListener.class);

    @Override
    public void onData(SocketIOClient client, WsReplyMO mo, AckRequest ackSender) throws Exception {
        String sessionId = client.getSessionId().toString();
        String namespace = WsNamespaces.getRealName(client.getNamespace().getName());
        // The user is looked up by real namespace name and session id; a session with no bound
        // user is still logged, with whatever the lookup returns.
        String userId = WsEngine.getUserIdBySession(WsEngineType.SOCKETIO, namespace, sessionId);
        if (!mo.isSuccess()) {
            log.error("[WS_SERVER] Reply: {} -> {} -> {} -> {} -> {}", namespace, userId, mo.getMsgId(), mo.getMsg(), sessionId);
        } else {
            log.info("[WS_SERVER] Reply: {} -> {} -> {} -> {} -> {}", namespace, userId, mo.getMsgId(), mo.getMsg(), sessionId);
        }
    }

    @Override
    public String event() {
        return WsEvents.EVENT_REPLY;
    }
}
