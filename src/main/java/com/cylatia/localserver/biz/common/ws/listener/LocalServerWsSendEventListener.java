/*
 * Handles the Socket.IO "send_event" event by logging each received message as a JSON string. The
 * client, the ack request and the message otherwise go unused.
 */
package com.cylatia.localserver.biz.common.ws.listener;

import com.alibaba.fastjson2.JSON;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.valbelia.websocket.common.msg.WsSendMO;
import com.valbelia.websocket.server.socketio.listener.WsSioEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalServerWsSendEventListener extends WsSioEventListener<WsSendMO> {
    private static final Logger log = LoggerFactory.getLogger(LocalServerWsSendEventListener.class);

    @Override
    public void onData(SocketIOClient client, WsSendMO socketMO, AckRequest ackRequest) throws Exception {
        log.info("LocalServer send_event: {}", JSON.toJSONString(socketMO));
    }

    /**
     * Clients must emit with exactly this name for `onData` to receive their messages.
     */
    @Override
    public String event() {
        return "send_event";
    }
}
