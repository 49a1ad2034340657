/*
 * Serializable per-goods data holder whose accessors, equals, hashCode and toString come from
 * Lombok @Data.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class ExecuteGoodsBo implements Serializable {
    private Long goodsId;
    private Long skuId;
    private BigDecimal promotionAmount;
    /**
     * Primitive, so it defaults to 0 rather than null, unlike the other fields.
     */
    private int joinType;
    private Integer comIndex;
    private BigDecimal joinCount;
    private Long splitIndex;
    /**
     * 优惠券实收
     */
    private BigDecimal couponActualReceiptAmount;
}
