/*
 * Handles the Socket.IO "topic_follow_event" event by logging each follow message as a JSON
 * string. Apart from that, it does nothing with the client, the ack request or the message.
 */
package com.cylatia.localserver.biz.common.ws.listener;

import com.alibaba.fastjson2.JSON;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.listener.DataListener;
import com.valbelia.websocket.common.msg.WsTopicFollowMO;
import com.valbelia.websocket.server.socketio.listener.WsSioEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalServerWsTopicFollowEventListener extends WsSioEventListener<WsTopicFollowMO> implements DataListener<WsTopicFollowMO> {
    private static final Logger log = LoggerFactory.getLogger(LocalServerWsTopicFollowEventListener.class);

    @Override
    public void onData(SocketIOClient client, WsTopicFollowMO socketMO, AckRequest ackRequest) throws Exception {
        log.info("LocalServer topic_follow_event: {}", JSON.toJSONString(socketMO));
    }

    /**
     * Returns 10 as this listener's order value. The base listener class decides how that value
     * ranks it, and the send-event listener does not override it.
     */
    @Override
    public int order() {
        return 10;
    }

    @Override
    public String event() {
        return "topic_follow_event";
    }
}
