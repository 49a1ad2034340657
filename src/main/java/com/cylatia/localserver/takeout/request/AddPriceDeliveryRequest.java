/*
 * Adds a BigDecimal tip to the inherited order request fields, with Lombok-generated accessors.
 */
package com.cylatia.localserver.takeout.request;

import com.cylatia.localserver.biz.common.request.BaseOrderRequest;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class AddPriceDeliveryRequest extends BaseOrderRequest {
    private BigDecimal tips;
}
