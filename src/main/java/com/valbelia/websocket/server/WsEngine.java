/*
 * Static entry point that fronts a socket.io server, a standard websocket server and an optional
 * cluster service, which are injected through setters and must all be set before start(), since
 * start() reads them once. start() launches the servers and schedules cache cleanup, metric output
 * and token refresh, and in cluster mode also heartbeat upkeep plus a thread that relays messages
 * from other nodes. Most per-session calls take a WsEngineType and forward to one of the two
 * servers. Outgoing messages are built, sent to local clients on a shared async pool, and mirrored
 * to the cluster so other nodes deliver them too.
 */
package com.valbelia.websocket.server;

import com.alibaba.fastjson2.JSON;
import com.corundumstudio.socketio.SocketIOClient;
import com.valbelia.websocket.common.Constants;
import com.valbelia.websocket.common.WsEngineType;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.msg.WsClusterSyncMO;
import com.valbelia.websocket.common.msg.WsMsgFromType;
import com.valbelia.websocket.common.msg.WsSendMO;
import com.valbelia.websocket.common.msg.WsSendType;
import com.valbelia.websocket.common.thread.ThreadFactoryImpl;
import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.server.base.WsBaseServer;
import com.valbelia.websocket.server.cluster.WsClusterService;
import com.valbelia.websocket.server.monitor.LocalMetricRegister;
import com.valbelia.websocket.server.monitor.MetricRegister;
import com.valbelia.websocket.server.socketio.WsSioServer;
import com.valbelia.websocket.server.standard.WsStdServer;

import io.netty.channel.Channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * websocket服务端引擎
 */
public final class WsEngine {

    /**
     * When null the engine runs standalone: smaller pools, no heartbeat tasks, no relay thread and
     * no cluster sync.
     */
    private static WsClusterService wsClusterService;
    private static WsSioServer wsSioServer;
    private static WsStdServer wsStdServer;

    private static final Logger log = LoggerFactory.getLogger(WsEngine.class);
    /**
     * Guards start() so its scheduling and hook registration happen only once per JVM.
     */
    private static final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Cache for getEnv(); filled on its first call.
     */
    static String ENV = "";

    /**
     * Created lazily in start(); 5 threads with a cluster service, 2 without.
     */
    private static ScheduledExecutorService SCHEDULED_EXECUTOR_SERVICE = null;
    /**
     * Created lazily by syncExcute() on its first call and then reused by every later send.
     */
    private static ExecutorService SYNC_EXECUTOR_SERVICE = null;

    /**
     * Defaults to a local register; a null value set through the setter turns metric counting and
     * output off.
     */
    private static MetricRegister metricRegister = new LocalMetricRegister();

    public static void init(WsSioServer wsSioServer) {
        WsEngine.wsSioServer = wsSioServer;
    }

    public static void setWsStdServer(WsStdServer wsStdServer) {
        WsEngine.wsStdServer = wsStdServer;
    }

    public static void setWsClusterService(WsClusterService wsClusterService) {
        WsEngine.wsClusterService = wsClusterService;
    }

    public static void setMetricRegister(MetricRegister metricRegister) {
        WsEngine.metricRegister = metricRegister;
    }

    /**
     * compareAndSet lets only the first caller past, so a second start() neither restarts servers
     * nor adds duplicate scheduled tasks or hooks.
     */
    public static synchronized void start() {
        if (!isRunning.compareAndSet(false, true)) {
            return;
        }

        startServer();

        if (SCHEDULED_EXECUTOR_SERVICE == null) {
            // Standalone mode has three periodic tasks, cluster mode five, which these pool sizes
            // match.
            int schedulePoolSize = wsClusterService == null ? 2 : 5;
            SCHEDULED_EXECUTOR_SERVICE = new ScheduledThreadPoolExecutor(schedulePoolSize, new ThreadFactoryImpl("WS_SCHEDULER_"));
        }
        // The hook stops both servers before shutting this pool down, so scheduled work ends with
        // the servers.
        addShutdownHookToTerminateExecutor(SCHEDULED_EXECUTOR_SERVICE);

        //清理server
        SCHEDULED_EXECUTOR_SERVICE.scheduleAtFixedRate(() -> {
            try {
                clearNotUsedCache();
            } catch (Exception e) {
                log.error("[WS_SERVER] ScheduleProcessError, type: {}, errorMsg: {}", "clearNotUsedCache", e.getMessage(), e);
            }
        }, 20, 20, TimeUnit.SECONDS);

        //保存metrics
        SCHEDULED_EXECUTOR_SERVICE.scheduleAtFixedRate(() -> {
            try {
                saveMetrics();
            } catch (Exception e) {
                log.error("[WS_SERVER] ScheduleProcessError, type: {}, errorMsg: {}", "saveMetrics", e.getMessage(), e);
            }
        }, 30, 30, TimeUnit.SECONDS);

        //刷新tokens
        SCHEDULED_EXECUTOR_SERVICE.scheduleAtFixedRate(() -> {
            try {
                batchRefreshAuthTokens();
            } catch (Exception e) {
                log.error("[WS_SERVER] ScheduleProcessError, type: {}, errorMsg: {}", "batchRefreshAuthTokens", e.getMessage(), e);
            }
        }, 0, 120, TimeUnit.SECONDS);

        // Everything below is cluster-only.
        if (wsClusterService == null) {
            return;
        }

        //集群处理
        updateLocalHostHartbeat();
        // Heartbeat and node refresh run once on the calling thread so cluster state exists before
        // start() returns, then again on the scheduler every 10 s.
        freshOtherCulsterHost();
        //更新心跳数据
        SCHEDULED_EXECUTOR_SERVICE.scheduleAtFixedRate(() -> {
            try {
                updateLocalHostHartbeat();
            } catch (Exception e) {
                log.error("[WS_SERVER] ScheduleProcessError, type: {}, errorMsg: {}", "updateLocalHostHartbeat", e.getMessage(), e);
            }
        }, 0, 10, TimeUnit.SECONDS);

        //刷新集群节点
        SCHEDULED_EXECUTOR_SERVICE.scheduleAtFixedRate(() -> {
            try {
                freshOtherCulsterHost();
            } catch (Exception e) {
                log.error("[WS_SERVER] ScheduleProcessError, type: {}, errorMsg: {}", "freshOtherCulsterHost", e.getMessage(), e);
            }
        }, 0, 10, TimeUnit.SECONDS);

        // JVM shutdown hooks run concurrently in no set order, so this heartbeat removal is not
        // ordered against the executor hook.
        addShutdownHookToLocalHostHartbeat();

        //集群消息同步
        new Thread(() -> {
            while (true) {
                try {
                    WsClusterSyncMO wsClusterSyncMO;
                    while ((wsClusterSyncMO = waitClusterMsg()) == null) {
                        Thread.sleep(100);
                    }
                    sendClusterMsg(wsClusterSyncMO);
                } catch (Exception e) {
                    log.error("[WS_SERVER] SyncClusterDataError", e);
                }
            }
        }).start();
    }

    /**
     * Starts whichever servers were set; neither one is required.
     */
    public static void startServer() {
        if (wsSioServer != null) {
            wsSioServer.start();
        }
        if (wsStdServer != null) {
            wsStdServer.start();
        }
    }

    private static void addShutdownHookToLocalHostHartbeat() {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                //清理当前负责的集群数据
                removeLocalHostHartbeat();
            } catch (Exception e) {
                log.error("[WS_SERVER] Error while waiting for server to stop", e);
            }
        }));
    }

    private static void addShutdownHookToTerminateExecutor(ScheduledExecutorService executorService) {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            stopServer();

            executorService.shutdown();
            try {
                final int timeoutSeconds = 60;
                // The wait is 60 seconds before pending tasks are cut off.
                if (!executorService.awaitTermination(timeoutSeconds, TimeUnit.SECONDS)) {
                    executorService.shutdownNow();
                }
            } catch (InterruptedException e) {
                executorService.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }));
    }

    /**
     * 清理connection&topic
     */
    private static void clearNotUsedCache() {
        // Passes 86400000 ms (24 hours) to the socket.io server and 180000 ms (3 minutes) to the
        // standard server, then clears namespace topics on each.
        if (wsSioServer != null) {
            wsSioServer.clearNotUsedClients(86400000L);
            wsSioServer.clearNotUsedNsTopics();
        }
        if (wsStdServer != null) {
            wsStdServer.clearNotUsedClients(180000L);
            wsStdServer.clearNotUsedNsTopics();
        }
    }

    //sessionId或者userId转NsUserId或者NsSessionId的工具方法
    public static String getNsUserId(String namespace, String userId) {
        // Key is the namespace's real name, Constants.SPLIT, then the id; with SPLIT written as S,
        // namespace real name "chat" and user "u1" give "chatSu1".
        return String.format("%s%s%s", WsNamespaces.getRealName(namespace), Constants.SPLIT, userId);
    }

    public static String getNsSessionId(String namespace, String sessionId) {
        return String.format("%s%s%s", WsNamespaces.getRealName(namespace), Constants.SPLIT, sessionId);
    }

    /**
     * String.split treats SPLIT as a regular expression and this returns element 1, so a key
     * without the separator throws ArrayIndexOutOfBoundsException, and an id that itself contains
     * SPLIT comes back truncated at its first occurrence.
     */
    public static String getSessionId(String nsSessionId) {
        return nsSessionId.split(Constants.SPLIT)[1];
    }

    public static String getUserId(String nsUserId) {
        return nsUserId.split(Constants.SPLIT)[1];
    }

    public static boolean checkUserExist(WsEngineType wsEngineType, String namespace, String userId) {
        // Any type other than SOCKETIO, null included, goes to the standard server, as in the
        // other dispatch methods below.
        return WsEngineType.SOCKETIO.equals(wsEngineType) ? wsSioServer.checkUserExist(namespace, userId) : wsStdServer.checkUserExist(namespace, userId);
    }

    public static String getUserIdBySession(WsEngineType wsEngineType, String namespace, String sessionId) {
        // Resolves the session's namespaced user key on the chosen server and strips the namespace
        // part; null when the session has no user.
        return WsEngineType.SOCKETIO.equals(wsEngineType)
                ? Optional.ofNullable(wsSioServer.getNsUserId(getNsSessionId(namespace, sessionId))).map(WsEngine::getUserId).orElse(null)
                : Optional.ofNullable(wsStdServer.getNsUserId(getNsSessionId(namespace, sessionId))).map(WsEngine::getUserId).orElse(null);
    }

    public static void addUser(WsEngineType wsEngineType, String namespace, String userId, Set<String> topics, String sessionId) {
        if (WsEngineType.SOCKETIO.equals(wsEngineType)) {
            wsSioServer.addUser(namespace, userId, topics, sessionId);
        } else {
            wsStdServer.addUser(namespace, userId, topics, sessionId);
        }
    }

    public static void removeUser(WsEngineType wsEngineType, String namespace, String userId, String clientId) {
        if (WsEngineType.SOCKETIO.equals(wsEngineType)) {
            wsSioServer.removeUser(namespace, userId, clientId);
        } else {
            wsStdServer.removeUser(namespace, userId, clientId);
        }
    }

    /**
     * Unlike the other dispatchers, only the two named types are handled and any other type is
     * ignored; the object must be a SocketIOClient or a Netty Channel to match, or the cast
     * throws.
     */
    public static void addClient(WsEngineType wsEngineType, Object object) {
        if (WsEngineType.SOCKETIO.equals(wsEngineType)) {
            wsSioServer.addClient((SocketIOClient) object);
        } else if (WsEngineType.STANDARD.equals(wsEngineType)) {
            wsStdServer.addClient((Channel) object);
        }
    }

    public static void removeClient(WsEngineType wsEngineType, String sessionId) {
        if (WsEngineType.SOCKETIO.equals(wsEngineType)) {
            wsSioServer.removeClient(sessionId);
        } else {
            wsStdServer.removeClient(sessionId);
        }
    }

    private static String getNsUserId(WsEngineType wsEngineType, String nsSessionId) {
        return WsEngineType.SOCKETIO.equals(wsEngineType)
                ? wsSioServer.getNsUserId(nsSessionId)
                : wsStdServer.getNsUserId(nsSessionId);
    }

    public static void setHartbeatTime(WsEngineType wsEngineType, String sessionId) {
        if (WsEngineType.SOCKETIO.equals(wsEngineType)) {
            wsSioServer.setHartbeatTime(sessionId);
        } else {
            wsStdServer.setHartbeatTime(sessionId);
        }
    }

    /**
     * Called by the 120 s scheduled task; each server that is set refreshes its own tokens.
     */
    public static void batchRefreshAuthTokens() {
        if (wsSioServer != null) {
            wsSioServer.batchRefreshAuthTokens();
        }
        if (wsStdServer != null) {
            wsStdServer.batchRefreshAuthTokens();
        }
    }

    public static void updateAuthToken(WsEngineType wsEngineType, String sessionId, String namespace, String userId, String authToken) {
        if (WsEngineType.SOCKETIO.equals(wsEngineType)) {
            wsSioServer.updateAuthToken(sessionId, namespace, userId, authToken);
        } else {
            wsStdServer.updateAuthToken(sessionId, namespace, userId, authToken);
        }
    }

    public static boolean checkAuthToken(WsEngineType wsEngineType, String namespace, String userId, String authToken) {
        return WsEngineType.SOCKETIO.equals(wsEngineType)
                ? wsSioServer.checkAuthToken(namespace, userId, authToken)
                : wsStdServer.checkAuthToken(namespace, userId, authToken);
    }

    /**
     * Uses the namespace as passed, whereas getNsUserId and getNsSessionId first map it through
     * WsNamespaces.getRealName.
     */
    public static String getNsTopic(String namespace, String topic) {
        return namespace + Constants.SPLIT + topic;
    }

    public static String getNsUserId(WsEngineType wsEngineType, String namespace, String userId) {
        // Builds the lookup key with getNsSessionId and the user id, then looks it up on the
        // chosen server; absent or empty results become "", never null.
        String nsUserId = WsEngine.getNsUserId(wsEngineType, WsEngine.getNsSessionId(namespace, userId));
        return StringUtils.isEmpty(nsUserId) ? "" : nsUserId;
    }

    /**
     * Returns element 0 of the regex split, the namespace part of a namespaced key.
     */
    public static String getNamespace(String nsuid) {
        return nsuid.split(Constants.SPLIT)[0];
    }

    public static String getEnv() {
        if (!StringUtils.isEmpty(ENV)) {
            return ENV;
        }
        // Falls back to "dev" when the Spring profile property is unset or empty; the result is
        // stored in ENV so later calls skip the lookup.
        String tempEnv = System.getProperty("spring.profiles.active");
        tempEnv = !StringUtils.isEmpty(tempEnv) ? tempEnv : "dev";

        ENV = tempEnv;
        return tempEnv;
    }

    private static WsClusterSyncMO waitClusterMsg() {
        // Returns null in standalone mode, which keeps the relay loop sleeping.
        return wsClusterService == null ? null : wsClusterService.waitClusterMsg();
    }

    private static void sendClusterMsg(WsClusterSyncMO wsClusterSyncMO) {
        WsSendMO wsSendMO = WsSendMO.build(wsClusterSyncMO);
        log.info("[WS_SERVER] CulsterToLocal: {}", JSON.toJSONString(wsSendMO));
        // Uses the public sendMsg, which does not call syncClusterMsg, so a message received from
        // the cluster is delivered locally but not broadcast back to other nodes.
        sendMsg(null, wsSendMO, WsMsgFromType.CLUSTER);
    }

    /**
     * The three send helpers differ only in send type and target: whole namespace, one topic, or a
     * set of user ids.
     */
    public static void sendNamespaceMsg(String namespace, String msg) {
        sendMsg(namespace, null, msg, WsSendType.NAMESPACE, null);
    }

    public static void sendTopicMsg(String namespace, String topic, String msg) {
        sendMsg(namespace, topic, msg, WsSendType.TOPIC, null);
    }

    public static void sendPrivateMsg(String namespace, String msg, Set<String> userIds) {
        sendMsg(namespace, null, msg, WsSendType.PRIVATE, userIds);
    }

    /**
     * Each non-null server gets its own pass, so with both servers set the kill message is sent
     * once per server.
     */
    public static void killUser(String namespace, String userId) {
        killUser(wsSioServer, namespace, userId);
        killUser(wsStdServer, namespace, userId);
    }

    protected static void killUser(WsBaseServer wsBaseServer, String namespace, String userId) {
        if (wsBaseServer == null) {
            return;
        }

        Set<String> userIds = new HashSet<>();
        userIds.add(userId);
        // The kill message goes through the private send path, reaching local clients on both
        // servers and the cluster, before the local user is removed.
        sendMsg(namespace, null, Constants.KILL_USER_MSG, WsSendType.PRIVATE, userIds);

        // Removal happens only when this server holds the user; the session id is read from the
        // server's mapping for the namespaced user key.
        if (wsBaseServer.checkUserExistByUid(namespace, userId)) {
            String nsUserId = getNsUserId(namespace, userId);
            String sessionId = getSessionId(wsBaseServer.getNsSessionId(nsUserId));
            wsBaseServer.removeUser(namespace, sessionId, nsUserId);
        }
    }

    /**
     * Messages from this node carry the sender id "ws" and LOCAL origin; after local delivery is
     * queued they are mirrored to the cluster, a no-op in standalone mode.
     */
    private static void sendMsg(String namespace, String topic, String msg, WsSendType wsSendType, Set<String> toUserIds) {
        final WsSendMO wsSendMO = new WsSendMO();
        wsSendMO.setFromUserId("ws");
        wsSendMO.setNamespace(namespace);
        wsSendMO.setTopic(topic);
        wsSendMO.setMsg(msg);
        wsSendMO.setWsSendType(wsSendType);
        wsSendMO.setToUserIds(toUserIds);

        sendMsg("ws", wsSendMO, WsMsgFromType.LOCAL);
        syncClusterMsg(WsClusterSyncMO.build(wsSendMO));
    }

    /**
     * Delivery, metric counting and logging run on the sync pool, so the caller returns before
     * clients receive anything; a failure inside, such as a null send type, only reaches the
     * exceptionally handler's log.
     */
    public static void sendMsg(String fromType, WsSendMO wsSendMO, WsMsgFromType wsMsgFromType) {
        syncExcute(() -> {
            if (wsSioServer != null) {
                wsSioServer.sendMsg(fromType, wsSendMO);
            }
            if (wsStdServer != null) {
                wsStdServer.sendMsg(fromType, wsSendMO);
            }

            if (metricRegister != null) {
                metricRegister.regist(wsSendMO.getNamespace(), wsMsgFromType);
            }
            //保存日志
            Object toDst = wsSendMO.getTopic();
            if (wsSendMO.getWsSendType().equals(WsSendType.PRIVATE)) {
                toDst = wsSendMO.getToUserIds();
            }
            log.info("[WS_SERVER] SendMsgToClient: {} -> {} -> {} -> {} -> {} -> {} -> {}",
                    wsSendMO.getWsSendType(), wsSendMO.getNamespace(), toDst, wsSendMO.getMsgId(), getLocalHost(), wsMsgFromType, fromType);
        });
    }

    private static void saveMetrics() {
        if (metricRegister != null) {
            metricRegister.output();
        }
    }

    /**
     * Host name comes only from the socket.io server; "Unknown" when that server is not set.
     */
    public static String getLocalHost() {
        return wsSioServer != null ? wsSioServer.getPodHost() : "Unknown";
    }

    public static int getClusterNodeCount() {
        // Standalone mode counts as one node.
        return wsClusterService != null ? wsClusterService.getClusterNodeCount() : 1;
    }

    public static String getClusterName() {
        return wsClusterService != null ? wsClusterService.getClusterName() : "";
    }

    public static int getOnlineUserCount(String namespace) {
        // Sums the socket.io count with the standard server's count when that server is set.
        int result = wsSioServer.getOnlineUserCount(namespace);
        if (wsStdServer != null) {
            result += wsStdServer.getOnlineUserCount(namespace);
        }
        return result;
    }

    public static int getOnlineUserCount() {
        int result = wsSioServer.getOnlineUserCount();
        if (wsStdServer != null) {
            result += wsStdServer.getOnlineUserCount();
        }
        return result;
    }

    public static void stopServer() {
        if (wsSioServer != null) {
            wsSioServer.stop();
        }
        if (wsStdServer != null) {
            wsStdServer.stop();
        }
    }

    private static void updateLocalHostHartbeat() {
        if (wsClusterService != null) {
            wsClusterService.updateLocalHostHartbeat();
        }
    }

    private static void freshOtherCulsterHost() {
        if (wsClusterService != null) {
            wsClusterService.fresh();
        }
    }

    private static void removeLocalHostHartbeat() {
        if (wsClusterService != null) {
            wsClusterService.removeLocalHostHartbeat();
        }
    }

    public static void syncClusterMsg(WsClusterSyncMO wsClusterSyncMO) {
        if (wsClusterService != null) {
            wsClusterService.syncClusterMsg(wsClusterSyncMO);
        }
    }

    /**
     * synchronized keeps concurrent first callers from each creating a pool; the size is fixed at
     * first use, 20 threads with a cluster service and 3 without, so the cluster service must be
     * set before any send.
     */
    public synchronized static void syncExcute(Runnable runnable) {
        if (SYNC_EXECUTOR_SERVICE == null) {
            int poolSize = wsClusterService != null ? 20 : 3;
            ExecutorService executorService =
                    Executors.newFixedThreadPool(
                            poolSize, new ThreadFactoryImpl("WS_SYNC_"));
            SYNC_EXECUTOR_SERVICE = executorService;
        }
        // Failures are only logged; callers get no result or exception back.
        CompletableFuture.runAsync(runnable, SYNC_EXECUTOR_SERVICE).exceptionally(e -> {
            log.error("[WS_SERVER] SyncExecuteError", e);
            return null;
        });
    }

    /**
     * The four local-cluster methods forward user and topic registration to the cluster service
     * and do nothing in standalone mode.
     */
    public static void addLocalClusterUser(String namespace, String userId) {
        if (wsClusterService != null) {
            wsClusterService.addLocalClusterUser(namespace, userId);
        }
    }

    public static void removeLocalClusterUser(String namespace, String userId) {
        if (wsClusterService != null) {
            wsClusterService.removeLocalClusterUser(namespace, userId);
        }
    }

    public static void addLocalClusterTopic(String namespace, String topic) {
        if (wsClusterService != null) {
            wsClusterService.addLocalClusterTopic(namespace, topic);
        }
    }

    public static void removeLocalClusterTopic(String namespace, String topic) {
        if (wsClusterService != null) {
            wsClusterService.removeLocalClusterTopic(namespace, topic);
        }
    }

    /**
     * Keys are "socketio" and "standard", present only for servers that are set; the map is empty
     * when neither is.
     */
    public static Object getClientDetail() {
        Map<String, Object> result = new HashMap<>();
        if (wsSioServer != null) {
            result.put("socketio", wsSioServer.getClientDetail());
        }
        if (wsStdServer != null) {
            result.put("standard", wsStdServer.getClientDetail());
        }
        return result;
    }

}
