/*
 * Accepts a client's push request and runs three checks in order: the namespaces must match, a
 * topic send must name a topic, and the session must have a registered user. Each failed check
 * sends an ERROR reply that carries the message id on the reply event, then stops, so nothing is
 * delivered. When all checks pass, it acknowledges the request, refreshes the sender's heartbeat,
 * delivers the message through the local engine and hands a copy on for cluster sync.
 */
package com.valbelia.websocket.server.socketio.listener.event;

import com.alibaba.fastjson2.JSON;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.valbelia.websocket.common.WsEngineType;
import com.valbelia.websocket.common.WsEvents;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.msg.WsClusterSyncMO;
import com.valbelia.websocket.common.msg.WsMsgFromType;
import com.valbelia.websocket.common.msg.WsReplyMO;
import com.valbelia.websocket.common.msg.WsReplyType;
import com.valbelia.websocket.common.msg.WsSendMO;
import com.valbelia.websocket.common.msg.WsSendType;
import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.server.WsEngine;
import com.valbelia.websocket.server.socketio.listener.WsSioEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 推送消息监听器
 *
 */
public class WsSioSendEventListener extends WsSioEventListener<WsSendMO> {

    private static final Logger log = LoggerFactory.getLogger(WsSioSendEventListener.class);
 
    @Override
    public void onData(SocketIOClient client, WsSendMO mo, AckRequest ackSender) throws Exception {
        String sessionId = client.getSessionId().toString();
        String namespace = WsNamespaces.getRealName(client.getNamespace().getName());
        log.info("[WS_SERVER] RecvMsg: {} -> {} -> {}", namespace, JSON.toJSONString(mo), sessionId);
        // The payload's namespace is expanded to a full name and compared with the client's full
        // namespace name, so a client can push only into the namespace it is connected to.
        if (!client.getNamespace().getName().equals(WsNamespaces.getFullName(mo.getNamespace()))) {
            WsReplyMO replyMO = new WsReplyMO(mo.getMsgId(), WsReplyType.ERROR.getCode(), "NamespaceNotMatch: " + mo.getNamespace());
            log.error("[WS_SERVER] Reply: {} -> {} -> {}", namespace, JSON.toJSONString(replyMO), sessionId);
            client.sendEvent(WsEvents.EVENT_REPLY, replyMO);
            return;
        }
        // Only topic sends require a topic; other send types pass this check even with an empty
        // one.
        if (WsSendType.TOPIC.equals(mo.getWsSendType()) && StringUtils.isEmpty(mo.getTopic())) {
            WsReplyMO replyMO = new WsReplyMO(mo.getMsgId(), WsReplyType.ERROR.getCode(), "TopicNeeded");
            log.error("[WS_SERVER] Reply: {} -> {} -> {}", namespace, JSON.toJSONString(replyMO), sessionId);
            client.sendEvent(WsEvents.EVENT_REPLY, replyMO);
            return;
        }
        // This check passes the full namespace name, while the other engine lookups here use the
        // real name.
        if (!WsEngine.checkUserExist(WsEngineType.SOCKETIO, client.getNamespace().getName(), sessionId)) {
            WsReplyMO replyMO = new WsReplyMO(mo.getMsgId(), WsReplyType.ERROR.getCode(), "InvalidUser");
            log.error("[WS_SERVER] Reply: {} -> {} -> {}", namespace, JSON.toJSONString(replyMO), sessionId);
            client.sendEvent(WsEvents.EVENT_REPLY, replyMO);
            return;
        }
        String replyCode = WsReplyType.SUCCESS.getCode();
        String replyMsg = WsReplyType.SUCCESS.getMsg();
        // Over-long text is still delivered; it only downgrades the reply to WARN with a fixed
        // warning text. For example, 2047 characters gives SUCCESS and 2048 gives WARN.
        if (!StringUtils.isEmpty(mo.getMsg()) && mo.getMsg().length() >= 2048) {
            replyCode = WsReplyType.WARN.getCode();
            replyMsg = "\u26a0\ufe0f\u6d88\u606f\u5185\u5bb9\u8fc7\u957f\uff0c\u8d85\u8fc7\u4e862K\uff0c\u8bf7\u9650\u671f\u6539\u6b63";
        }
        // The acknowledgement goes out before delivery, so the sender has already received SUCCESS
        // or WARN by the time the later engine calls run.
        client.sendEvent(WsEvents.EVENT_REPLY, new WsReplyMO(mo.getMsgId(), replyCode, replyMsg));
        if (!replyCode.equals(WsReplyType.SUCCESS.getCode())) {
            log.warn("[WS_SERVER] ReplyMsg: {} -> {} -> {} -> {} -> {}", namespace, mo.getMsgId(), replyCode, replyMsg, sessionId);
        }
        WsEngine.setHartbeatTime(WsEngineType.SOCKETIO, sessionId);
        // The message is delivered from this node first, marked LOCAL, and only then passed to
        // cluster sync.
        WsEngine.sendMsg(client.getSessionId().toString(), mo, WsMsgFromType.LOCAL);
        WsEngine.syncClusterMsg(WsClusterSyncMO.build(mo));
    }

    @Override
    public String event() {
        return WsEvents.EVENT_SEND;
    }
}
