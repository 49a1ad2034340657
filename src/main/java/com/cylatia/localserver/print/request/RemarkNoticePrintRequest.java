/*
 * Notice-print request that adds an order's original and changed remark to BaseNoticePrintRequest;
 * equals and toString include inherited fields.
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
public class RemarkNoticePrintRequest extends BaseNoticePrintRequest {

    /**
     * 更改后的备注
     */
    private String changedRemark;

    /**
     * 订单备注
     */
    private String orderRemark;

}
