/*
 * Holds one gift entry of a giving rule, typed by giveType as goods or coupon, with goods,
 * coupon-validity, price and selection fields whose accessors Lombok's @Data generates; toGive
 * builds a goods entry from a GoodsBo.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import com.cylatia.kaci.scrm.promotion.sdk.enums.GiveTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * *客赠送策略
 **/
@ToString
@Data
public class RuleGiveEntity implements Serializable {
    /**
     * 赠送类型：1-商品 2-优惠券
     *
     * @see GiveTypeEnum
     */
    private Integer giveType;
    /**
     * 赠送目标id
     */
    private Long giveTargetId;
    /**
     * 赠送目标名称
     */
    private String giveTargetName;

    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 商品code
     */
    private String goodsCode;

    /**
     * 规格内容
     */
    private String skuContent;
    /**
     * 售价
     */
    private BigDecimal salePrice;
    /**
     * 售卖单位，商品有
     */
    private String saleUnit;

    /**
     * 赠送数量
     */
    private BigDecimal giveCount;
    /**
     * 限制数量
     */
    private BigDecimal limitCount;
    /**
     * 优惠券面值
     */
    private BigDecimal couponValue;
    /**
     * 是否永久有效
     */
    private Byte validityType;
    /**
     * 有效期天
     */
    private Integer validityDays;
    /**
     * 有效开始时间
     */
    private Long validityStartTime;
    /**
     * 有效结束时间
     */
    private Long validityEndTime;
    /**
     * 是否为虚拟商品
     */
    protected Byte isSuppositionalGoods;
    /**
     * 赠品促销价
     */
    private BigDecimal promotionPrice;

    /**
     * 促销总金额(不含分摊）
     */
    private BigDecimal promotionAmount;

    /**
     * 选中标识0-未操作 1-操作通过 2-操作未通过
     */
    private Integer chooseFlag = 0;

    /**
     * Builds a goods-type gift where giveTargetId takes the SKU id while goodsId takes the goods
     * id, and giveCount is stored unchanged; a null bo throws NullPointerException at the first
     * getter.
     */
    public static RuleGiveEntity toGive(GoodsBo bo, BigDecimal giveCount) {
        RuleGiveEntity e = new RuleGiveEntity();
        e.setGiveType(GiveTypeEnum.GOODS.getCode());
        e.setGiveTargetId(bo.getSkuId());
        e.setGiveTargetName(bo.getGoodsName());
        e.setGoodsId(bo.getGoodsId());
        e.setSalePrice(bo.getSalePrice());
        e.setGiveCount(giveCount);
        // Only these fields are copied, so goodsCode, skuContent, saleUnit, limitCount,
        // promotionAmount and every coupon and validity field stay null, and chooseFlag keeps its
        // initial 0.
        e.setPromotionPrice(bo.getPromotionPrice());
        return e;
    }
}
