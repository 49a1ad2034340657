/*
 * Names the delivery order to cancel and a free-text cancel reason, alongside the inherited order
 * request fields.
 */
package com.cylatia.localserver.takeout.request;

import com.cylatia.localserver.biz.common.request.BaseOrderRequest;
import lombok.Data;

@Data
public class CancelDeliveryOrderRequest extends BaseOrderRequest {
    private String deliveryOrderNo;
    private String cancelReason;
}
