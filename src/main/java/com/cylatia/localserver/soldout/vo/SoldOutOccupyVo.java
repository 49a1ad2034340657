/*
 * Pairs a goods id with a usable quantity, accessors from Lombok.
 */
package com.cylatia.localserver.soldout.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class SoldOutOccupyVo {

    private Long notEnoughGoodsId;

    private BigDecimal usableNum;

}
