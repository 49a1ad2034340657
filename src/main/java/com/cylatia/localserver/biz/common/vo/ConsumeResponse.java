/*
 * Holds the outcome of a redemption (consume) call: a success flag with error code and message,
 * the redemption record and voucher identifiers, price and discount amounts as BigDecimal,
 * quantity counts, and a list of receipt details. It has no logic of its own. Every field is a
 * wrapper type, so a value that was never set reads as null rather than 0 or false.
 */
package com.cylatia.localserver.biz.common.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from every field, including
 * receiptList. Renaming a field, such as voucherbuyPrice or thridAmount, changes its accessor
 * names.
 */
@Data
public class ConsumeResponse {

    /** 成功标识 */
    private Boolean  success;

    /** 错误码 */
    private String   code;

    /** 错误描述 */
    private String   message;

    /** 分组id */
    private Long     groupId;

    /** 机构id */
    private Long     orgId;

    /** 核销记录ID  */
    private Long     certificateId;

    /** 核销码  */
    private String   certificateNo;

    /** 核销状态 */
    private Integer  certificateStatus;

    /** 核销方式类型 */
    private String   certificateWayType;

    /** 渠道标识 */
    private String   channelType;

    /** 券码 */
    private String   voucherCode;

    /** 券名称 */
    private String   voucherName;

    /** 券类型 */
    private Integer  voucherType;

    /** 券值  */
    private BigDecimal voucherValue;

    /** 券购买价 */
    private BigDecimal voucherbuyPrice;

    /** 成交价  */
    private BigDecimal	 dealPrice;

    /** 优惠金额 */
    private BigDecimal discountAmount;

    /** 原价 */
    private BigDecimal	 marketAmount;

    /** 起购张数 */
    private Integer minQuantity;

    /** 支付优惠金额 */
    private BigDecimal payPromotionAmount;

    /** 优惠金额 */
    private BigDecimal promotionAmount;

    /** 实际支付金额 */
    private BigDecimal   realPayProAmount;

    /** 单张价值 */
    private BigDecimal   singleValue;

    /** 尾款 */
    private BigDecimal   tailAmount;

    /** 总张数 */
    private Integer totalQuantity;

    /** 待核销数量 */
    private Integer remainQuantity;

    /** 已经核销数量 */
    private Integer usedQuantity;

    /** 第三方金额 */
    private BigDecimal thridAmount;

    /** 第三方商品id */
    private String         thirdProductId;

    /** 购买数量 */
    private Integer payQuantity;

    /** 赠品id */
    private String         voucherGiftId;

    /** 凭证明细列表  */
    private List<ReceiptDetailVo> receiptList;
}
