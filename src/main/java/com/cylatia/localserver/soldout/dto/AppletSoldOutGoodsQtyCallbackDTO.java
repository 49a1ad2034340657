/*
 * Pairs a SKU id with a BigDecimal goods quantity; Lombok generates accessors, equals, hashCode,
 * toString and the empty and all-field constructors.
 */
package com.cylatia.localserver.soldout.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AppletSoldOutGoodsQtyCallbackDTO {

    /**
     * skuid
     */
    private Long skuId;
    /**
     * 订单中的实收数量
     */
    private BigDecimal goodsNum;
}
