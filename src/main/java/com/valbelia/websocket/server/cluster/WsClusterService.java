/*
 * Coordinates websocket server nodes through Redis. Each node writes a heartbeat score into a
 * sorted set under clusterKey, records its local users and topics in two hashes, and reads
 * messages from a list named clusterKey:node. fresh reads the heartbeat set to rebuild a static
 * map of live peer nodes and their queue keys, then deletes the entries and keys of nodes whose
 * heartbeat is older than 90 seconds. syncClusterMsg pushes a message as JSON onto the queue of
 * each live peer that holds a target user or topic, and waitClusterMsg pops the next message
 * queued for this node.
 */
package com.valbelia.websocket.server.cluster;

import com.alibaba.fastjson2.JSON;
import com.valbelia.websocket.common.Constants;
import com.valbelia.websocket.common.msg.WsClusterSyncMO;
import com.valbelia.websocket.common.msg.WsSendType;
import com.valbelia.websocket.common.util.NetUtils;
import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.server.WsEngine;
import com.valbelia.websocket.server.cluster.sync.redis.WsSyncRedisService;
import com.valbelia.websocket.server.socketio.WsServerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class WsClusterService {

    /**
     * Maps each live peer node id to its message-queue key (clusterKey:node). It never holds the
     * local node, because fresh removes localHostIp first. Being static, it is shared by every
     * instance in the process.
     */
    private static final Map<String, String> CLUSTER_HOSTIP_REDISKEY_MAP = new ConcurrentHashMap<>();
    /**
     * Heartbeat age limit in milliseconds. A node whose last score is older than 90000 ms (90 s)
     * is treated as dead by fresh and by clearUnusedClusterHosts.
     */
    private final int heartbeatTimeoutMs = 90000;
    private final WsClusterConfig wsClusterConfig;
    private final WsServerConfig wsServerConfig;
    private final WsSyncRedisService wsSyncRedisService;
    private final String clusterKey;
    private final String localHostIp;
    private final String localHostIpUsersKey;
    private final String localHostIpTopicsKey;

    public WsClusterService(WsClusterConfig wsClusterConfig, WsServerConfig wsServerConfig, WsSyncRedisService wsSyncRedisService) {
        this.wsClusterConfig = wsClusterConfig;
        this.wsServerConfig = wsServerConfig;
        this.wsSyncRedisService = wsSyncRedisService;
        // Root of every key this class builds: CLUSTER_REDIS_KEY_PREFIX, then the cluster name, a
        // colon and the env.
        this.clusterKey = Constants.CLUSTER_REDIS_KEY_PREFIX + wsClusterConfig.getClusterName() + ":" + WsEngine.getEnv();
        // Node id, built from the env, Constants.SPLIT and the local host name. It is the member
        // stored in the heartbeat set and the middle part of this node's keys.
        this.localHostIp = WsEngine.getEnv() + Constants.SPLIT + NetUtils.getLocalHostName();
        // This node's users hash (field nsSessionId, value sessionId) and topics hash (field
        // nsTopic, value subscribe time) sit under clusterKey:node:users and
        // clusterKey:node:topics.
        this.localHostIpUsersKey = clusterKey + ":" + localHostIp + ":users";
        this.localHostIpTopicsKey = clusterKey + ":" + localHostIp + ":topics";
    }

    public void fresh() {
        // Peers count as alive when their heartbeat score falls in the last 90 s; for example, at
        // now=1,000,000 the range is 910,000 to 1,000,000.
        final Set<String> aliveHostIps = wsSyncRedisService.zrangeByScore(clusterKey, System.currentTimeMillis() - heartbeatTimeoutMs, System.currentTimeMillis());
        // Drops the local node so it never queues messages for itself, and so the +1 in
        // getClusterNodeCount does not count it twice.
        aliveHostIps.remove(localHostIp);
        //remove not alive
        Set<String> notAliveHostips = CLUSTER_HOSTIP_REDISKEY_MAP.keySet().stream().filter(hostIp -> !aliveHostIps.contains(hostIp)).collect(Collectors.toSet());
        // Peers no longer alive leave the map, so syncClusterMsg stops pushing to their queues.
        notAliveHostips.stream().forEach(hostIp -> {
            CLUSTER_HOSTIP_REDISKEY_MAP.remove(hostIp);
            log.info("[WS_SERVER] RemoveLocalClusterHost: {}", hostIp);
        });
        //add local cluster hostip keys
        for (String hostIp : aliveHostIps) {
            // Known peers are skipped so only newly seen nodes are added and logged.
            if (CLUSTER_HOSTIP_REDISKEY_MAP.containsKey(hostIp)) {
                continue;
            }
            CLUSTER_HOSTIP_REDISKEY_MAP.put(hostIp, clusterKey + ":" + hostIp);
            log.info("[WS_SERVER] AddLocalClusterHost: {}", hostIp);
        }
        //clear unused cluster hostip
        clearUnusedClusterHosts();
    }

    /**
     * Peers find this entry only when their lookup field, WsEngine.getNsSessionId(namespace,
     * userId), equals the nsSessionId given here.
     */
    public void addLocalClusterUser(String sessionId, String nsSessionId) {
        wsSyncRedisService.hset(localHostIpUsersKey, nsSessionId, sessionId);
        log.info("[WS_SERVER] AddUserToCluster: {} -> {} -> {}", localHostIpUsersKey, nsSessionId, sessionId);
    }

    public void removeLocalClusterUser(String sessionId, String nsSessionId) {
        // Deletes by field alone; sessionId is used only in the log line.
        wsSyncRedisService.hdel(localHostIpUsersKey, nsSessionId);
        log.info("[WS_SERVER] RemoveUserFromCluster: {} -> {} -> {}", localHostIpUsersKey, nsSessionId, sessionId);
    }

    /**
     * Returns true if at least one of the given users has a non-empty value in the peer's users
     * hash. Values that are empty are filtered out before the check.
     */
    private boolean checkRemoteClusterUsersExist(String hostIp, String namespace, String... userIds) {
        final List<String> nsSessionIds = Arrays.stream(userIds).map(userId -> WsEngine.getNsSessionId(namespace, userId)).collect(Collectors.toList());
        final String hostIpUsersKey = clusterKey + ":" + hostIp + ":users";
        final List<String> resultValues = wsSyncRedisService.hmget(hostIpUsersKey, nsSessionIds.toArray(new String[]{})).stream().filter(StringUtils::isNotEmpty).collect(Collectors.toList());
        return !resultValues.isEmpty();
    }

    public void addLocalClusterTopic(String namespace, String nsTopic) {
        // Keeps the first subscribe time and skips a repeated write and log when the topic is
        // already recorded.
        if (wsSyncRedisService.hexists(localHostIpTopicsKey, nsTopic)) {
            return;
        }
        wsSyncRedisService.hset(localHostIpTopicsKey, nsTopic, System.currentTimeMillis() + "");
        log.info("[WS_SERVER] AddTopicToCluster: {} -> {} -> {}", localHostIpTopicsKey, nsTopic, namespace);
    }

    public void removeLocalClusterTopic(String namespace, String nsTopic) {
        // Deletes the topic field at once, with no count of how many local sessions still use it.
        wsSyncRedisService.hdel(localHostIpTopicsKey, nsTopic);
        log.info("[WS_SERVER] RemoveTopicFromCluster: {} -> {} -> {}", localHostIpTopicsKey, nsTopic, namespace);
    }

    /**
     * Works like checkRemoteClusterUsersExist but uses the peer's topics hash; syncClusterMsg
     * passes a single topic.
     */
    private boolean checkRemoteClusterTopicsExist(String hostIp, String namespace, String... topics) {
        final List<String> nsTopics = Arrays.stream(topics).map(topic -> WsEngine.getNsTopic(namespace, topic)).collect(Collectors.toList());
        final String hostIpTopicsKey = clusterKey + ":" + hostIp + ":topics";
        final List<String> resultValues = wsSyncRedisService.hmget(hostIpTopicsKey, nsTopics.toArray(new String[]{})).stream().filter(StringUtils::isNotEmpty).collect(Collectors.toList());
        return !resultValues.isEmpty();
    }

    public void syncClusterMsg(WsClusterSyncMO clusterMsg) {
        // With no known peers, as on a single node or before the first fresh, the message is only
        // logged and nothing is queued.
        if (CLUSTER_HOSTIP_REDISKEY_MAP.isEmpty()) {
            log.info("[WS_SERVER] ClusterHostipRedisKeyMap Is Empty, {} -> {} -> {}", clusterMsg.getWsSendType(), clusterMsg.getNamespace(), clusterMsg.getMsgId());
            return;
        }
        // Stamps the sender on the caller's object before serialising, so the receiving node can
        // see where the message came from.
        clusterMsg.setClusterNode(localHostIp);//Mark the current node
        // Serialised once; every peer task pushes the same JSON.
        final String msgJson = JSON.toJSONString(clusterMsg);
        // The check and push for each peer are handed to WsEngine.syncExcute, one task per entry
        // in the map.
        CLUSTER_HOSTIP_REDISKEY_MAP.forEach((hostIp, queueKey) -> WsEngine.syncExcute(() -> {
            //Skip hosts that have none of the target users or the topic
            if (clusterMsg.getWsSendType().equals(WsSendType.PRIVATE)) {
                // PRIVATE messages go only to peers holding at least one target user, TOPIC
                // messages only to peers holding the topic. Any other send type is pushed to every
                // peer.
                if (!checkRemoteClusterUsersExist(hostIp, clusterMsg.getNamespace(), clusterMsg.getToUserIds().toArray(new String[]{}))) {
                    log.info("[WS_SERVER] UserOrTopicNotInHostIp: {} -> {} -> {} -> {} -> {}", clusterMsg.getWsSendType(), clusterMsg.getNamespace(), clusterMsg.getToUserIds(), clusterMsg.getMsgId(), hostIp);
                    return;
                }
            } else if (clusterMsg.getWsSendType().equals(WsSendType.TOPIC)) {
                if (!checkRemoteClusterTopicsExist(hostIp, clusterMsg.getNamespace(), clusterMsg.getTopic())) {
                    log.info("[WS_SERVER] UserOrTopicNotInHostIp: {} -> {} -> {} -> {} -> {}", clusterMsg.getWsSendType(), clusterMsg.getNamespace(), clusterMsg.getTopic(), clusterMsg.getMsgId(), hostIp);
                    return;
                }
            }
            // rpush adds to the tail and waitClusterMsg pops from the head, so each peer reads
            // messages in the order they were pushed.
            wsSyncRedisService.rpush(queueKey, msgJson);
            // Used only to pick what the log line shows.
            Object target = clusterMsg.getWsSendType().equals(WsSendType.PRIVATE) ? clusterMsg.getToUserIds() : clusterMsg.getTopic();
            log.info("[WS_SERVER] LocalToCluster: {} -> {} -> {} -> {} -> {}", clusterMsg.getWsSendType(), clusterMsg.getNamespace(), target, clusterMsg.getMsgId(), hostIp);
        }));
    }

    public WsClusterSyncMO waitClusterMsg() {
        // Pops one message from this node's queue. It returns null when the pop gives back an
        // empty value.
        final String msgJson = wsSyncRedisService.lpop(clusterKey + ":" + localHostIp);
        if (StringUtils.isEmpty(msgJson)) {
            return null;
        }
        return JSON.parseObject(msgJson, WsClusterSyncMO.class);
    }

    public void updateLocalHostHartbeat() {
        // The score is the current time in milliseconds. If it is not refreshed within 90 s, peers
        // treat this node as dead and delete its queue and hashes.
        wsSyncRedisService.zadd(clusterKey, System.currentTimeMillis(), localHostIp);
        log.info("[WS_SERVER] UpdateRedisLocalHostHeartbeat: {} -> {}", clusterKey, localHostIp);
    }

    public void removeLocalHostHartbeat() {
        // Removing the member makes peers drop this node on their next fresh. The deletes below
        // discard any queued messages and the user and topic records.
        wsSyncRedisService.zrem(clusterKey, localHostIp);
        log.info("[WS_SERVER] RemoveRedisLocalHostHeartbeat: {} -> {}", clusterKey, localHostIp);
        final String localHostIpKey = clusterKey + ":" + localHostIp;
        List<String> keys = new ArrayList<>();
        keys.add(localHostIpKey);// Clear the current machine message queue
        keys.add(localHostIpUsersKey);
        keys.add(localHostIpTopicsKey);
        wsSyncRedisService.del(keys.toArray(new String[]{}));
        log.info("[WS_SERVER] RemoveRedisLocalHostIpMsgQueue: {}", keys);
    }

    private void clearUnusedClusterHosts() {
        // Selects heartbeats from score 0 up to now-90000; for example, at now=1,000,000 it takes
        // every node last seen at or before 910,000.
        final Set<String> notAliveHosts = wsSyncRedisService.zrangeByScore(clusterKey, 0D, System.currentTimeMillis() - heartbeatTimeoutMs);
        if (notAliveHosts.isEmpty()) {
            return;
        }
        //Remove the timed-out hosts from the cluster heartbeat set
        wsSyncRedisService.zrem(clusterKey, notAliveHosts.toArray(new String[]{}));
        log.info("[WS_SERVER] ClearRedisUnusedClusterHostIpList: {} -> {}", clusterKey, notAliveHosts);
        // These are the dead nodes' queue keys; the loop below also deletes each node's users and
        // topics hashes.
        List<String> keys = notAliveHosts.stream().map(hostIp -> clusterKey + ":" + hostIp).collect(Collectors.toList());
        wsSyncRedisService.del(keys.toArray(new String[]{}));
        log.info("[WS_SERVER] ClearRedisUnusedClusterKeys: {} -> {}", clusterKey, keys);
        keys.stream().forEach(key -> {
            List<String> subKeys = new ArrayList<>();
            subKeys.add(key + ":users");
            subKeys.add(key + ":topics");
            wsSyncRedisService.del(subKeys.toArray(new String[]{}));
            log.info("[WS_SERVER] ClearRedisUnusedClusterKeys: {} -> {}", clusterKey, subKeys);
        });
    }

    /**
     * The current cluster size, including the current machine
     */
    public int getClusterNodeCount() {
        // Adds one for the local node, which the map never holds.
        return CLUSTER_HOSTIP_REDISKEY_MAP.size() + 1;
    }

    /**
     * Reads through to the config, so it reflects the name used to build clusterKey.
     */
    public String getClusterName() {
        return wsClusterConfig.getClusterName();
    }

}
