/*
 * Describes one coupon as applied by a promotion item, with its face value, real value and the
 * amount this order uses from it.
 */
package com.cylatia.localserver.biz.common.bean.promotion;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class CouponBoByPromotion {

  private Long promotionId;  //优惠项ID
  private Long couponId;  //优惠券ID
  private String couponNo;  //优惠券卡号
  private BigDecimal couponValue;  //优惠券面值
  private BigDecimal couponRealValue;  //优惠券实际价值
  private BigDecimal promotionAmount;  //本订单使用金额
  private String giftName;  //赠品名称
}
