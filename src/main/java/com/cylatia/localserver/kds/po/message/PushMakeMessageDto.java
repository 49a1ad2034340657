/*
 * Holds a make-order push message with the same fields as the call message, but with type
 * make_order.
 */
package com.cylatia.localserver.kds.po.message;

import lombok.Data;

/**
 * 订单推送制作消息
 **/
@Data
public class PushMakeMessageDto {
    private Long groupId;
    private Long orgId;
    private String type = "make_order";
    private String body;
    /**
     * Defaults to the object's construction time, in epoch milliseconds.
     */
    private Long time = System.currentTimeMillis();
    private Integer msgType;
}
