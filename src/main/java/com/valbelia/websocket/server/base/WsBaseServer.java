/*
 * Keeps an in-memory registry of websocket connections, user bindings and topic subscriptions for
 * one server process; subclasses supply the client type T and how to read its namespace and
 * session id, release it and send to it. addClient registers a connection keyed by sessionId with
 * an empty user marker, addUser then binds a namespaced user and its topics to that connection,
 * and removeUser or removeClient undo these. Every map change and every scheduled sweep
 * (clearNotUsedClients, clearNotUsedNsTopics) is synchronized on the instance, because the inner
 * HashSets are not thread-safe even though the outer maps are concurrent. Each change to users and
 * topics is also mirrored into WsEngine's local cluster caches.
 */
package com.valbelia.websocket.server.base;

import com.valbelia.websocket.common.Constants;
import com.valbelia.websocket.common.WsEvents;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.msg.WsAuthTokenMO;
import com.valbelia.websocket.common.msg.WsBaseMO;
import com.valbelia.websocket.common.msg.WsSendMO;
import com.valbelia.websocket.common.util.NetUtils;
import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.server.WsEngine;
import com.valbelia.websocket.server.socketio.WsServerConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 客户端列表管理器
 */
public abstract class WsBaseServer<T> implements WsServer {

    private static final Logger log = LoggerFactory.getLogger(WsBaseServer.class);

    /**
     * Shared fallback for getOrDefault, so remove calls on a missing key do nothing; the shown
     * code only ever removes from it and never adds.
     */
    private static final HashSet<String> EMPTY_SET = new HashSet<>();

    /**
     * Built once on first getPodHost call and then reused.
     */
    protected String podHostIp;

    protected final Map<String, Set<String>> ns2NsUserIdListMap = new ConcurrentHashMap<>();

    protected final Map<String, Set<String>> nsTpc2NsUserIdListMap = new ConcurrentHashMap<>();

    protected final Map<String, Set<String>> nsUserId2NsTopicListMap = new ConcurrentHashMap<>();

    protected final Map<String, String> nsUserId2AuthTokenMap = new ConcurrentHashMap<>();

    protected final Map<String, String> nsUserId2NsSessionIdMap = new ConcurrentHashMap<>();

    protected final Map<String, String> nsSessionId2NsUserIdMap = new ConcurrentHashMap<>();

    /**
     * Keyed by the raw sessionId; WsEngine.getSessionId turns an nsSessionId back into this key.
     */
    protected final Map<String, T> sessionId2ClientMap = new ConcurrentHashMap<>();

    /**
     * Holds "" from addClient until updateAuthToken stores a user id; clearNotUsedClients treats
     * "" as an unbound connection.
     */
    protected final Map<String, String> sessionId2LastUserIdMap = new ConcurrentHashMap<>();

    protected final Map<String, Long> sessionId2HeartbeatTimeMap = new ConcurrentHashMap<>();

    protected final Map<String, Long> sessionId2ConnectTimeMap = new ConcurrentHashMap<>();

    protected final WsServerConfig serverConfig;

    public WsBaseServer(WsServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    /**
     * Lazily formats the environment and the local host name joined by '#', and caches the result
     * in podHostIp.
     */
    public String getPodHost() {
        if (StringUtils.isEmpty(podHostIp)) {
            podHostIp =
                    String.format("%s#%s", WsEngine.getEnv(), NetUtils.getLocalHostName());
        }
        return podHostIp;
    }

    /**
     * 更新AuthToken
     *
     * @param sid
     * @param namespace
     * @param userId
     * @param authToken
     */
    public void updateAuthToken(String sid, String namespace, String userId, String authToken) {
        String nsUserId = WsEngine.getNsUserId(namespace, userId);
        // Recording the user id for the session also marks it as bound, which keeps
        // clearNotUsedClients from dropping it as unbound after its 10 s grace period.
        nsUserId2AuthTokenMap.put(nsUserId, authToken);
        sessionId2LastUserIdMap.put(sid, userId);
    }

    /**
     * 校验usertoken是否有效
     *
     * @param namespace
     * @param userId
     * @param authToken
     * @return
     */
    public boolean checkAuthToken(String namespace, String userId, String authToken) {
        String nsUserId = WsEngine.getNsUserId(namespace, userId);
        // Returns false when no token is stored; when one is stored, a null authToken throws
        // NullPointerException.
        if (!nsUserId2AuthTokenMap.containsKey(nsUserId)) return false;
        return authToken.equals(nsUserId2AuthTokenMap.get(nsUserId));
    }

    /**
     * 设置心跳时间
     *
     * @param sid
     */
    public void setHartbeatTime(String sid) {
        // Read by clearNotUsedClients; a session that stops calling this is removed once its last
        // time is older than the given limit.
        sessionId2HeartbeatTimeMap.put(sid, System.currentTimeMillis());
    }

    /**
     * 根据nsSessionId获取nsUserId
     *
     * @param nsSessionId
     * @return
     */
    public String getNsUserId(String nsSessionId) {
        return nsSessionId2NsUserIdMap.get(nsSessionId);
    }

    /**
     * 根据nsUserId获取nsSessionId
     *
     * @param nsUserId
     * @return
     */
    public String getNsSessionId(String nsUserId) {
        return nsUserId2NsSessionIdMap.get(nsUserId);
    }

    /**
     * 判断用户是否在线
     *
     * @param userId
     */
    public boolean checkUserExist(String netspace, String userId) {
        String ns = WsNamespaces.getRealName(netspace);
        String nsSessionId = WsEngine.getNsSessionId(ns, userId);
        // Builds the key with getNsSessionId from the namespace and userId, then tests the
        // session-to-user map, unlike checkUserExistByUid, which tests the user-to-session map.
        return nsSessionId2NsUserIdMap.containsKey(nsSessionId);
    }


    /**
     * 判断uid用户是否在线
     *
     * @param netspace
     * @param userId
     * @return
     */
    public boolean checkUserExistByUid(String netspace, String userId) {
        String ns = WsNamespaces.getRealName(netspace);
        String nsUserId = WsEngine.getNsUserId(ns, userId);
        return nsUserId2NsSessionIdMap.containsKey(nsUserId);
    }

    /**
     * 添加用户
     *
     * @param namespace
     * @param topics
     * @param userId
     */
    public synchronized void addUser(String namespace, String userId, Set<String> topics, String sessionId) {

        String ns = WsNamespaces.getRealName(namespace);
        String nsSessionId = WsEngine.getNsSessionId(ns, sessionId);
        // The user key is built with the same helper as the session key; the unbind call after
        // this clears whatever user this connection held before, so one connection never keeps two
        // users.
        String nsUserId = WsEngine.getNsSessionId(ns, userId);

        // 先移出该连接已绑定的用户
        doRemoveUserTemp(ns, sessionId);

        //记录nsSessionId与NsUserId的映射关系
        this.nsUserId2NsSessionIdMap.put(nsUserId, nsSessionId);
        // The forward map is overwritten, so a user bound again from another connection now points
        // only to the newest session.
        this.nsSessionId2NsUserIdMap.put(nsSessionId, nsUserId);

        // 添加nsUserId到namespace对应用户列表
        ns2NsUserIdListMap.computeIfAbsent(ns, k -> new HashSet<>()).add(nsUserId);

        // 获取该uid已存在的topic
        Set<String> nsUserTopics = nsUserId2NsTopicListMap.computeIfAbsent(nsUserId, k -> new HashSet<>());

        // 找出namespace对应的topic
        String nsTopicPrefix = ns + Constants.SPLIT;
        // Only topics of this namespace are replaced: an existing topic set of this user with
        // entries under other namespace prefixes keeps those entries.
        Set<String> oldTopics = nsUserTopics.stream().filter(p -> p.startsWith(nsTopicPrefix))
                .collect(Collectors.toSet());

        // 移出nsTopic到nsUserId列表；移出nsUserTopics中对应topic
        oldTopics.stream().forEach(ntp -> {
            // Drops the user from each old topic's subscriber set before the topic is cleared from
            // the user's own set, so the two maps stay mirror images.
            nsTpc2NsUserIdListMap.getOrDefault(ntp, EMPTY_SET).remove(nsUserId);
        });
        nsUserTopics.removeAll(oldTopics);

        // An empty topics set leaves the user bound with no subscriptions in this namespace.
        topics.forEach(tp -> {

            // 添加新的topic
            String nsTopic = WsEngine.getNsTopic(ns, tp);
            nsUserTopics.add(nsTopic);

            // 添加topic对应用户ID
            nsTpc2NsUserIdListMap.computeIfAbsent(nsTopic, k -> new HashSet<>()).add(nsUserId);

            //记入全局topic缓存，用于集群消息同步
            WsEngine.addLocalClusterTopic(nsSessionId, nsTopic);
        });

        // 记录日志
        log.info("[WS_SERVER] AddUser: {} -> {}", nsUserId, nsSessionId);

        // 记入全局user缓存，用于集群信息同步
        WsEngine.addLocalClusterUser(nsSessionId, nsUserId);
    }

    /**
     * 移出用户
     *
     * @param netspace
     * @param userId
     */
    public synchronized void removeUser(String netspace, String userId, String clientId) {
        // Resolves the namespace with WsEngine.getNamespace, whereas addUser uses
        // WsNamespaces.getRealName; callers must pass a value both resolve to the same key.
        String namespace = WsEngine.getNamespace(netspace);
        doRemoveUser(namespace, userId, clientId);
    }

    /**
     * 移出用户
     *
     * @param namespace
     * @param userId
     */
    private synchronized void doRemoveUser(String namespace, String userId, String clientId) {

        /**
         * 先通过userId获取取消关联对象nsSessionId
         * 如果没有取消关联对象nsUserId，则以nsSessionId为对象标识
         */
        String nsSessionId = WsEngine.getNsSessionId(namespace, userId);
        // With a clientId, clientId is used as the nsUserId to look up; without one, the session
        // key built from namespace and userId is the target.
        String targetNsSessionId;
        if (!StringUtils.isEmpty(clientId)) {
            // An unknown clientId yields "", which finds no bound user, so the whole call does
            // nothing.
            targetNsSessionId = nsUserId2NsSessionIdMap.getOrDefault(clientId, "");
        } else {
            targetNsSessionId = nsSessionId;
        }

        // All cleanup runs only when the target session still has a user, so removing twice is
        // harmless.
        String nsUserId = nsSessionId2NsUserIdMap.getOrDefault(targetNsSessionId, "");
        if (!StringUtils.isEmpty(nsUserId)) {

            // 移出集群用户缓存
            WsEngine.removeLocalClusterUser(targetNsSessionId, nsUserId);

            // 移出用户所有的关联信息
            nsSessionId2NsUserIdMap.remove(targetNsSessionId);
            nsUserId2AuthTokenMap.remove(nsUserId);
            nsUserId2NsSessionIdMap.remove(nsUserId);
            ns2NsUserIdListMap.getOrDefault(namespace, EMPTY_SET).remove(nsUserId);
            nsUserId2NsTopicListMap.getOrDefault(nsUserId, EMPTY_SET).stream()
                    .forEach(ntp -> {
                        nsTpc2NsUserIdListMap.getOrDefault(ntp, EMPTY_SET).remove(nsUserId);
                    });
            nsUserId2NsTopicListMap.remove(nsUserId);

            // 记录日志
            log.info("[WS_SERVER] RemoveUser: {} -> {}", nsUserId, targetNsSessionId);

            //将原用户id的连接置为无效
            if (!nsSessionId.equals(targetNsSessionId)) {
                // Reached only through the clientId path when its session differs from the one
                // built from userId; that connection is also closed, and the nested synchronized
                // call works because Java monitors are reentrant.
                String sid = WsEngine.getSessionId(targetNsSessionId);
                log.error("[WS_SERVER] ServerRemoveClient: {} -> {}", sid, "UserIdExsit!");
                removeClient(sid);
            }
        }
    }

    /**
     * 移出该连接已绑定的用户，只用于添加用户前的清理
     *
     * @param namespace
     * @param userId
     */
    private synchronized void doRemoveUserTemp(String namespace, String userId) {

        /**
         * 先通过userId获取取消关联对象nsSessionId
         * 再以nsSessionId获取nsUserId
         */
        String nsSessionId = WsEngine.getNsSessionId(namespace, userId);
        // The userId argument here is the connection's sessionId, as passed by addUser; it removes
        // the same bindings as doRemoveUser but never closes a connection.
        String nsUserId = nsSessionId2NsUserIdMap.getOrDefault(nsSessionId, "");
        if (!StringUtils.isEmpty(nsUserId)) {

            // 移出集群用户缓存
            WsEngine.removeLocalClusterUser(nsSessionId, nsUserId);

            // 移出用户所有的关联信息
            nsSessionId2NsUserIdMap.remove(nsSessionId);
            nsUserId2AuthTokenMap.remove(nsUserId);
            nsUserId2NsSessionIdMap.remove(nsUserId);
            ns2NsUserIdListMap.getOrDefault(namespace, EMPTY_SET).remove(nsUserId);
            nsUserId2NsTopicListMap.getOrDefault(nsUserId, EMPTY_SET).stream()
                    .forEach(ntp -> {
                        nsTpc2NsUserIdListMap.getOrDefault(ntp, EMPTY_SET).remove(nsUserId);
                    });
            nsUserId2NsTopicListMap.remove(nsUserId);

            // 记录日志
            log.info("[WS_SERVER] RemoveUser: {} -> {}", nsUserId, nsSessionId);

        }
    }

    /**
     * 定时清理空闲或者无效的客户端连接
     */
    public synchronized void clearNotUsedClients(long invalidTimeMillis) {

        // 移出心跳过期的连接
        sessionId2HeartbeatTimeMap.entrySet().forEach(item -> {
            // Removing from the map being iterated is allowed for ConcurrentHashMap. Example: with
            // a limit of 30000, a session last seen 31000 ms ago is closed, one seen 29000 ms ago
            // is kept.
            if (System.currentTimeMillis() - item.getValue() > invalidTimeMillis) {
                String sid = item.getKey();
                log.error("[WS_SERVER] ServerRemoveClient: {} -> {}", sid, "HasNoHeartbeat!");
                removeClient(sid);
            }
        });

        // 移出存在超过10s没有绑定用户的连接
        sessionId2LastUserIdMap.entrySet().forEach(item -> {
            String sessionId = item.getKey();

            Long connectTime = sessionId2ConnectTimeMap.getOrDefault(sessionId, null);
            // Grace period: a session connected 8000 ms ago is skipped; at 12000 ms with user id
            // "" it is closed. A missing connect time skips the grace check.
            if (connectTime != null && System.currentTimeMillis() - connectTime <= 10000) return;

            String userId = item.getValue();
            if (StringUtils.isEmpty(userId)) {
                log.error("[WS_SERVER] ServerRemoveClient: {} -> {}", sessionId, "NotBindUser!");
                removeClient(sessionId);
            }
        });
    }

    /**
     * 清除无效的域和主题
     */
    public synchronized void clearNotUsedNsTopics() {

        // 清理无效的空命名空间
        this.ns2NsUserIdListMap.keySet().forEach(ns -> {
            // Empty sets are left by removeUser and addUser, which remove members but never delete
            // the set itself.
            if (ns2NsUserIdListMap.get(ns).isEmpty()) {
                ns2NsUserIdListMap.remove(ns);
                log.info("[WS_SERVER] RemoveNamespace: {}", ns);
            }
        });

        // 清理无效的空主题
        this.nsTpc2NsUserIdListMap.keySet().forEach(tpc -> {
            // An emptied topic is also dropped from the cluster cache, with the literal
            // "scheduler" as the session argument.
            if (nsTpc2NsUserIdListMap.get(tpc).isEmpty()) {
                nsTpc2NsUserIdListMap.remove(tpc);
                log.info("[WS_SERVER] RemoveTopic: {}", tpc);

                //移出全局集群对象
                WsEngine.removeLocalClusterTopic("scheduler", tpc);
            }
        });
    }

    /**
     * 获取连接对象
     *
     * @param nsUserId
     * @return
     */
    protected T getClient(String nsUserId) {

        // Returns null when the user has no bound session or the session's client was already
        // removed.
        String nsSessionId = nsUserId2NsSessionIdMap.getOrDefault(nsUserId, null);
        if (StringUtils.isEmpty(nsSessionId)) return null;

        String sessionId = WsEngine.getSessionId(nsSessionId);
        return sessionId2ClientMap.getOrDefault(sessionId, null);
    }

    /**
     * 添加客户端
     *
     * @param client
     */
    public synchronized void addClient(T client) {
        String sessionId = getSessionId(client);
        // Both timestamps start at connect time, so a new session is neither stale nor outside its
        // grace period.
        sessionId2HeartbeatTimeMap.put(sessionId, System.currentTimeMillis());
        sessionId2ConnectTimeMap.put(sessionId, System.currentTimeMillis());
        sessionId2ClientMap.put(sessionId, client);
        // The empty marker makes the connection a candidate for the unbound-connection sweep until
        // a user id is recorded.
        sessionId2LastUserIdMap.put(sessionId, "");
        log.info("[WS_SERVER] AddClient: {} -> {}", WsNamespaces.getRealName(getNamespace(client)), sessionId);
    }

    /**
     * 移出键接
     *
     * @param sessionId
     */
    public synchronized void removeClient(String sessionId) {
        // Only session-keyed maps are cleared here; user and topic bindings stay until removeUser
        // or addUser clears them.
        sessionId2ConnectTimeMap.remove(sessionId);
        sessionId2HeartbeatTimeMap.remove(sessionId);
        sessionId2LastUserIdMap.remove(sessionId);

        // releaseClient gets null when the sessionId was not registered.
        T t = sessionId2ClientMap.remove(sessionId);
        releaseClient(t);
        log.info("[WS_SERVER] RemoveClient: {}", sessionId);
    }

    /**
     * 获取指定域的在线连接数
     *
     * @return
     */
    public int getOnlineUserCount(String namespace) {
        // Counts bound users by the namespace key exactly as given, with no name resolution;
        // unknown namespaces give 0.
        return ns2NsUserIdListMap.getOrDefault(namespace, new HashSet<>()).size();
    }

    /**
     * 获取在线连接数
     *
     * @return
     */
    public int getOnlineUserCount() {
        // Counts every registered connection, bound to a user or not.
        return sessionId2ClientMap.size();
    }


    /**
     * 获取连接对象命名空间
     *
     * @param client
     * @return
     */
    protected abstract String getNamespace(T client);

    /**
     * 获取连接对标Id
     *
     * @param client
     * @return
     */
    protected abstract String getSessionId(T client);

    /**
     * 释放连接对象
     *
     * @param client
     */
    protected abstract void releaseClient(T client);


    /**
     * 发送推送消息
     *
     * @param nsUserId
     * @param message
     */
    public abstract void sendMsg(String nsUserId, WsSendMO message);

    /**
     * 发送事件消息
     *
     * @param client
     * @param message
     */
    protected abstract void sendEventMsg(T client, String event, WsBaseMO message);

    /**
     * 批量刷新AuthTokens
     */
    public void batchRefreshAuthTokens() {
        // Not synchronized; it walks a weakly consistent view of the token keys while other
        // threads may change them.
        nsUserId2AuthTokenMap.keySet().stream().forEach(nsUserId -> {

            String originAuthToken = nsUserId2AuthTokenMap.getOrDefault(nsUserId, null);
            if (StringUtils.isEmpty(originAuthToken)) return;

            // Expects the stored token to hold a millisecond timestamp first and a kept value
            // second; a non-numeric first field throws NumberFormatException and a token without a
            // second field throws ArrayIndexOutOfBoundsException, either ending the pass.
            String[] authTks = originAuthToken.split(Constants.SPLIT);
            Long now = System.currentTimeMillis();
            Long tokenTime = Long.parseLong(authTks[0]);
            // Refresh only tokens at least 90 s old: issued at 1000000 and checked at 1050000
            // gives 50000, kept; at 1100000 gives 100000, refreshed.
            if (now - tokenTime < 90000) return;

            // 获取session信息
            String nsSessionId = nsUserId2NsSessionIdMap.getOrDefault(nsUserId, null);
            if (StringUtils.isEmpty(nsSessionId)) return;

            String sessionId = WsEngine.getSessionId(nsSessionId);
            T client = sessionId2ClientMap.getOrDefault(sessionId, null);
            if (client == null) return;

            // The new token keeps the second field and restamps the first with now; it is sent to
            // the client before being stored.
            String newAuthToken = String.format("%s#%s", now, authTks[1]);
            WsAuthTokenMO tokenMessage = new WsAuthTokenMO(newAuthToken);
            this.sendEventMsg(client, WsEvents.EVENT_AUTHTOKEN, tokenMessage);
            nsUserId2AuthTokenMap.put(nsUserId, newAuthToken);
        });
    }

    /**
     * 获取当前服务端维持的客户端信息
     *
     * @return
     */
    public Object getClientDetail() {
        // Values are the live maps themselves, not copies, so callers see later changes.
        Map<String, Object> info = new HashMap();
        // Each key label carries the map's current size in brackets, such as "ns -> nsUserIdList
        // [2]".
        info.put(String.format("%s [%s]", "ns -> nsUserIdList", ns2NsUserIdListMap.size()), ns2NsUserIdListMap);
        info.put(String.format("%s [%s]", "nsTpc -> nsUserIdList", nsTpc2NsUserIdListMap.size()), nsTpc2NsUserIdListMap);
        info.put(String.format("%s [%s]", "nsUserId -> nsTopicList", nsUserId2NsTopicListMap.size()), nsUserId2NsTopicListMap);
        info.put(String.format("%s [%s]", "nsUserid -> nsSessionId", nsUserId2NsSessionIdMap.size()), nsUserId2NsSessionIdMap);
        info.put(String.format("%s [%s]", "nsUserid -> authToken", nsUserId2AuthTokenMap.size()), nsUserId2AuthTokenMap);
        info.put(String.format("%s [%s]", "nsSessionId -> nsUserId", nsSessionId2NsUserIdMap.size()), nsSessionId2NsUserIdMap);
        info.put(String.format("%s [%s]", "sessionId -> heartbeatTime", sessionId2HeartbeatTimeMap.size()), sessionId2HeartbeatTimeMap);
        info.put(String.format("%s [%s]", "sessionId -> connectTime", sessionId2ConnectTimeMap.size()), sessionId2ConnectTimeMap);
        info.put("sessionIds", sessionId2ClientMap.size());
        return info;
    }
}
