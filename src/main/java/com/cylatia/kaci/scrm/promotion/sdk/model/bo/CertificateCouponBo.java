/*
 * Serializable value object describing one coupon for verification: channel and verification-way
 * codes, validity times as strings, face value, purchase price and discount as BigDecimal, plus
 * the coupon code and related ids. Only checkType and useCount have field defaults, both 1, and
 * every other field starts null.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

/**
 * Lombok generates accessors, equals/hashCode and toString. The defaults apply on construction,
 * and setters can replace them, including with null.
 */
@Data
@ToString
public class CertificateCouponBo implements Serializable {

    /**
     * 渠道类型
     */
    private String channelType;
    /**
     * 核销方式
     */
    private String certificateWayType;
    /**
     * 券名称
     */
    private String voucherName;
    /**
     * 生效时间
     */
    private String voucherBeginTime;
    /**
     * 结束时间
     */
    private String voucherEndTime;
    /**
     * 券类型
     */
    private Integer voucherType;
    /**
     * 券面额
     */
    private BigDecimal voucherValue;
    /**
     * 实际购买金额
     */
    private BigDecimal voucherbuyPrice;
    /**
     * 实际优惠金额
     */
    private BigDecimal promotionAmount;
    /**
     * 券号
     */
    private String voucherCode;
    /**
     * 券类型对应id
     */
    private String voucherGiftId;
    /**
     * 核销验证，默认1
     */
    private Integer checkType = 1;
    /**
     * skuId
     */
    private Long skuId;
    /**
     * giftId
     */
    private Long giftId;
    /**
     * 使用次数
     */
    private Integer useCount = 1;
}
