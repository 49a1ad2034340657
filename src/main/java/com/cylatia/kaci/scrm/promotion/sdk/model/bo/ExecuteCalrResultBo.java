/*
 * Carries the calculation result for one promotion. It holds the promotion's id, name and type,
 * the discount amount, the goods it matched and the coupons it offers. It also keeps gift counts,
 * rule threshold and value, and display text. Amounts and counts are BigDecimal so fractional
 * quantities and money keep exact scale, and the class implements Serializable so instances can be
 * passed between services.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. The
 * initializers make preCalr, interactionType and chooseFlag start at 0, while every other field
 * starts null.
 */
@Data
public class ExecuteCalrResultBo implements Serializable {
    /**
     * 促销方案id
     */
    private Long promotionId;

    /**
     * 奖活动id
     */
    private String voucherGiftId;

    /**
     * 促销名字
     */
    private String promotionName;

    /**
     * 促销类型 0:赠购，1:满减，2:折扣，3:满赠，4:赠券
     */
    private Integer promotionType;

    /**
     * 满减，折扣性质 优惠金额
     */
    private BigDecimal promotionAmount;

    /**
     * 赠品已经被赠送的数量
     */
    private BigDecimal hasGiveCount;

    /**
     * 命中参与优惠的商品
     */
    private List<ExecuteGoodsBo> goods;

    /**
     * 优惠中包含的可领券
     */
    private List<CouponBo> coupons;

    /**
     * 是否为预试算的促销使用，0:否, 1:是
     */
    private Integer preCalr = 0;

    /**
     * 小程序展示文案
     */
    private String promotionShowName;

    /**
     * 券实际优惠的金额
     */
    private BigDecimal couponActualReceiptAmount;

    /**
     * 赠送类型
     */
    private Byte giveType;

    /**
     * 赠送数量
     */
    private BigDecimal giveCount;

    /**
     * 互动方式类型 0默认，1摇号，2轮盘
     */
    private Integer interactionType = 0;

    /**
     * 可使用或领取的券数量
     */
    private Integer useCouponCount;

    /**
     * 促销方案的规则条件
     */
    private BigDecimal ruleCondition;

    /**
     * 促销方案的规则值
     */
    private BigDecimal ruleValue;

    /**
     * 实际需要满足多少件/元
     */
    private BigDecimal realValue;

    /**
     * 是否包含最优规则 0：没有 1：有
     */
    private Integer optimalRule;

    /**
     * 是否使用用户选择的券 0：自动 1：手动
     */
    private Integer chooseFlag = 0;

    /**
     * 权益支付唯一标识
     */
    private Long benefitSchemeId;

    /**
     * 促销方案的包含的最大优惠赠品数量
     */
    private BigDecimal maxPromotion;

    /**
     * 其他拓展字段
     */
    private String ext;

}
