/*
 * Describes a customer's coupon or gift: its values, how it was used, the amount used this time,
 * and start and end times as Long.
 */
package com.cylatia.localserver.biz.common.bean.promotion;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class CustomerCoupon {

  private Long giftId;  //赠品ID
  private String giftName;  //赠品名称
  private Long couponId;  //优惠券ID
  private String couponNo;  //优惠券卡号
  private BigDecimal couponValue;  //优惠券面值
  private BigDecimal couponRealValue;  //优惠券实际价值
  private Integer promotionType;  //优惠被使用类型
  private BigDecimal promotionAmount;  //本次使用金额
  private Long startTime;
  private Long endTime;
}
