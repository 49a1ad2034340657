/*
 * Holds quantities and detail ids for a goods detail in a gift exchange; two getters fall back to
 * an alternate id field when the preferred one is null.
 */
package com.cylatia.localserver.dto;

import java.math.BigDecimal;
import java.util.Objects;

import lombok.Data;

@Data
public class OrderDetailGiftDTO {

    /**
     * goods_detail 表的id
     */
    private Long id;

    /**
     * 购买的商品总数量
     */
    private BigDecimal goodsQty;


    /**
     * 兑换的商品总数量
     */
    private BigDecimal giftGoodsQty;


    /**
     * 主动的商品详情id
     */
    private Long dataId;


    /**
     * 主动的商品详情id
     */
    private Long detailId;


    /**
     * 被动的关联商品详情id
     */
    private Long relationDataId;


    /**
     * 被动的关联商品详情id
     */
    private Long relationGoodsDetailId;


    /**
     * 1:普通商品;2:套餐(整体);11:套餐(组合项);12:套餐(组合项),假套餐;21:套餐(项目);
     */
    private Integer goodsType;


    /**
     * 标品数量
     */
    private BigDecimal standardNum;


    /**
     * Returns detailId when set, otherwise dataId; for example, detailId null and dataId 7 gives
     * 7.
     */
    public Long getDetailId() {
        return Objects.nonNull(detailId) ? detailId : dataId;
    }

    /**
     * relationGoodsDetailId wins; relationDataId is used only when it is null.
     */
    public Long getRelationGoodsDetailId() {
        return Objects.nonNull(relationGoodsDetailId) ? relationGoodsDetailId : relationDataId;
    }
}
