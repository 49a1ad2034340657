/*
 * Computes a special-offer promotion without coupons: goods are sorted, and each unit priced below
 * its calculation price is discounted down to its promotion price. The number of discounted units
 * is capped both per SKU and for the whole order. A per-SKU map carries the units already granted
 * across goods lines sharing a SKU, and the order cap shrinks as lines consume it. Per-goods
 * amounts and the total go into the result object from calrData, and a zero total yields
 * GOODS_FAIL.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.Constants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特价促销计算
 *
 **/
public class SpecialOfferCalr extends BaseCalr {

    public static ExecuteCalrResultEntity calr(CalrData calrData) {
        List<GoodsBo> goodsBoList = calrData.get商品列表();
        ExecuteCalrResultEntity executeCalrResultEntity = calrData.get计算结果();

        BigDecimal promotionAmount = BigDecimal.ZERO;
        List<ExecuteGoodsEntity> executeGoodsEntityList = new ArrayList();

        //按照给定规则排序
        goodsBoList = sortByPrice(goodsBoList, calrData.getOptimalRule(), calrData);
        //整单最大优惠数量
        BigDecimal maxPromotionAmount = calrData.getMaxPromotion();
        //单商品最大优惠数量
        BigDecimal maxGoodsPromotionAmount = calrData.getMaxGoodsPromotion();
        //单商品已经优惠的数量
        Map<Long, BigDecimal> joinMaxPromotionAmountMapByGoods = new HashMap<>();
        //是否需要对单商品进行限制
        boolean limitMaxPromotionAmountByGoods = isLimit(maxGoodsPromotionAmount);
        //是否需要对整单进行限制
        boolean limitMaxPromotionAmount = isLimit(maxPromotionAmount);
        // Although named as amounts, maxPromotionAmount and maxGoodsPromotionAmount hold unit
        // counts, and the loop stops once the order cap reaches exactly zero.
        for (GoodsBo goodsBo : goodsBoList) {
            //到达最大优惠数量，终止计算
            if (maxPromotionAmount.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
            //促销的数值是商品折扣，按折扣重算特价
            if (CalrRuleEnum.isRebase(calrData.getCalrRule())) {
                // Under rebate rules the stored promotion price is a percentage of the sale price
                // and is overwritten on the goods object itself: sale 80.00 with value 85 becomes
                // 68.00.
                goodsBo.setPromotionPrice(NumberUtil.mul(goodsBo.getSalePrice(), NumberUtil.div(goodsBo.getPromotionPrice(), Constants.ONE_HUNDRED)).setScale(2, RoundingMode.HALF_UP));
            }
            //商品需要计算的价格
            BigDecimal joinAmount = getCalrPrice(goodsBo, calrData);
            //特价不低于计算价时跳过
            if (goodsBo.getPromotionPrice().compareTo(joinAmount) >= 0) {
                continue;
            }
            //使用的商品数量
            BigDecimal buyCount = goodsBo.getBuyCount();
            //单商品限制
            if (limitMaxPromotionAmountByGoods) {
                //已经优惠的商品数量
                BigDecimal alreadyJoinAmount = joinMaxPromotionAmountMapByGoods.get(goodsBo.getSkuId());
                // Seeding the entry here guarantees that the later map get for this SKU never
                // returns null; buyCount is then replaced by the SKU's remaining allowance.
                if (alreadyJoinAmount == null) {
                    alreadyJoinAmount = BigDecimal.ZERO;
                    joinMaxPromotionAmountMapByGoods.put(goodsBo.getSkuId(), BigDecimal.ZERO);
                }
                //单商品剩余可优惠数量
                buyCount = maxGoodsPromotionAmount.subtract(alreadyJoinAmount);
                //优惠数量为0，跳过
                if (buyCount.compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
            }
            //可以参与优惠的最大数量
            BigDecimal canJoinCount = maxJoinCount(maxPromotionAmount, buyCount, goodsBo.getBuyCount());
            if (limitMaxPromotionAmountByGoods) {
                joinMaxPromotionAmountMapByGoods.put(goodsBo.getSkuId(), joinMaxPromotionAmountMapByGoods.get(goodsBo.getSkuId()).add(canJoinCount));
            }
            // Amount = (calculation price − promotion price) × units, rounded half-up to 2
            // decimals: (20.00 − 15.50) × 2 = 9.00.
            BigDecimal joinGoodsAmount = NumberUtil.mul(NumberUtil.sub(joinAmount, goodsBo.getPromotionPrice()), canJoinCount).setScale(2, RoundingMode.HALF_UP);
            executeGoodsEntityList.add(boToEntity(goodsBo, canJoinCount, joinGoodsAmount, JoinTypeEnum.CALR, calrData));
            // The order cap is decremented only when it is limited, so an unlimited cap never
            // reaches zero through this subtraction.
            if (limitMaxPromotionAmount) {
                //减去已优惠的商品数量，剩余数量即为可参与优惠的数量
                maxPromotionAmount = NumberUtil.sub(maxPromotionAmount, canJoinCount);
            }
            promotionAmount = NumberUtil.add(promotionAmount, joinGoodsAmount);
        }
        //优惠为空，跳过
        if (promotionAmount.compareTo(BigDecimal.ZERO) == 0) {
            executeCalrResultEntity.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
            executeCalrResultEntity.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
            return executeCalrResultEntity;
        }
        executeCalrResultEntity.setGoods(executeGoodsEntityList);
        executeCalrResultEntity.setPromotionAmount(promotionAmount);
        return executeCalrResultEntity;
    }
}
