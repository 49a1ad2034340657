/*
 * Serializable holder for extra attributes of a takeout order detail line; Lombok @Data supplies
 * accessors, equals, hashCode and toString, and no logic lives here.
 */
package com.cylatia.localserver.takeout.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class TakeoutOrderDetailExtDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private String field;
    private Long combinationId;
    private BigDecimal plusSalePrice;
    private BigDecimal couponPaidAmount;
    private BigDecimal refundAmount;
    /**
     * A BigDecimal, so refunded quantities may be fractional.
     */
    private BigDecimal refundGoodsQty;
    private String detailGroupTag;
    private String platformGoodsName;
    private Integer virtualStock;
    private String formulaCode;
    private String recommendPromotion;
    private String platformSpuId;
    private String platformSpuName;
}
