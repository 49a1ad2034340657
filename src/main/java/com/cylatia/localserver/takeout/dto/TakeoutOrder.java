/*
 * Mutable bean for one takeout order message; Lombok generates its accessors, equals and hashCode.
 */
package com.cylatia.localserver.takeout.dto;

import lombok.Data;

@Data
public class TakeoutOrder {

    private String orderSource;

    private Long groupId;

    private Long orgId;

    /**
     * New instances start with type "order" and msgType 10 until a setter replaces them.
     */
    private String type = "order";

    private Integer msgType = 10;

    private String orderNo;

    private Long timeStamp;

    private Long messageId;

    private String topic;

    private String msg;

}
