/*
 * Plain Lombok data holder pairing group and store IDs with a type, a message body and a numeric
 * message type.
 */
package com.cylatia.localserver.base.request.device;

import lombok.Data;

@Data
public class ClearSiteInfoMqttDto {

    /**
     * 集团ID
     */
    private Long groupId;

    /**
     * 门店ID
     */
    private Long orgId;

    /**
     * 类型
     */
    private String type;

    /**
     * 消息正文
     */
    private String body;

    /**
     * 消息类型
     */
    private Integer msgType;

}
