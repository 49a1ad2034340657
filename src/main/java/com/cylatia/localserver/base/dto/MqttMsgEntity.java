package com.cylatia.localserver.base.dto;

import lombok.Data;

/**
 * mqtt消息的公共部分：消息正文随类型不同，各自由处理方解析
 */
@Data
public class MqttMsgEntity {

    /**
     * 消息类型，决定由哪个处理方消费，如 order、pay_subject
     */
    private String type;

    /**
     * 消息类型编码；订单消息为 TakeoutMqttMsgTypeEnum 的编码，菜品消息为 checkGoods 等文字，故按文本读取
     */
    private String msgType;
}
