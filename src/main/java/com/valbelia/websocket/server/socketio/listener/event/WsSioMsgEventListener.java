/*
 * Handles the plain message event for WsMsgMO payloads by logging the namespace, the payload as
 * JSON and the session id. It sends no reply and does not pass the message on to the engine.
 */
package com.valbelia.websocket.server.socketio.listener.event;

import com.alibaba.fastjson2.JSON;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.listener.DataListener;
import com.valbelia.websocket.common.WsEvents;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.msg.WsMsgMO;
import com.valbelia.websocket.server.socketio.listener.WsSioEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 广播消息监听器
 *
 */
public class WsSioMsgEventListener extends WsSioEventListener<WsMsgMO> implements DataListener<WsMsgMO>{

    private static final Logger log = LoggerFactory.getLogger(WsSioMsgEventListener.class);

    @Override
    public void onData(SocketIOClient client, WsMsgMO mo, AckRequest ackSender) throws Exception {
        String sessionId = client.getSessionId().toString();
        // The log shows the real namespace name, which is derived from the full Socket.IO
        // namespace name of the connection.
        String namespace = WsNamespaces.getRealName(client.getNamespace().getName());
        log.info("[WS_SERVER] Message: {} -> {} -> {}", namespace, JSON.toJSONString(mo), sessionId);
    }

    @Override
    public String event() {
        return WsEvents.EVENT_MSG;
    }
}
