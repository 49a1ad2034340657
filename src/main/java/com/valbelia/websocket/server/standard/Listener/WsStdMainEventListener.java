/*
 * Handles standard-engine WebSocket events for one configured namespace. On open it registers the
 * client, and on close it removes the user and the client. Ping, pong, binary frames and accepted
 * text frames refresh the session's heartbeat time. Text frames are parsed as JSON and checked by
 * checkMsg, then dispatched on their "event" field: topic follow registers the user and issues an
 * auth token, send forwards the message and syncs it to the cluster, heartbeat answers "Pong", and
 * reply is only logged. Connection state lives in WsEngine, keyed by the session id that
 * ChannelHelper reads from the channel; the only instance field is the namespace.
 */
package com.valbelia.websocket.server.standard.Listener;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.valbelia.websocket.common.Constants;
import com.valbelia.websocket.common.WsEngineType;
import com.valbelia.websocket.common.WsEvents;
import com.valbelia.websocket.common.WsTopics;
import com.valbelia.websocket.common.msg.WsAuthTokenMO;
import com.valbelia.websocket.common.msg.WsClusterSyncMO;
import com.valbelia.websocket.common.msg.WsMsgFromType;
import com.valbelia.websocket.common.msg.WsReplyMO;
import com.valbelia.websocket.common.msg.WsReplyType;
import com.valbelia.websocket.common.msg.WsSendMO;
import com.valbelia.websocket.common.msg.WsTopicFollowMO;
import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.server.WsEngine;
import com.valbelia.websocket.server.standard.ChannelHelper;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.FullHttpRequest;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 标准服务器主要事件实现类，根据标准协议获取相应信息的参数。
 */
public final class WsStdMainEventListener extends WsStdBaseEventListener {
    private static final Logger log = LoggerFactory.getLogger(WsStdMainEventListener.class);

    /**
     * 监听主机命名空间
     */
    private final String namespace;

    /**
     * 构造函数
     *
     * @param namespace 命名空间
     */
    public WsStdMainEventListener(String namespace) {
        this.namespace = namespace;
    }

    @Override
    public String namespace() {
        // checkNamespace compares this value with the namespace carried by topic-follow and send
        // messages.
        return this.namespace;
    }

    @Override
    public void onBeforeHandshake(String namespace, Channel channel, FullHttpRequest request) {
        // Only logs; the client is not registered until onOpen.
        log.info("[WS_SERVER] BeforeHandshake: {} -> {} - {}", namespace, ChannelHelper.getSessionId(channel), channel.remoteAddress().toString());
    }

    @Override
    public void onOpen(String namespace, Channel channel, FullHttpRequest request) {
        log.info("[WS_SERVER] Open: {} -> {} - {}", namespace, ChannelHelper.getSessionId(channel), request.uri());
        // Registers the channel first, then stamps an initial heartbeat time, so a newly opened
        // session starts with a fresh timestamp.
        WsEngine.addClient(WsEngineType.STANDARD, channel);
        setHeartbeat(channel);
    }

    @Override
    public void onPing(Channel channel) {
        log.debug("[WS_SERVER] Ping: {}", ChannelHelper.getSessionId(channel));
        // 更新心跳包时间戳
        setHeartbeat(channel);
    }

    @Override
    public void onPong(Channel channel) {
        log.debug("[WS_SERVER] Pong: {}", ChannelHelper.getSessionId(channel));
        // 更新心跳包时间戳
        setHeartbeat(channel);
    }

    @Override
    public void onEvent(String namespace, Channel channel, Object event) {
        log.info("[WS_SERVER] Event: {} -> {} - {}", namespace, ChannelHelper.getSessionId(channel), event);
    }

    @Override
    public void onMessage(String namespace, Channel channel, String msg) {
        // checkMsg has already sent an InvalidRequest reply on failure, so this just stops; a
        // rejected message does not refresh the heartbeat.
        if (!checkMsg(channel, msg)) {
            return;
        }

        // 更新心跳包时间戳
        setHeartbeat(channel);
        
        String sessionId = ChannelHelper.getSessionId(channel);
        // Parsing again cannot fail here, because checkMsg parsed the same text successfully.
        JSONObject jsonObject = JSON.parseObject(msg);
        String event = jsonObject.getString("event");
        // EVENT_MSG passes checkMsg but matches none of the branches below, so it only refreshes
        // the heartbeat.
        if (WsEvents.EVENT_TOPIC_FOLLOW.equals(event)) {
            // 主题关注事件
            WsTopicFollowMO wsTopicFollowMO = JSON.parseObject(msg, WsTopicFollowMO.class);
            log.info("[WS_SERVER] TopicFollow: {} -> {} -> {}", namespace, JSON.toJSONString(wsTopicFollowMO), sessionId);
            // On a namespace mismatch the client gets a NamespaceNotMatch reply and no user is
            // registered.
            if (!checkNamespace(channel, wsTopicFollowMO.getMsgId(), wsTopicFollowMO.getNamespace())) {
                return;
            }

            // 将连接用户和主题信息关联绑定
            // 用户连接注册
            WsEngine.addUser(WsEngineType.STANDARD, wsTopicFollowMO.getNamespace(), wsTopicFollowMO.getUserId(), wsTopicFollowMO.getTopics(), sessionId);
            // 发送用户连接事件
            WsEngine.sendTopicMsg(wsTopicFollowMO.getNamespace(), WsTopics.TOPIC_USER_STATUS, "User Connect: " + wsTopicFollowMO.getUserId());
            // 回复用户注册信息
            ChannelHelper.sendText(channel, WsEvents.EVENT_REPLY, new WsReplyMO("UserRegistered: " + wsTopicFollowMO.getUserId()));

            // 生成校验密钥，每次重新注册连接都会更新密钥，前缀时间戳，下发给客户端
            String key = WsEngineType.STANDARD.name()
                    + Constants.JOIN
                    + wsTopicFollowMO.getUserId()
                    + Constants.JOIN
                    + sessionId
                    + Constants.JOIN
                    + WsEngine.getClusterName()
                    + Constants.JOIN
                    + WsEngine.getLocalHost();

            // The token is the current milliseconds, then Constants.SPLIT, then the 32-character
            // MD5 hex of the key (engine type, user id, session id, cluster name and local host
            // joined by Constants.JOIN). The timestamp prefix makes each re-follow of the same
            // session produce a new token.
            String md5 = System.currentTimeMillis()
                    + Constants.SPLIT
                    + DigestUtils.md5Hex(key);
            // The token is sent to the client before WsEngine stores it for this session.
            ChannelHelper.sendText(channel, WsEvents.EVENT_AUTHTOKEN, new WsAuthTokenMO(md5));
            // 更新授权密钥信息
            WsEngine.updateAuthToken(WsEngineType.STANDARD, sessionId, wsTopicFollowMO.getNamespace(), wsTopicFollowMO.getUserId(), md5);

        } else if (WsEvents.EVENT_SEND.equals(event)) {
            // 消息发送事件
            WsSendMO wsSendMO = JSON.parseObject(msg, WsSendMO.class);
            log.info("[WS_SERVER] RecvMsg: {} -> {} -> {}", namespace, JSON.toJSONString(wsSendMO), sessionId);
            if (!checkNamespace(channel, wsSendMO.getMsgId(), wsSendMO.getNamespace())) {
                return;
            }

            // 处理发送过来的消息
            if (!WsEngine.checkUserExist(WsEngineType.STANDARD, wsSendMO.getNamespace(), sessionId)) {
                // A session that has not followed topics in this namespace gets an InvalidUser
                // error, and its message is neither forwarded nor synced.
                WsReplyMO replyMO = new WsReplyMO(wsSendMO.getMsgId(), WsReplyType.ERROR.getCode(), "InvalidUser");
                log.error("[WS_SERVER] Reply: {} -> {} -> {}", namespace, JSON.toJSONString(replyMO), sessionId);
                ChannelHelper.sendText(channel, WsEvents.EVENT_REPLY, replyMO);
                return;
            }

            // 发送消息Topic处理
            String code = WsReplyType.SUCCESS.getCode();
            String replyMsg = WsReplyType.SUCCESS.getMsg();
            // Forwarding happens before the length check, so an oversized message is still
            // delivered; its length only changes the reply.
            WsEngine.sendMsg(sessionId, wsSendMO, WsMsgFromType.LOCAL);
            // A message of 2048 characters or more turns the reply into WARN; one of 2047
            // characters stays SUCCESS.
            if (!StringUtils.isEmpty(wsSendMO.getMsg()) && wsSendMO.getMsg().length() >= 2048) {
                // 告警提示
                code = WsReplyType.WARN.getCode();
                replyMsg = "⚠️消息内容过长，超过了2K，请限期改正";
            }

            // 回复发送结果
            ChannelHelper.sendText(channel, WsEvents.EVENT_REPLY, new WsReplyMO(wsSendMO.getMsgId(), code, replyMsg));
            // Only non-success replies are logged here.
            if (!code.equals(WsReplyType.SUCCESS.getCode())) {
                log.warn("[WS_SERVER] ReplyMsg: {} -> {} -> {} -> {} -> {}", namespace, wsSendMO.getMsgId(), code, replyMsg, sessionId);
            }

            // 同步至集群内的其它服务器节点
            WsClusterSyncMO wsClusterSyncMO = WsClusterSyncMO.build(wsSendMO);
            // Cluster sync runs after the local send and reply, using the same WsSendMO.
            WsEngine.syncClusterMsg(wsClusterSyncMO);
        } else if (WsEvents.EVENT_HEARTBEAT.equals(event)) {
            // The heartbeat was already refreshed above; this only answers the client's
            // application-level heartbeat.
            ChannelHelper.sendText(channel, WsEvents.EVENT_REPLY, new WsReplyMO("Pong"));
        } else if (WsEvents.EVENT_REPLY.equals(event)) {
            // 回复事件，内部处理不回复
            WsReplyMO wsReplyMO = JSON.parseObject(msg, WsReplyMO.class);
            // The user id is looked up only for logging, using the method's namespace argument.
            String userId = WsEngine.getUserIdBySession(WsEngineType.STANDARD, namespace, sessionId);
            // The reply's success flag only picks the log level; nothing is sent back.
            if (!wsReplyMO.isSuccess()) {
                log.error("[WS_SERVER] Reply: {} -> {} -> {} -> {} -> {}", namespace, userId, wsReplyMO.getMsgId(), wsReplyMO.getMsg(), sessionId);
            } else {
                log.info("[WS_SERVER] Reply: {} -> {} -> {} -> {} -> {}", namespace, userId, wsReplyMO.getMsgId(), wsReplyMO.getMsg(), sessionId);
            }
        }
    }

    /**
     * Returns true only when the text parses and its "event" is one of five known values. Any
     * exception during parsing or checking is swallowed and treated as invalid. msgId stays 0
     * unless the object lacks "event" and carries "msgId".
     */
    private boolean checkMsg(Channel channel, String msg) {
        // 检查消息是否合法
        boolean isValid = false;
        Long msgId = 0L;

        try {
            JSONObject jsonObject = JSON.parseObject(msg);
            if (jsonObject.containsKey("event")) {
                // 区分事件
                String event = jsonObject.getString("event");
                if (event.equals(WsEvents.EVENT_SEND)) {
                    isValid = true;
                } else if (event.equals(WsEvents.EVENT_TOPIC_FOLLOW)) {
                    isValid = true;
                } else if (event.equals(WsEvents.EVENT_HEARTBEAT)) {
                    isValid = true;
                } else if (event.equals(WsEvents.EVENT_MSG)) {
                    isValid = true;
                } else if (event.equals(WsEvents.EVENT_REPLY)) {
                    isValid = true;
                }
            } else {
                // 若携带消息ID，则回复非法信息
                if (jsonObject.containsKey("msgId")) {
                    // The msgId is echoed in the InvalidRequest reply so the client can match it
                    // to its request.
                    msgId = jsonObject.getLong("msgId");
                }
            }
        } catch (Exception ex) {
            // 无法解析的消息视为不合法
        }

        if (!isValid) {
            // 消息不合法
            String sessionId = ChannelHelper.getSessionId(channel);
            log.error("[WS_SERVER] UnknownMsg: {} -> {} -> {}", namespace, msg, sessionId);
            WsReplyMO replyMO = new WsReplyMO(msgId, WsReplyType.ERROR.getCode(), "InvalidRequest");
            log.error("[WS_SERVER] Reply: {} -> {} -> {}", namespace, JSON.toJSONString(replyMO), ChannelHelper.getSessionId(channel));
            ChannelHelper.sendText(channel, WsEvents.EVENT_REPLY, replyMO);
            return false;
        }

        return true;
    }

    private boolean checkNamespace(Channel channel, Long msgId, String namespace) {
        // this.namespace is the receiver of equals, so a null namespace in the message counts as a
        // mismatch rather than throwing.
        if (!this.namespace.equals(namespace)) {
            // 命名空间不匹配
            WsReplyMO replyMO = new WsReplyMO(msgId, WsReplyType.ERROR.getCode(), "NamespaceNotMatch: " + namespace);
            log.error("[WS_SERVER] Reply: {} -> {} -> {}", this.namespace, JSON.toJSONString(replyMO), ChannelHelper.getSessionId(channel));
            ChannelHelper.sendText(channel, WsEvents.EVENT_REPLY, replyMO);
            return false;
        }

        return true;
    }

    @Override
    public void onBinary(String namespace, Channel channel, byte[] msg) {
        // Only the payload length is logged; the binary content is not processed.
        log.info("[WS_SERVER] Binary: {} -> {} - {}", namespace, ChannelHelper.getSessionId(channel), msg.length);

        // 更新心跳包时间戳
        setHeartbeat(channel);
    }

    @Override
    public void onClose(String namespace, Channel channel) {
        String sessionId = ChannelHelper.getSessionId(channel);
        // The user id is read before removal, because removeUser below needs it.
        String userId = WsEngine.getNsUserId(WsEngineType.STANDARD, namespace, sessionId);
        log.info("[WS_SERVER] Disconnected: {} -> {} -> {}", namespace, userId, sessionId);

        // 发送用户断开事件，并移除用户订阅的主题信息
        WsEngine.sendTopicMsg(namespace, WsTopics.TOPIC_USER_STATUS, "User Disconnect: " + userId);
        // Only sessions that registered a user have user state to remove; the client entry is
        // removed in every case.
        if (!StringUtils.isEmpty(userId)) {
            WsEngine.removeUser(WsEngineType.STANDARD, namespace, sessionId, userId);
        }

        // 移除连接
        WsEngine.removeClient(WsEngineType.STANDARD, sessionId);
    }

    @Override
    public void onError(String namespace, Channel channel, Throwable throwable) {
        // Only the exception's string form is logged, and no cleanup is done here.
        log.error("[WS_SERVER] Error: {} -> {} - {}", namespace, ChannelHelper.getSessionId(channel), throwable.toString());
    }

    /**
     * 设置心跳标记
     *
     * @param channel 连接通道
     */
    private void setHeartbeat(Channel channel) {
        // Each refresh goes through WsEngine's STANDARD engine, keyed by the channel's session id.
        WsEngine.setHartbeatTime(WsEngineType.STANDARD, ChannelHelper.getSessionId(channel));
    }

    @Override
    public int order() {
        // Returns 0, the same priority as the base class default.
        return 0;
    }
}
