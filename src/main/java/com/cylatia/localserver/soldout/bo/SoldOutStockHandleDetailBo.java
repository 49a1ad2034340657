/*
 * Pairs a goods ID with a BigDecimal quantity, so fractional amounts keep exact decimal precision.
 */
package com.cylatia.localserver.soldout.bo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class SoldOutStockHandleDetailBo {
    /**
     * 商品id
     */
    private Long goodsId;
    /**
     * 商品数量
     */
    private BigDecimal goodsNum;
}
