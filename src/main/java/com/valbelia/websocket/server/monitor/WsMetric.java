/*
 * Per-minute counters for one namespace on one node, created and updated by BasicMetricRegister.
 * Lombok @Data generates the accessors.
 */
package com.valbelia.websocket.server.monitor;

import com.valbelia.websocket.common.msg.WsMsgFromType;

import java.io.Serializable;

import lombok.Data;

@Data
public class WsMetric implements Serializable {

    /**
     * 集群名
     */
    private String clusterName;

    /**
     * 集群当前节点数
     */
    private Integer nodeNum;

    /**
     * 节点标识
     */
    private String node;

    /**
     * 监控时间，精确到分钟
     */
    private Long monitorMinute;

    /**
     * ws型命名空间
     */
    private String namespace;

    /**
     * 当前在线用户量
     */
    private Long onlineUserCount;

    private long localMsgCount;

    private long clusterMsgCount;

    public void addMsgCount(WsMsgFromType wsMsgFromType) {
        // Only CLUSTER counts as cluster traffic; every other type, null included, increments
        // localMsgCount.
        if (WsMsgFromType.CLUSTER.equals(wsMsgFromType)) {
            this.clusterMsgCount++;
        } else {
            this.localMsgCount++;
        }
    }
}
