/*
 * Notice-print request that adds an order's original and changed expected delivery time, both
 * Long, to BaseNoticePrintRequest; equals and toString cover inherited fields.
 */
package com.cylatia.localserver.print.request;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class TimeNoticePrintRequest extends BaseNoticePrintRequest {
    /**
     * 更改后的配送时间
     */
    private Long changedExpectDeliveryTime;

    /**
     * 订单原本的配送时间
     */
    private Long expectDeliveryTime;

}
