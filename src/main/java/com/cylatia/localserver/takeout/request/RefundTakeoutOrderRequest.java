/*
 * Carries refund options and an external order number; isApplet defaults to false rather than
 * null.
 */
package com.cylatia.localserver.takeout.request;

import com.cylatia.localserver.biz.common.request.BaseOrderRequest;
import lombok.Data;

@Data
public class RefundTakeoutOrderRequest extends BaseOrderRequest {

    private Integer refundOptType;

    private Integer refundType;

    private String extOrderNo;

    private Boolean isApplet = Boolean.FALSE;

}
