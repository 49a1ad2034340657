/*
 * Holds ids, a flag and a BigDecimal count; Lombok @Data generates accessors, equality and
 * toString, with no validation.
 */
package com.cylatia.localserver.dto.applet;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class AppletThirdCouponGoodsDto {

    private Long dataId;
    private Long detailId;
    private Boolean fromOrderCenter;
    private Long skuId;
    private Long goodId;
    private BigDecimal giveCount;

}
