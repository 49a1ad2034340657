/*
 * Collects per-minute, per-namespace usage metrics for this node into a shared concurrent map,
 * leaving output() to subclasses. Each regist call resolves the namespace and builds a key from
 * host, current minute and name. It then either updates the existing entry for that key or creates
 * a new one. Because the minute is part of the key, every new minute starts a fresh entry, and
 * older entries stay in the map for output() to use.
 */
package com.valbelia.websocket.server.monitor;

import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.msg.WsMsgFromType;
import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.common.util.TimeHelper;
import com.valbelia.websocket.server.WsEngine;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 集群监控数据采集器
 */
public abstract class BasicMetricRegister implements MetricRegister {

    private static final Logger log = LoggerFactory.getLogger(BasicMetricRegister.class);

    /**
     * 集群监控数据MAP
     */
    protected final Map<String, WsMetric> WS_MONITOR_MAP = new ConcurrentHashMap<>();

    @Override
    public void regist(String namespace, WsMsgFromType wsMsgFromType) {
        // An empty resolved name skips recording entirely, with only an error log.
        String name = WsNamespaces.getRealName(namespace);
        if (StringUtils.isEmpty(name)) {
            log.error("[WS_SERVER] namespace is null");
            return;
        }

        // Locking the map makes the containsKey/get/put sequence and WsMetric's plain long
        // increments atomic across threads, which ConcurrentHashMap alone does not.
        synchronized (WS_MONITOR_MAP) {
            // 记录数据
            Long onlineUserCount = Long.valueOf(WsEngine.getOnlineUserCount(namespace));
            // 如果当前分钟缓存中存在数据
            String monitorKey = buildMonitorKey(name);
            if (WS_MONITOR_MAP.containsKey(monitorKey)) {
                WsMetric metric = WS_MONITOR_MAP.get(monitorKey);
                metric.addMsgCount(wsMsgFromType);
                metric.setNodeNum(WsEngine.getClusterNodeCount());
                // Keeps the peak online count for the minute: readings of 10 then 7 leave 10,
                // while a later 12 replaces it.
                if (onlineUserCount > metric.getOnlineUserCount()) {
                    metric.setOnlineUserCount(onlineUserCount);
                }
            } else {
                long monitorMinute = TimeHelper.getMinuteTime(new Date());
                WsMetric metric = new WsMetric();
                metric.setClusterName(WsEngine.getClusterName());
                metric.setNode(WsEngine.getLocalHost());
                metric.setNodeNum(WsEngine.getClusterNodeCount());
                metric.setMonitorMinute(monitorMinute);
                metric.setNamespace(name);
                metric.setOnlineUserCount(onlineUserCount);
                metric.addMsgCount(wsMsgFromType);
                WS_MONITOR_MAP.put(monitorKey, metric);
            }
        }
    }

    private String buildMonitorKey(String namespace) {
        // Key has the form host:minute:name; the minute comes from TimeHelper.getMinuteTime on the
        // current time.
        return WsEngine.getLocalHost() + ":" + TimeHelper.getMinuteTime(new Date()) + ":" + namespace;
    }
}
