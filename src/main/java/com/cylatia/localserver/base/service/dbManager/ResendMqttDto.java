/*
 * Body for the cloud request that broadcasts an MQTT message. reCalculateOrder fills group, org,
 * id, timestamp, topic and msg and leaves orderSource and orderNo null. type defaults to "order"
 * and msgType to 10.
 */
package com.cylatia.localserver.base.service.dbManager;

import lombok.Data;

@Data
public class ResendMqttDto {
    /**
     * mqtt消息订单来源
     */
    private String orderSource;
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 组织id
     */
    private Long orgId;
    /**
     * mqtt消息类型
     */
    private String type = "order";
    /**
     * 消息类型编码
     */
    private Integer msgType = 10;

    /**
     * 订单号
     */
    private String orderNo;
    /**
     * mqtt消息时间戳
     */
    private Long timeStamp;
    /**
     * mqtt消息id
     */
    private Long messageId;
    /**
     * mqtt消息主题
     */
    private String topic;
    /**
     * mqtt消息
     */
    private String msg;
}
