/*
 * Holds one goods line's state during a promotion calculation: the amount that joins a promotion,
 * the theoretical discount for each promotion kind, coupon results and the join mode. It can also
 * hold nested entries of its own type for split details and jardiniere goods. Lombok's @Data
 * generates its accessors, equals, hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Data
public class ExecuteGoodsEntity implements Serializable {

    private Long goodsId;
    private Long skuId;
    /**
     * 参与计算金额
     */
    private BigDecimal joinAmount;

    /**
     * 优惠 理论金额
     */
    private BigDecimal promotionAmount;


    /**
     * 优惠券 实际可用金额
     */
    private BigDecimal couponActualReceiptAmount;


    /**
     * 1 完全参与 2 部分参与 0 不参与
     */
    private int joinType;


    /**
     * 折扣扣减顺序
     */
    private Integer comIndex;

    /**
     * 参与次数
     */
    private BigDecimal joinCount;

    /**
     * 拆分索引
     */
    private Long splitIndex;

    /**
     * 折扣率
     */
    private BigDecimal discountRate;

    /**
     * 优惠券
     */
    private List<CouponResultEntity> coupons;

    /**
     * 加价优惠
     */
    private BigDecimal increasePromotionAmount;

    /**
     * 满减
     */
    private BigDecimal markupPromotionAmount;

    /**
     * 凑单
     */
    private BigDecimal jardinierePromotionAmount;


    /**
     * 买赠关联的商品id
     */
    private Long relationSkuId;


    /**
     * 拓展字段
     */
    private String extInfo;


    /**
     * 凑单商品
     */
    private List<ExecuteGoodsEntity> jardinieres;

    /**
     * 拆单的详情
     */
    private List<ExecuteGoodsEntity> details;

    private GoodsBo goodsBo;


    public String generateUniKey() {
        // String concatenation prints a null field as "null", so skuId 1001 with splitIndex 2
        // gives "1001_2", and with no split index it gives "1001_null".
        String key = getSkuId() + "_" + getSplitIndex();
        return key;
    }

    /**
     * Hutool's add counts null addends as zero, so 5 + null + 1.5 gives 6.5; markupPromotionAmount
     * is not part of this sum.
     */
    public BigDecimal getTotalPromotionAmount(){
        return NumberUtil.add(promotionAmount,increasePromotionAmount,jardinierePromotionAmount);
    }

}
