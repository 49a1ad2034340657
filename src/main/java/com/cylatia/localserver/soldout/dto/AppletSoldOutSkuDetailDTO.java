/*
 * Pairs a SKU id with a BigDecimal quantity, which allows fractional amounts; Lombok generates
 * accessors, equality methods and both constructors.
 */
package com.cylatia.localserver.soldout.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AppletSoldOutSkuDetailDTO {
    /**
     * skuid
     */
    private Long skuId;
    /**
     * 商品数量
     */
    private BigDecimal goodsQty;
}
