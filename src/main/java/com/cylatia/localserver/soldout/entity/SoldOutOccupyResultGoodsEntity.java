/*
 * Plain data pairing a goods id with its remaining usable quantity, with accessors generated by
 * Lombok.
 */
package com.cylatia.localserver.soldout.entity;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SoldOutOccupyResultGoodsEntity {
    /**
     * notEnoughGoodsId 商品id
     */
    private Long notEnoughGoodsId;

    /**
     * 可用剩余库存数量
     */
    private BigDecimal usableNum;
}
