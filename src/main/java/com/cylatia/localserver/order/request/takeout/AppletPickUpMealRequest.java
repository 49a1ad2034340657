/*
 * Declares no members beyond those inherited from BaseOrderRequest.
 */
package com.cylatia.localserver.order.request.takeout;

import com.cylatia.localserver.biz.common.request.BaseOrderRequest;

import lombok.Data;

@Data
public class AppletPickUpMealRequest extends BaseOrderRequest {
}
