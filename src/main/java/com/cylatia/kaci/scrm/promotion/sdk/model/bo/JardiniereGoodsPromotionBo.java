package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 套餐优惠商品表达式
 *
 */
@Data
public class JardiniereGoodsPromotionBo implements Serializable {

    /**
     * 商品id
     */
    private Long skuId;

    /**
     * 扩展信息
     * <br>
     * 可以用于存放售卖组合咋怒后的自定义字段
     */
    private String extInfo;

    /**
     * 关联的当前组合商品的skuId
     * <br/>
     * 优惠信息携带的 skuId 只针对某一份商品
     */
    private Long relationSkuId;

    /**
     * 优惠金额
     */
    private BigDecimal promotionAmount;

    /**
     * 当前商品实际使用券的金额
     */
    private BigDecimal couponActualReceiptAmount;

    /**
     * 分摊序号
     */
    private Long splitIndex;

    /**
     * <p>
     * 生成优惠关联Key   relationSkuId_skuId_splitIndex
     * </p>
     *
     * @return java.lang.String
     */
    public String generateOtherKey() {
        // Null parts print as "null". For example, relationSkuId 10, skuId 20 and splitIndex 1
        // give "10_20_1", and a missing splitIndex gives "10_20_null".
        return relationSkuId + "_" + skuId + "_" + splitIndex;
    }

}
