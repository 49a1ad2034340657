/*
 * Payment result holding order, refund, transaction serial and status as strings.
 */
package com.cylatia.localserver.member.vo;

import lombok.Data;

@Data
public class BscPayResponse {
    private String orderNo;
    private String refundNo;
    private String transSn;
    private String payStatus;
}
