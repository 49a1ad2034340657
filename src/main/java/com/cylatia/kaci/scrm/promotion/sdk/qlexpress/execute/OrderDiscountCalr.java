/*
 * Applies an order-level discount, with conditionVale as the rate passed to discountCalr. When a
 * maximum is set and the limit rule counts quantity, goods are discounted in price order until the
 * maximum quantity is used up, and per-goods entries are built directly. Otherwise the whole
 * calculable amount is discounted and getCalrGoods allocates the result across the goods.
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
import java.util.List;

/**
 * 单据打折计算
 **/
@SuppressWarnings("Duplicates")
public class OrderDiscountCalr extends BaseCalr {

    public static ExecuteCalrResultEntity calr(BigDecimal uniqueVale, BigDecimal conditionVale, BigDecimal fromVale, CalrData calrData) {
            ExecuteCalrResultEntity result = calrData.get计算结果();

            // uniqueVale is recorded as the rule condition and conditionVale as the rule value.
            result.setRuleCondition(uniqueVale);
            result.setRuleValue(conditionVale);

            //单据打折且按数量结算
            Integer rule = calrData.getMaxPromotionRule() == null ? MaxPromotionRuleEnum.AMOUNT.getRule() : calrData.getMaxPromotionRule();

            BigDecimal maxPromotionCount = calrData.getMaxPromotion();

            // A null rule counts as AMOUNT, so quantity mode needs both a limit and an explicit
            // count rule.
            if (isLimit(maxPromotionCount) && MaxPromotionRuleEnum.isCount(rule)) {
                //商品集合,
                List<GoodsBo> goodsBos = calrData.get商品列表();
                List<GoodsBo> sortedByGoods = sortByPrice(goodsBos, calrData.getOptimalRule(), calrData);


                //最终返回结果的商品集合
                List<ExecuteGoodsEntity> executeGoodsEntities = new ArrayList<>();

                //总的优惠折扣额
                BigDecimal goodsPromotionAmountCount = BigDecimal.ZERO;
                for (GoodsBo goodsBo : sortedByGoods) {
                    //可参与的数量扣减完时，营销中断
                    if (maxPromotionCount.compareTo(BigDecimal.ZERO) == 0) {
                        break;
                    }
                    BigDecimal amount = getCalrPrice(goodsBo, calrData);
                    // The joined quantity comes from maxJoinCount with the remaining allowance and
                    // the line quantity, and that quantity is then taken off the allowance.
                    BigDecimal joinCalrCount = maxJoinCount(maxPromotionCount, goodsBo.getBuyCount(), goodsBo.getBuyCount());


                    // Discount of the joined part only: unit price from getCalrPrice times the
                    // joined quantity, passed to discountCalr with the rate.
                    BigDecimal discountCalrAmount = discountCalr(NumberUtil.mul(joinCalrCount, amount), conditionVale);
                    executeGoodsEntities.add(boToEntity(goodsBo, joinCalrCount, discountCalrAmount, JoinTypeEnum.CALR, calrData));
                    maxPromotionCount = NumberUtil.sub(maxPromotionCount, joinCalrCount);
                    goodsPromotionAmountCount = NumberUtil.add(goodsPromotionAmountCount, discountCalrAmount);
                }

                // A zero total means no goods were discounted, which is reported as a goods
                // failure.
                if (goodsPromotionAmountCount.compareTo(BigDecimal.ZERO) == 0) {
                    result.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
                    result.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
                    return result;
                }
                result.setGoods(executeGoodsEntities);
                result.setPromotionAmount(goodsPromotionAmountCount);
                return result;
            }


            // Amount mode discounts the whole calculable amount at once, and a non-positive result
            // fails.
            BigDecimal calrAmount = discountCalr(calrData.get参与计算金额(), conditionVale);

            if (BigDecimal.ZERO.compareTo(calrAmount) >= 0) {
                result.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
                result.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
                return result;
            }


            // Only the total is set here; getCalrGoods then spreads it over the goods lines.
            result.setPromotionAmount(calrAmount);
            //根据实际优惠的金额分配到商品折扣表里面
            getCalrGoods(calrData, result);
            return result;
        }
}
