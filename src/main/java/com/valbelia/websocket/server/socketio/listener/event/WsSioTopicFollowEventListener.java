/*
 * Binds a client's session to a user and a set of topics. After validating the requested
 * namespace, it registers the user with the engine and announces the connection on the user-status
 * topic. It then aligns the client's topic rooms with the requested topics and replies with
 * success. Finally it issues an auth token, sends it to the client and stores it in the engine. A
 * validation failure replies with ERROR and stops before any state changes, and the only rooms it
 * ever leaves are those with the topic prefix.
 */
package com.valbelia.websocket.server.socketio.listener.event;

import com.alibaba.fastjson2.JSON;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.listener.DataListener;
import com.valbelia.websocket.common.Constants;
import com.valbelia.websocket.common.WsEngineType;
import com.valbelia.websocket.common.WsEvents;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.WsTopics;
import com.valbelia.websocket.common.msg.WsAuthTokenMO;
import com.valbelia.websocket.common.msg.WsReplyMO;
import com.valbelia.websocket.common.msg.WsReplyType;
import com.valbelia.websocket.common.msg.WsTopicFollowMO;
import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.server.WsEngine;
import com.valbelia.websocket.server.socketio.listener.WsSioEventListener;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 关联事件监听器
 *
 */
public class WsSioTopicFollowEventListener extends WsSioEventListener<WsTopicFollowMO> implements DataListener<WsTopicFollowMO>{

    private static final Logger log = LoggerFactory.getLogger(WsSioTopicFollowEventListener.class);

    @Override
    public void onData(SocketIOClient client, WsTopicFollowMO mo, AckRequest ackSender) throws Exception {
        String sessionId = client.getSessionId().toString();
        String namespace = WsNamespaces.getRealName(client.getNamespace().getName());
        log.info("[WS_SERVER] TopicFollow: {} -> {} -> {}", namespace, JSON.toJSONString(mo), sessionId);
        // The payload namespace must carry the namespace prefix and then, once expanded to a full
        // name, equal the client's own namespace name.
        if (!mo.getNamespace().startsWith(WsNamespaces.NAMESPACE_PREFIX)) {
            WsReplyMO replyMO = new WsReplyMO(mo.getMsgId(), WsReplyType.ERROR.getCode(), "NamespaceInvalid: " + mo.getNamespace());
            log.error("[WS_SERVER] Reply: {} -> {} -> {}", namespace, JSON.toJSONString(replyMO), sessionId);
            client.sendEvent(WsEvents.EVENT_REPLY, replyMO);
            return;
        }
        if (!client.getNamespace().getName().equals(WsNamespaces.getFullName(mo.getNamespace()))) {
            WsReplyMO replyMO = new WsReplyMO(mo.getMsgId(), WsReplyType.ERROR.getCode(), "NamespaceNotMatch: " + mo.getNamespace());
            log.error("[WS_SERVER] Reply: {} -> {} -> {}", namespace, JSON.toJSONString(replyMO), sessionId);
            client.sendEvent(WsEvents.EVENT_REPLY, replyMO);
            return;
        }
        // Registration uses the namespace exactly as the payload sent it, while the status message
        // below uses the real name derived from the connection.
        WsEngine.addUser(WsEngineType.SOCKETIO, mo.getNamespace(), mo.getUserId(), mo.getTopics(), client.getSessionId().toString());
        // 通知用户上线
        WsEngine.sendTopicMsg(namespace, WsTopics.TOPIC_USER_STATUS, "User Connect: " + mo.getUserId());
        // 同步客户端所在的主题房间
        Set<String> topics = mo.getTopics().stream().filter(StringUtils::isNotEmpty).collect(Collectors.toSet());
        // Blank topics are dropped first. If none remain, room sync is skipped entirely and the
        // client keeps whatever topic rooms it already had.
        if (!topics.isEmpty()) {
            Set<String> tps = client.getAllRooms().stream().filter(room -> room.startsWith(WsTopics.TOPIC_PREFIX)).collect(Collectors.toSet());
            // Example: prefixed rooms {T1, T2} and requested topics {T2, T3} leave T1, join T3 and
            // keep T2; equal sets skip both steps.
            if (!tps.equals(topics)) {
                Set<String> leaveTps = new HashSet<>();
                leaveTps.addAll(tps);
                leaveTps.removeAll(topics);
                if (!leaveTps.isEmpty()) {
                    client.leaveRooms(leaveTps);
                    log.info("[WS_SERVER] LeaveRooms: {} -> {} -> {}", namespace, mo.getUserId(), JSON.toJSONString(leaveTps));
                }
                Set<String> joinTps = new HashSet<>();
                joinTps.addAll(topics);
                joinTps.removeAll(tps);
                if (!joinTps.isEmpty()) {
                    client.joinRooms(joinTps);
                    log.info("[WS_SERVER] JoinRooms: {} -> {} -> {}", namespace, mo.getUserId(), JSON.toJSONString(joinTps));
                }
            }
        }
        // The success reply is sent before the token, so the client receives the reply event first
        // and the auth-token event after it.
        client.sendEvent(WsEvents.EVENT_REPLY, new WsReplyMO(mo.getMsgId()));
        // 生成并下发认证token
        String authToken = WsEngineType.SOCKETIO.name() + Constants.JOIN + mo.getUserId() + Constants.JOIN + client.getSessionId().toString() 
            + Constants.JOIN + WsEngine.getClusterName() + Constants.JOIN + WsEngine.getLocalHost();
        // The token is the current epoch milliseconds, then the split separator, then the MD5 hex
        // of the engine type, user id, session id, cluster name and local host joined together.
        // The time prefix changes the token on every follow.
        String token = System.currentTimeMillis() + Constants.SPLIT + DigestUtils.md5Hex(authToken);
        // The engine then stores this same token string against the session, namespace and user.
        client.sendEvent(WsEvents.EVENT_AUTHTOKEN, new WsAuthTokenMO(token));
        // 更新认证token
        WsEngine.updateAuthToken(WsEngineType.SOCKETIO, client.getSessionId().toString(), namespace, mo.getUserId(), token);
    }

    @Override
    public String event() {
        return WsEvents.EVENT_TOPIC_FOLLOW;
    }
}
