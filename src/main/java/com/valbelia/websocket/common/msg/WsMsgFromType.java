/*
 * Marks whether a message came from this node or arrived through the cluster.
 */
package com.valbelia.websocket.common.msg;

public enum WsMsgFromType {

    LOCAL,

    CLUSTER;

}
