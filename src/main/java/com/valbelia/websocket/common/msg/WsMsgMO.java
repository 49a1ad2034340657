/*
 * Message delivered to a listener, built either from a local send request or from a cluster sync
 * message. It carries no recipient ids, since it is delivered once those are resolved. Both build
 * methods copy the id and creation time so the original values are kept.
 */
package com.valbelia.websocket.common.msg;

import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class WsMsgMO extends WsBaseMO {

    private String clusterNode;

    private String fromUserId;

    private String namespace;

    private String topic;

    private String msg;

    /**
     * Defaults to topic delivery unless a build method copies another type.
     */
    private WsSendType wsSendType = WsSendType.TOPIC;

    public String getClusterNode() {
        return clusterNode;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getTopic() {
        return topic;
    }

    public String getMsg() {
        return msg;
    }

    public WsSendType getWsSendType() {
        return wsSendType;
    }

    /**
     * Copies id and createTime from the request; clusterNode stays null because the message did
     * not pass through the cluster.
     */
    public static WsMsgMO build(WsSendMO sendMO) {
        WsMsgMO msgMO = new WsMsgMO();
        msgMO.setMsgId(sendMO.getMsgId());
        msgMO.setCreateTime(sendMO.getCreateTime());
        msgMO.setFromUserId(sendMO.getFromUserId());
        msgMO.setNamespace(sendMO.getNamespace());
        msgMO.setTopic(sendMO.getTopic());
        msgMO.setMsg(sendMO.getMsg());
        msgMO.setWsSendType(sendMO.getWsSendType());
        return msgMO;
    }

    /**
     * Also keeps clusterNode, so the origin node is known. createTime here is the sync message's
     * own, because the sync build does not copy the request's: a request made at 1000 and synced
     * at 1005 yields 1005.
     */
    public static WsMsgMO build(WsClusterSyncMO clusterSyncMO) {
        WsMsgMO msgMO = new WsMsgMO();
        msgMO.setMsgId(clusterSyncMO.getMsgId());
        msgMO.setCreateTime(clusterSyncMO.getCreateTime());
        msgMO.setClusterNode(clusterSyncMO.getClusterNode());
        msgMO.setFromUserId(clusterSyncMO.getFromUserId());
        msgMO.setNamespace(clusterSyncMO.getNamespace());
        msgMO.setTopic(clusterSyncMO.getTopic());
        msgMO.setMsg(clusterSyncMO.getMsg());
        msgMO.setWsSendType(clusterSyncMO.getWsSendType());
        return msgMO;
    }
}
