/*
 * Outgoing message naming its sender, namespace, topic, text and a set of target user ids, with a
 * send type that defaults to TOPIC.
 */
package com.valbelia.websocket.common.msg;

import java.util.Set;

import lombok.Data;

@Data
public class WsSendMO extends WsBaseMO {

    private String fromUserId;
    private String authToken;
    private String namespace;
    private String topic;
    private String msg;
    private WsSendType wsSendType = WsSendType.TOPIC;
    private Set<String> toUserIds;

    /**
     * Copies msgId, createTime, sender, namespace, topic, text, send type and target ids from a
     * cluster sync message; authToken is not copied and stays null, and a null send type there
     * replaces the TOPIC default.
     */
    public static WsSendMO build(WsClusterSyncMO wsClusterSyncMO) {
        WsSendMO wsSendMO = new WsSendMO();
        wsSendMO.setMsgId(wsClusterSyncMO.getMsgId());
        wsSendMO.setCreateTime(wsClusterSyncMO.getCreateTime());
        wsSendMO.setFromUserId(wsClusterSyncMO.getFromUserId());
        wsSendMO.setNamespace(wsClusterSyncMO.getNamespace());
        wsSendMO.setTopic(wsClusterSyncMO.getTopic());
        wsSendMO.setMsg(wsClusterSyncMO.getMsg());
        wsSendMO.setWsSendType(wsClusterSyncMO.getWsSendType());
        wsSendMO.setToUserIds(wsClusterSyncMO.getToUserIds());
        return wsSendMO;
    }
}
