/*
 * Calculates a member goods-discount promotion. When neither a per-SKU piece limit nor a
 * piece-count overall cap applies, the whole participating amount is discounted in one step.
 * Otherwise goods are sorted by the optimal rule and discounted line by line. Meanwhile a per-SKU
 * piece tally and the remaining overall cap, in amount or pieces, are drawn down. The result
 * entity from CalrData is filled in place and returned, with a failure code when nothing was
 * discounted or the balance check fails.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.MaxPromotionRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员活动-商品折扣
 */
public class PromotionVipDiscountCalr extends BaseCalr {

    public static ExecuteCalrResultEntity calr(BigDecimal ruleCondition, BigDecimal ruleValue, BigDecimal ruleExtra, CalrData data) {

        ExecuteCalrResultEntity promotion = data.get计算结果();
        promotion.setRuleCondition(ruleCondition);
        promotion.setRuleValue(ruleValue);
        //最大优惠金额
        BigDecimal maxPromotion = data.getMaxPromotion();
        BigDecimal activeMaxValue = data.getMaxGoodsPromotion();
        Integer maxPromotionRule = data.getMaxPromotionRule();

        //是否限制了活动商品最多参与件数
        boolean isActiveMax = isLimit(activeMaxValue);

        //是否限制了活动最多参与条件
        boolean isCommonMax = isLimit(maxPromotion);

        // An amount-type overall cap alone does not force line-by-line work. On this path
        // LOW_BALANCE only adds the error code, and the amount and goods already set stay on the
        // result.
        if (!isActiveMax && !(isCommonMax && MaxPromotionRuleEnum.isCount(maxPromotionRule))) {
            promotion.setPromotionAmount(discountCalr(data.get参与计算金额(), ruleValue));
            getCalrGoods(data, promotion);
            if (isLowBalance(data, promotion.getPromotionAmount())) {
                promotion.setCalrResult(CalrResultEnum.LOW_BALANCE.getCode());
                promotion.setErrorMsg(CalrResultEnum.LOW_BALANCE.getName());
            }
            return promotion;
        }

        //记录商品参与计算件数
        Map<Long, BigDecimal> joinCountMap = new HashMap<>();

        //根据活动规则排序
        List<GoodsBo> goodsList = sortByPrice(data.get商品列表(), data.getOptimalRule(), data);
        List<ExecuteGoodsEntity> calrGoods = new ArrayList<>();
        BigDecimal totalPromotionAmount = BigDecimal.ZERO;

        for (GoodsBo goods : goodsList) {

            // Stops once the overall cap is used up; goods later in the sorted order get nothing.
            if (maxPromotion.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
            //商品可以参与件数
            BigDecimal joinCount = goods.getBuyCount();

            //当活动限制最大件数的时候
            if (isActiveMax) {
                BigDecimal jc = joinCountMap.get(goods.getSkuId());
                if (jc == null) {
                    jc = BigDecimal.ZERO;
                    joinCountMap.put(goods.getSkuId(), BigDecimal.ZERO);
                }
                //当前应该参与的件数
                BigDecimal surplus = activeMaxValue.subtract(jc);
                //没有件数了，跳出当前循环，计算下一个商品
                if (surplus.compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
                joinCount = surplus;
            }

            BigDecimal optimalCount;

            //最大优惠限制为件数的时候
            if (isCommonMax && MaxPromotionRuleEnum.isCount(maxPromotionRule)) {
                optimalCount = maxJoinCount(maxPromotion, joinCount, goods.getBuyCount());
            } else {
                optimalCount = getLimitCount(joinCount, goods.getBuyCount());
            }

            //当前商品设置参与件数
            if (isActiveMax) {
                joinCountMap.put(goods.getSkuId(), joinCountMap.get(goods.getSkuId()).add(optimalCount));
            }

            //当前商品参与后的优惠金额
            BigDecimal promotionAmount = NumberUtil.mul(getCalrPrice(goods, data), optimalCount);
            promotionAmount = discountCalr(promotionAmount, ruleValue);

            //当前优惠限制为金额的时候
            if (isCommonMax) {
                if (MaxPromotionRuleEnum.isAmount(maxPromotionRule)) {
                    promotionAmount = getLimitCount(promotionAmount, maxPromotion);
                    maxPromotion = NumberUtil.sub(maxPromotion, promotionAmount);
                } else {
                    //优惠限制为计算件数
                    maxPromotion = NumberUtil.sub(maxPromotion, optimalCount);
                }
            }
            calrGoods.add(boToEntity(goods, optimalCount, promotionAmount, JoinTypeEnum.CALR, data));
            totalPromotionAmount = NumberUtil.add(totalPromotionAmount, promotionAmount);
        }
        // A zero total, including when every line was skipped, fails with GOODS_FAIL; both failure
        // returns leave goods and amount unset on the result.
        if (totalPromotionAmount.compareTo(BigDecimal.ZERO) == 0) {
            promotion.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
            promotion.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
            return promotion;
        }
        if (isLowBalance(data, totalPromotionAmount)) {
            promotion.setCalrResult(CalrResultEnum.LOW_BALANCE.getCode());
            promotion.setErrorMsg(CalrResultEnum.LOW_BALANCE.getName());
            return promotion;
        }
        //关联商品
        promotion.setGoods(calrGoods);
        //优惠金额
        promotion.setPromotionAmount(totalPromotionAmount);
        return promotion;
    }

}
