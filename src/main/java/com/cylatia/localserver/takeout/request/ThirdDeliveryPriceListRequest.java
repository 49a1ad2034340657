/*
 * Asks for third-party delivery prices using only inherited order request fields.
 */
package com.cylatia.localserver.takeout.request;

import com.cylatia.localserver.biz.common.request.BaseOrderRequest;
import lombok.Data;

@Data
public class ThirdDeliveryPriceListRequest extends BaseOrderRequest {

}
