/*
 * Holds one promotion applied to an order line, with its pay subject, the gifts it gave and the
 * coupons it produced. Lombok generates accessors, equals, hashCode, toString, and the no-arg and
 * all-args constructors. The all-args constructor takes the fields in declaration order, so
 * reordering or adding fields changes its signature.
 */
package com.cylatia.localserver.promotion.dto;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AppletOrderDetailPromotionDto {

    private Long id;

    private Long detailId;

    private Long payId;

    private Long groupId;

    private String groupName;

    private Long orgId;

    private String orgName;

    private String orderNo;

    private Integer orderPass;

    /**
     * 商品id
     */
    private Long skuId;

    private String goodsName;

    private BigDecimal goodsQty;

    private BigDecimal discountAmount;

    private String paySubjectCode;

    private String paySubjectName;

    /**
     * 营销id
     */
    private Long promotionId;

    private String promotionName;

    private BigDecimal promotionValue;

    private Integer promotionType;

    private String promotionRemark;

    private String createBy;

    private Long createTime;


    /**
     * These lists stay null after the no-arg constructor until they are set.
     */
    private List<GivePromotion> gives;

    private List<CouponPromotion> coupons;

    private BigDecimal hasGiveCount;

    private BigDecimal debitAmountGiftTotal;



    /**
     * This nested class gets only getters and setters and no equals, so two parent DTOs holding
     * equal-content gift lists still compare unequal unless they hold the same instances.
     */
    @Setter
    @Getter
    public static class GivePromotion{

        private Long detailId;

        private Long dataId;

        /**
         * 赠品id
         */
        private Long skuId;

        /**
         * 赠送数量
         */
        private BigDecimal giveCount;

    }

    /**
     * Like the gift class, this has no generated equals or hashCode, so the same rule holds when
     * the outer DTO is compared.
     */
    @Setter
    @Getter
    public static class CouponPromotion {

        private Long couponId;

        /**
         * 赠品名
         */
        private String giftName;

        /**
         * 券值
         */
        private BigDecimal couponValue;

        /**
         * 实抵券值
         */
        private BigDecimal couponRealValue;

        /**
         * 产生此券的营销活动id
         */
        private Long promotionId;

        /**
         * 优惠金额
         */
        private BigDecimal promotionAmount;

    }

}
