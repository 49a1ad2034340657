/*
 * Result of an exclusive table claim plus user and device names; success defaults to true.
 */
package com.cylatia.localserver.order.vo;

import lombok.Data;

@Data
public class OrderTableExclusiveResponse {

    private Boolean exclusiveSuccess = true;

    private String userName;

    private String deviceName;

}
