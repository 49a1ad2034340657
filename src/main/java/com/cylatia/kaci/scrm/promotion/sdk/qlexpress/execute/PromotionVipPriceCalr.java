/*
 * Computes a member-price saving for the goods held in CalrData and writes the outcome into the
 * result entity that CalrData already carries. The single static calr method walks the goods in
 * the order returned by sortByPrice. For each line it turns the promotion price into a per-unit
 * saving against the price from getCalrPrice. It caps the units per SKU and across the order with
 * counters that live only for the call, then either fails with GOODS_FAIL or LOW_BALANCE or stores
 * the goods and the total saving.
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
 * 提供可供表达式调用的会员价计算
 *
 */
public class PromotionVipPriceCalr extends BaseCalr {

    /**
     * 会员价折扣计算
     *
     * @param calrData
     * @return ExecuteCalrResultEntity
     */
    public static ExecuteCalrResultEntity calr(CalrData calrData) {
        List<GoodsBo> goods = calrData.get商品列表();
        // The result object comes from calrData and is changed and returned on every path, so the
        // caller sees that same instance.
        ExecuteCalrResultEntity result = calrData.get计算结果();
        BigDecimal calrTotal = BigDecimal.ZERO;
        List<ExecuteGoodsEntity> calGoods = new ArrayList<>();
        // A null or empty goods list fails at once with GOODS_FAIL, and the result's goods and
        // promotion amount are left as they were.
        if (goods == null || goods.size() == 0) {
            result.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
            result.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
            return result;
        }

        List<GoodsBo> optimalGoods = sortByPrice(goods, calrData.getOptimalRule(), calrData);

        // These are the order-wide and per-SKU unit caps; isLimit decides whether each one
        // actually limits.
        BigDecimal disCountCount = calrData.getMaxPromotion();
        BigDecimal skuCount = calrData.getMaxGoodsPromotion();
        // 每个商品的数量计统计
        Map<Long, BigDecimal> skuCountMap = new HashMap<>();
        // 商品sku是否限制折扣数
        boolean isLimitSkuCount = isLimit(skuCount);
        // 是否限制参与活动商品数量， 如果限制，下面判断会用到剩余折扣商品次数，如果不限制，抵扣次数和折扣计算结果无关
        // 如果大于0， 表示限制折扣次数数量
        boolean isLimitDisCountCount = isLimit(disCountCount);
        for (GoodsBo g : optimalGoods) {
            // The remaining order-wide count only shrinks when it is limited, so the loop stops
            // once a limited budget is used up; compareTo ignores scale, so 0.00 also stops it.
            if (disCountCount.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }

            // 按折扣百分比计算
            if (CalrRuleEnum.isRebase(calrData.getCalrRule())) {
                // Under the rebate rule the stored promotion price is a percentage and is replaced
                // in place on the GoodsBo, e.g. sale price 80 with 90 gives 80 × 0.9 = 72.00,
                // rounded half-up to two places; later steps read this replaced value.
                g.setPromotionPrice(
                        NumberUtil.mul(g.getSalePrice(),
                                NumberUtil.div(g.getPromotionPrice(), Constants.ONE_HUNDRED))
                                .setScale(2, RoundingMode.HALF_UP)
                );
            }

            // 计算单个sku价格,这里要拿到商品的实际参与金额
            BigDecimal singleSkuPromotionPrice = getCalrPrice(g, calrData);

            // 会员价大于等于参与价格时，不参与
            if (g.getPromotionPrice().compareTo(singleSkuPromotionPrice) >= 0) {
                // A promotion price at or above the participating price would give a zero or
                // negative saving, so the line is skipped.
                continue;
            }

            BigDecimal productCount = g.getBuyCount();

            // 如果限制折扣商品的数量
            if (isLimitSkuCount) {
                // 获取已经折扣的商品数量
                BigDecimal skuPromotionCount = skuCountMap.get(g.getSkuId());
                // 第一次赋值商品数量为参与计算次数
                if (skuPromotionCount == null) {
                    // Seeding the map with zero here is what lets the update after maxJoinCount
                    // read a non-null entry.
                    skuPromotionCount = BigDecimal.ZERO;
                    skuCountMap.put(g.getSkuId(), BigDecimal.ZERO);
                }
                // 把该商品可以折扣换购的次数减去已经折扣的次数就是最终折计算的次数
                productCount = skuCount.subtract(skuPromotionCount);

                // 如果该商品没有折扣次数，则跳过
                if (productCount.compareTo(BigDecimal.ZERO) <= 0) {
                    // The cap is per SKU id, so several lines with the same SKU share it: with a
                    // cap of 3 and 2 units already discounted only 1 remains, and at 0 or below
                    // the line is skipped.
                    continue;
                }
            }

            // 计算折扣商品数量,抵扣次数大于商品次数的时候，取商品次数，小于商品次数的时候，取抵扣次数
            BigDecimal curPromotionCount = maxJoinCount(disCountCount, productCount, g.getBuyCount());
            // 记录已经换购的商品数量
            if (isLimitSkuCount) {
                // Adding the units granted here keeps later lines of the same SKU within the cap.
                skuCountMap.put(g.getSkuId(), skuCountMap.get(g.getSkuId()).add(curPromotionCount));
            }

            // 单个商品折扣总金额
            BigDecimal singleTotalSkuDiffPrice = NumberUtil.mul(
                    NumberUtil.sub(singleSkuPromotionPrice, g.getPromotionPrice()),
                    curPromotionCount
            ).setScale(2, RoundingMode.HALF_UP);

            // 添加到参与换购计算的商品中
            calGoods.add(
                    boToEntity(g, curPromotionCount, singleTotalSkuDiffPrice, JoinTypeEnum.CALR, calrData)
            );

            // 如果限制折扣换购次数,那么需要在每次换购后对应减去该商品在本次共折扣的次数
            if (isLimitDisCountCount) {
                // 限制次数数量 本次剩余几次折扣
                disCountCount = NumberUtil.sub(disCountCount, curPromotionCount);
            }

            // 总金额累加折扣金额
            calrTotal = NumberUtil.add(calrTotal, singleTotalSkuDiffPrice);
        }

        // 不存在折扣商品，计算失败
        if (calrTotal.compareTo(BigDecimal.ZERO) == 0) {
            // A zero total saving, whether every line was skipped or every saving rounded to zero,
            // is reported as GOODS_FAIL.
            result.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
            result.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
            return result;
        }

        // 余额不足
        if (isLowBalance(calrData, calrTotal)) {
            // isLowBalance is only checked once a non-zero saving is known, and this failure still
            // leaves goods and amount unset on the result.
            result.setCalrResult(CalrResultEnum.LOW_BALANCE.getCode());
            result.setErrorMsg(CalrResultEnum.LOW_BALANCE.getName());
            return result;
        }

        // On success the saving is the sum of (participating price − promotion price) × units per
        // line, each rounded to two places, e.g. (100 − 72) × 2 = 56.00.
        result.setGoods(calGoods);
        // 返回计算的参与金额
        result.setPromotionAmount(calrTotal);
        return result;
    }
}
