/*
 * Identifies the delivery order whose cancellation price is asked for, besides the inherited order
 * fields.
 */
package com.cylatia.localserver.takeout.request;

import com.cylatia.localserver.biz.common.request.BaseOrderRequest;
import lombok.Data;

@Data
public class GetCancelDeliveryPriceRequest extends BaseOrderRequest {
    private String deliveryOrderNo;
}
