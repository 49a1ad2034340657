/*
 * Lombok data holder that groups a customer's coupons under one promotion, with its amount
 * starting at zero, an item count and a failure reason.
 */
package com.cylatia.localserver.biz.common.bean.promotion;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class DisplayCoupon {

    private Long promotionId;

    private String promotionName;

    private Integer promotionType;

    private BigDecimal promotionAmount = BigDecimal.ZERO;

    private List<CustomerCoupon> couponList;

    private Integer itemCount;

    private String failReason;

}
