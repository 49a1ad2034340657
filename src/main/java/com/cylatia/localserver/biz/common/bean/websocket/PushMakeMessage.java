/*
 * Lombok bean for make-order pushes; type and time get their defaults when constructed, time in
 * epoch milliseconds.
 */
package com.cylatia.localserver.biz.common.bean.websocket;

import lombok.Data;

@Data
public class PushMakeMessage {
    private Long groupId;
    private Long orgId;
    private String type = "make_order";
    private String body;
    private Long time = System.currentTimeMillis();
    private Integer msgType;
}
