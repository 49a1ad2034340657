/*
 * Serializable view of one store coupon for an applet order. It holds the coupon's id, number and
 * name, type and platform codes, and a validity window kept as plain strings. It also has
 * selection and availability flags and three amounts: face value, actual value used and this
 * order's discount. Gift display fields and a failure reason complete it, and Lombok generates
 * only accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.dto.applet;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @description 小程序店铺优惠信息
*/
@Data
@ToString
public class AppletCouponInfoDto implements Serializable {
    /**
     * A fixed serial version keeps the serialized form stable while the fields stay compatible.
     */
    private static final long serialVersionUID = -3817571587389054822L;
    /**
     * 优惠券类型
     */
    private Integer couponType;
    /**
     * 优惠平台
     */
    private Integer platform;
    /**
     * 是否选择该优惠券
     */
    private Integer chooseFlag;
    /**
     * 优惠券名称
     */
    private String couponName;
    /**
     * 优惠券ID
     */
    private Long couponId;
    /**
     * 优惠券编号
     */
    private String couponNo;
    /**
     * 优惠券开始时间
     */
    private String startTime;
    /**
     * 优惠券结束时间
     */
    private String endTime;
    /**
     * 是否可用
     */
    private Integer isAvailable;
    /**
     * 优惠券面额
     */
    private BigDecimal couponValue;
    /**
     * 实际使用金额
     */
    private BigDecimal couponRealValue;
    /**
     * 本单优惠金额
     */
    private BigDecimal promotionAmount;
    /**
     * 礼包图片
     */
    private String giftImg;
    /**
     * 商品适用场景
     */
    private String usableScene;
    /**
     * 礼包名称
     */
    private String giftName;

    /**
     * 券不可用原因
     */
    private String failReason;
}
