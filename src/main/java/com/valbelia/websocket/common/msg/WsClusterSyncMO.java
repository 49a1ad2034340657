/*
 * Message passed between cluster nodes so that each node can deliver a send to its own clients. It
 * holds the sender, namespace, topic, text, delivery type and recipient ids. build copies these
 * from a send request.
 */
package com.valbelia.websocket.common.msg;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class WsClusterSyncMO extends WsBaseMO {

    private String clusterNode;

    private String fromUserId;

    private String namespace;

    private String topic;

    private String msg;

    /**
     * Defaults to topic delivery when no type is set.
     */
    private WsSendType wsSendType = WsSendType.TOPIC;

    private Set<String> toUserIds;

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

    public Set<String> getToUserIds() {
        return toUserIds;
    }

    /**
     * Copies the id but not createTime, so the result keeps its own construction time. clusterNode
     * stays null, and toUserIds is the same Set instance as the request's.
     */
    public static WsClusterSyncMO build(WsSendMO sendMO) {
        WsClusterSyncMO msgMO = new WsClusterSyncMO();
        msgMO.setMsgId(sendMO.getMsgId());
        msgMO.setFromUserId(sendMO.getFromUserId());
        msgMO.setNamespace(sendMO.getNamespace());
        msgMO.setTopic(sendMO.getTopic());
        msgMO.setMsg(sendMO.getMsg());
        msgMO.setWsSendType(sendMO.getWsSendType());
        msgMO.setToUserIds(sendMO.getToUserIds());
        return msgMO;
    }
}
