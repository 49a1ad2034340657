/*
 * Holds the cluster on/off flag and a cluster name that defaults to ws-cluster.
 */
package com.valbelia.websocket.server.cluster;

import lombok.Data;

@Data
public class WsClusterConfig {

    boolean enable;

    String clusterName = "ws-cluster";
}
