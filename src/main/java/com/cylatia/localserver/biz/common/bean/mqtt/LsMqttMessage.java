/*
 * Mutable message carrier whose accessors, equality and toString come from Lombok; body stays a
 * plain String and time a Long.
 */
package com.cylatia.localserver.biz.common.bean.mqtt;

import lombok.Data;
import lombok.ToString;

/**
 * ls服务之间mqtt消息通信
 */
@ToString
@Data
public class LsMqttMessage {

    private Long groupId;

    private Long orgId;

    private String type;

    private String body;

    private Long time;

    private Integer msgType;
}
