/*
 * Carries one third-party coupon line of an applet order as a plain Lombok bean. It holds the
 * coupon's pricing, promotion and quantity fields and the goods the coupon applies to, and has no
 * logic of its own.
 */
package com.cylatia.localserver.dto.applet;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The all-args constructor takes its parameters in field declaration order, so adding or
 * reordering fields changes its signature for every caller.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AppletOrderThirdCouponDetailDto {
    private Long id;
    private Long groupId;
    private Long orgId;
    private Long certificateId;// 激活ID
    private String certificateNo;// 券码
    private String orderNo;// 订单号
    private Integer certificateStatus;// 券码状态
    private String certificateWayType;// 券码劵方式
    private String channelType;// 二方券类型
    private String voucherCode;// 券编号
    private String voucherName;// 券名称
    private String voucherType;// 券类型
    private BigDecimal voucherValue;// 面值
    private BigDecimal voucherbuyPrice;// 售价
    private BigDecimal dealPrice;// 成交价
    private BigDecimal discountAmount;// 优惠金额
    private BigDecimal marketAmount;// 市场价
    private Integer minQuantity;// 起购数量
    private BigDecimal payPromotionAmount;// 分摊金额
    private Long promotionId;
    private Integer promotionType;// 促销类型
    private BigDecimal promotionAmount;
    private BigDecimal realPayProAmount;
    private BigDecimal singleValue;
    private BigDecimal tailAmount;
    private Integer totalQuantity;// 商品总数
    private Integer remainQuantity;// 剩余可售数量
    private Integer usedQuantity;// 已售数量
    private BigDecimal thirdAmount;// 券实际售价
    private String thirdProductId;// 三方商品ID
    private String voucherGiftId;// 券包商品ID
    private Long couponId;// 主键ID
    private Integer payQuantity;// 购买数量
    private String paySubjectCodeVal;// 三方券对接商户自定义
    private String createBy;// 创建人
    private Long createTime;// 创建时间

    /**
     * Because the list is included in the generated toString, equals and hashCode, those methods
     * also visit each nested goods entry.
     */
    private List<AppletThirdCouponGoodsDto> goods;// 券适用商品列表
}
