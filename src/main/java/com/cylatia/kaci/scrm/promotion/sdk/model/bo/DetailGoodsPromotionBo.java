package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * All amount fields start null, so callers must allow for missing results.
 */
@Data
public class DetailGoodsPromotionBo implements Serializable {

    private Long skuId;// skuid  商品id 或者 商品规格id
    private Long relationSkuId;// 关联sku id  商品规格id   商品id
    private String extInfo;// 扩展字段
    private BigDecimal promotionAmount;// 优惠计算结果
    private BigDecimal couponActualReceiptAmount;// 优惠券优惠实收
    private BigDecimal increasePromotionAmount;// 增价优惠
    private BigDecimal markupPromotionAmount;// 加价优惠
}
