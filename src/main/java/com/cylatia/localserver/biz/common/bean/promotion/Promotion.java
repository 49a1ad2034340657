/*
 * Mutable bean for one promotion applied to an order. It holds the promotion's identity, type and
 * value, the amounts it produced, and the gives, coupons and goods lines it affects. Each instance
 * gets a random key that is left out of JSON output. getErrorMessage builds a localized message
 * from promotionId and promotionType. getDiscountAmount computes an amount from a caller-supplied
 * base, but only for the two discount ids and the reduce id. Both methods read promotionValue,
 * which starts at zero, so its value at call time decides their output.
 */
package com.cylatia.localserver.biz.common.bean.promotion;

import com.alibaba.fastjson2.annotation.JSONField;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

@Setter
@Getter
public class Promotion {

    /**
     * 唯一标识，不参与序列化
     */
    @JSONField(serialize = false)
    private final String key = UUIDUtils.getUUID();

    private Long dataId;

    private Long detailId;
    /**
     * 营销数值，打折或满减时使用
     */
    private BigDecimal promotionValue = BigDecimal.ZERO;

    /**
     * 操作人的loginName
     */
    private String authLoginName;
    /**
     * 操作人对该营销添加的备注
     */
    private String promotionRemark;
    /**
     * 活动id
     */
    private Long promotionId;
    /**
     * 活动名称
     */
    private String promotionName;
    /**
     * 活动类型
     */
    private Integer promotionType;
    /**
     * 活动金额
     */
    private BigDecimal promotionAmount;
    /**
     * 实收金额
     */
    private BigDecimal actualReceiptAmount;
    /**
     * 赠送发放数量
     */
    private BigDecimal hasGiveCount;

    private BigDecimal debitAmountGiftTotal;
    /**
     * 赠送信息
     */
    private List<GivePromotion> gives;

    /**
     * 优惠券信息
     */
    private List<CouponPromotion> coupons;
    /**
     * 赠送的Id
     */
    private String voucherGiftId;
    /**
     * 此营销属于哪家支付通道
     */
    private String paySubjectCode;

    /**
     * Like key, the resolved pay subject object is kept out of JSON; only paySubjectCode is
     * serialized.
     */
    @JSONField(serialize = false)
    private OrgPaySubject paySubject;

    private List<ExecuteGoodsBo> goods;

    /**
     * One gifted SKU and the quantity given.
     */
    @Getter
    @Setter
    public static class GivePromotion {
        private Long dataId;
        private Long skuId;
        private Long goodsId;
        private BigDecimal giveCount;
    }

    @Getter
    @Setter
    public static class CouponPromotion {
        /**
         * 优惠券id
         */
        private Long couponId;
        /**
         * 优惠券名称
         */
        private String giftName;
        /**
         * 优惠券金额
         */
        private BigDecimal couponValue;
        /**
         * 优惠券实际抵扣金额
         */
        private BigDecimal couponRealValue;
        /**
         * 满减产生的金额
         */
        private BigDecimal promotionAmount;
        /**
         * 优惠券id
         */
        private Long giftId;
        /**
         * 赠送id
         */
        private String voucherGiftId;
        /**
         * 券码
         */
        private String couponNo;
        /**
         * 凭证id
         */
        private String certificateNo;
        /**
         * 券类型
         */
        private Integer voucherType;
        /**
         * 商品券对应的skuId
         */
        private Long skuId;

    }

    /**
     * One goods line's share of this promotion's amounts.
     */
    @Getter
    @Setter
    public static class ExecuteGoodsBo {
        private Long detailId;
        private Long goodsId;

        private Long skuId;

        private BigDecimal promotionAmount;

        private BigDecimal actualReceiptAmount;

        /**
         * A primitive int, so it reads 0 when unset, while the boxed fields beside it read null.
         */
        private int joinType;
        /**
         * 参与数量
         */
        private BigDecimal joinCount;
    }

    /**
     * The message key and its arguments are chosen by id and type; promotionValue must be non-null
     * on the discount path.
     */
    public String getErrorMessage() {
        if (PromotionEnum.isDiscount(promotionId)) {
            if (PromotionTypeEnum.POS_DISCOUNT.getType().equals(promotionType)) {
                // The POS discount value is divided by ten to three decimals, e.g. 85 gives 8.500,
                // before it goes into the message.
                return MessagesProperties.getMessage("0101011310", new Object[]{promotionName, promotionValue.divide(BigDecimal.TEN, 3, RoundingMode.HALF_UP)});
            } else {
                return MessagesProperties.getMessage("0101011311", new Object[]{promotionName, this.promotionValue});
            }
        } else {
            // Non-discount promotions use the type's display name and the promotion name instead
            // of the value.
            return MessagesProperties.getMessage("0101011312", new Object[]{PromotionTypeEnum.getName(promotionType), promotionName});
        }
    }

    /**
     * sourceActualReceiptAmount must be non-null for the matched ids, because it is dereferenced
     * directly.
     */
    public BigDecimal getDiscountAmount(BigDecimal sourceActualReceiptAmount) {
        // 打折
        if (PromotionEnum.DISCOUNT.getPromotionId().equals(promotionId) || PromotionEnum.ORDER_DISCOUNT.getPromotionId().equals(promotionId)) {
            // (100 - value) / 100 is rounded to four decimals before multiplying, and the product
            // to two. For example, 200.00 with value 80 gives 0.2000 × 200.00 = 40.00.
            return sourceActualReceiptAmount.multiply(new BigDecimal("100").subtract(promotionValue).divide(new BigDecimal("100"), 4, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
        }
        // 满减
        else if (PromotionEnum.REDUCE.getPromotionId().equals(promotionId)) {
            // Capped at the base amount. With value 30, a base of 50.00 returns 30, while a base
            // of 20.00 returns 20.00.
            return (sourceActualReceiptAmount.compareTo(promotionValue) >= 0) ? promotionValue : sourceActualReceiptAmount;
        }
        // Every other promotionId returns null, so callers must check before doing arithmetic.
        return null;
    }


}
