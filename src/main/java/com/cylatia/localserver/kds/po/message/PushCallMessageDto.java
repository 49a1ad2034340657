/*
 * Holds a call-order push message for one group and org; Lombok generates its accessors.
 */
package com.cylatia.localserver.kds.po.message;

import lombok.Data;

/**
 * 推送叫号消息
 **/
@Data
public class PushCallMessageDto {
    private Long groupId;
    private Long orgId;
    private String type = "call_order";
    private String body;
    /**
     * Defaults to the object's construction time, in epoch milliseconds.
     */
    private Long time = System.currentTimeMillis();
    private Integer msgType;
}
