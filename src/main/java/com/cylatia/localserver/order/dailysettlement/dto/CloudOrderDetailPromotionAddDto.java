/*
 * Carries one discount line of a cloud order detail, tying the discount amount to its payment
 * method and to the marketing activity that produced it. Lombok's @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class CloudOrderDetailPromotionAddDto implements Serializable {
    /**
     * A fixed version ID lets serialized instances keep matching this class.
     */
    private static final long serialVersionUID = 8281021748854188282L;
    /**
     * 支付方式 ID
     */
    private Long payId;
    /**
     * 优惠金额
     */
    private BigDecimal discountAmount;
    /**
     * 支付方式
     */
    private String  paySubjectCode;
    /**
     * 支付方式名称
     */
    private String  paySubjectName;
    /**
     * 营销活动 ID
     */
    private Long  promotionId;
    /**
     * 营销活动名称
     */
    private String  promotionName;
    /**
     * 营销活动类型
     */
    private String promotionType;
    /**
     * 营销活动备注
     */
    private String promotionRemark;
}
