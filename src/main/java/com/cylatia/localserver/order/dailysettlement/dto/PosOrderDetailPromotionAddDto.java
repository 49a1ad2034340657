/*
 * Holds one promotion entry for a POS order detail, with Lombok @Data generating getters, setters,
 * equals, hashCode and toString.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Pos订单优惠信息
 */
@Data
public class PosOrderDetailPromotionAddDto {

    private Long payId;

    private BigDecimal discountAmount;

    private String paySubjectCode;

    private String paySubjectName;

    private Long promotionId;

    private String promotionName;

    private String promotionType;

    private String promotionRemark;

}
