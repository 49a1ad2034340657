/*
 * Serializable value object for a coupon held by a customer. It carries the owner, coupon and gift
 * ids, the coupon number, the validity window, availability and holding status, the face, real and
 * discount amounts, display fields and usage details. Lombok generates its accessors,
 * equals/hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CouponBo implements Serializable {

    /**
     * All fields are boxed types with no defaults, so each stays null until set, including
     * useCount, which CertificateCouponBo defaults to 1.
     */
    private Long customerId;
    private Long giftId;
    private String voucherGiftId;
    private Long couponId;
    private String couponNo;
    /**
     * Times are Long here but Strings in CertificateCouponBo, so mapping between the two needs a
     * conversion.
     */
    private Long startTime;
    private Long endTime;
    /**
     * 可用状态
     */
    private Integer isAvailable;
    /**
     * 券面额
     */
    private BigDecimal couponValue;
    /**
     * 券实际面额
     */
    private BigDecimal couponRealValue;
    /**
     * 优惠金额
     */
    private BigDecimal promotionAmount;
    /**
     * 券图片
     */
    private String giftImg;
    /**
     * 适用门店
     */
    private String usableScene;
    /**
     * 券名称
     */
    private String giftName;
    /**
     * 券类型
     */
    private Integer giftType;
    /**
     * 券类型
     */
    private Integer voucherType;
    /**
     * 扩展信息
     */
    private String ext;


    private Integer couponNoCheck;

    /**
     * sku
     */
    private Long skuId;
    /**
     * 持券对象状态
     */
    private Integer couponStatus;
    /**
     * 使用时间
     */
    private Long usingTime;
    /**
     * 使用品牌
     */
    private String usingTableBrand;
    /**
     * 发券机构id
     */
    private Long sendOrgId;
    /**
     * 使用张数
     */
    private Integer useCount;
}
