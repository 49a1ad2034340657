/*
 * Computes full-quantity promotions: goods are cut into groups whose item count equals a
 * threshold, and each complete group earns a fixed reduction, a reduce-to price or a discount.
 * That saving is then split across the group's items as CALR detail lines. calr chooses between
 * mixing any goods (comAnyGoods) and grouping per skuId (comSameGoods). Both consume each
 * GoodsBo's remaining count lessCalrCount through doComGoods, so items placed in one group are not
 * reused by later groups. A cap from calrData is treated as a count of items and is reduced by
 * CALR counts already in the result and by every grouped item.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ObjUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.OptimalRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.RuleTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.ComGoodsData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.Constants;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * 满数量优惠计算表达式
 */
public class FullQuantityGoodsDiscountCalr extends BaseCalr {

    /**
     * 计算类目 优惠金额
     * @param reduce_go_amount 满减（送）折扣规则：达到的金额门槛（优惠叠加-减前金额）
     * @param preferentialPrice 优惠规则（满 n 折； 满n 减xxx； 满 n 减到xxx）
     * @param maxPromotion 优惠封顶
     * @param calrData 计算信息
     * @return 计算结果
     */
    public static ExecuteCalrResultEntity calr(BigDecimal reduce_go_amount, BigDecimal preferentialPrice, BigDecimal maxPromotion, CalrData calrData) {
        // The result entity lives in calrData and may already hold goods and promotionAmount from
        // earlier rules; this method adds to them rather than starting over.
        ExecuteCalrResultEntity resultEntity = calrData.get计算结果();
        // 门槛为负数的特殊情况：只校验已有商品中是否有命中优惠的
        if (BigDecimal.ZERO.compareTo(reduce_go_amount) > 0) {
            // An empty or missing goods list means no earlier step can have hit the promotion.
            if (CollUtil.isEmpty(resultEntity.getGoods())) {
                resultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
                resultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
                return resultEntity;
            }

            // 没有一个优惠商品是命中优惠的，则不满足满优惠
            boolean anyMatch = resultEntity.getGoods().stream()
                    .anyMatch(executeGoods -> executeGoods.getJoinType() == JoinTypeEnum.CALR.getCode()
                            && BigDecimal.ZERO.compareTo(executeGoods.getJoinCount()) < 0);
            // On success the entity is returned as is; no amount is added on this path.
            if (anyMatch) {
                return resultEntity;
            }
            // 没有一个优惠商品是是命中优惠的，则不满足满优惠
            resultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
            resultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
            return resultEntity;
        }

        //校验商品满足条件， 选出最大的组合商品
        List<List<ComGoodsData>> comGoods;
        // RuleTypeEnum.NUM lets one group mix different goods; every other rule type groups per
        // skuId.
        if (ObjUtil.equal(RuleTypeEnum.NUM.getCode(), calrData.getRuleType())) {
            comGoods = comAnyGoods(reduce_go_amount, calrData);
        } else {
            comGoods = comSameGoods(reduce_go_amount, calrData);
        }
        // With no complete group the result is returned without CONDITION_FAIL being set, unlike
        // the negative-threshold branch.
        if (CollUtil.isEmpty(comGoods)) {
            return resultEntity;
        }
        BigDecimal promotionAmount;
        // Start from the amount earlier rules accumulated, or zero when none was set.
        if (resultEntity.getPromotionAmount() == null) {
            promotionAmount = BigDecimal.ZERO;
        } else {
            promotionAmount = resultEntity.getPromotionAmount();
        }

        List<ExecuteGoodsEntity> goods = resultEntity.getGoods();
        for (List<ComGoodsData> comGoodsData : comGoods) {
            // 满n件同商品换优惠：取组内首个商品的优惠值
            if (ObjUtil.equal(RuleTypeEnum.SAME_NUM_NOT_PRICE.getCode(), calrData.getRuleType())) {
                // preferentialPrice is overwritten for each group, so every group uses its own
                // goods' promotionPrice; groups from comSameGoods hold a single skuId.
                GoodsBo goodsBo = comGoodsData.get(0).getGoodsBo();
                preferentialPrice = goodsBo.getPromotionPrice();
            }
            // 计算组合的商品总金额
            BigDecimal totalPrice = comGoodsData.stream().map(ComGoodsData::getJoinAmount).reduce(BigDecimal.ZERO,
                    BigDecimal::add);
            // 计算每组的优惠金额
            BigDecimal calrAmount;
            //优惠金额
            if (CalrRuleEnum.REDUCE.getCode().equals(calrData.getCalrRule())) {
                // A fixed reduction applies once per full group, e.g. buy 3 save 10 gives 10 for
                // each group of 3.
                calrAmount = preferentialPrice;
            } else if (CalrRuleEnum.REDUCE_TO.getCode().equals(calrData.getCalrRule())) {
                // 减到优惠
                calrAmount = NumberUtil.sub(totalPrice, preferentialPrice).setScale(2, RoundingMode.HALF_UP);
            } else {
                // Any other calc rule is a discount computed by discountCalr from the group total.
                calrAmount = discountCalr(totalPrice, preferentialPrice);
            }
            // A reduce-to target at or above the group total, e.g. total 50 reduced to 60 giving
            // -10, yields no saving, and the group adds no detail lines.
            if (calrAmount.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }

            // The saving is capped at the group's cost: a reduction of 40 on a total of 35.678
            // becomes 35.67, rounded down so it stays within the total.
            if (calrAmount.compareTo(totalPrice) > 0) {
                calrAmount = totalPrice.setScale(2, RoundingMode.DOWN);
            }

            // The running total is written back to the entity only once, after all groups.
            promotionAmount = NumberUtil.add(promotionAmount, calrAmount);
            // 展开订单明细
            List<ExecuteGoodsEntity> calrGoods = getCalrGoods(calrAmount, totalPrice, comGoodsData, calrData);
            // New detail lines are appended to the result's own list, after any lines earlier
            // rules left there.
            goods.addAll(calrGoods);
        }
        resultEntity.setPromotionAmount(promotionAmount);
        //参与数量为0的明细排除掉
        List<ExecuteGoodsEntity> resultGoods = goods.stream().filter(
                good -> BigDecimal.ZERO.compareTo(good.getJoinCount()) < 0).collect(Collectors.toList());

        // The filter also drops earlier lines whose joinCount is zero or below, not only the ones
        // added here.
        resultEntity.setGoods(resultGoods);
        return resultEntity;
    }

    /**
     * 任意 幾件：
     * 遍历商品列表 每件商品的金额 小于 优惠金额门槛，膨胀成多组（1 - n组）；
     * 组内任意组合 件数等于 优惠门槛 （n键同、n件不同）
     */
    private static List<List<ComGoodsData>> comAnyGoods(BigDecimal reduce_go_amount, CalrData calrData) {
        ExecuteCalrResultEntity resultEntity = calrData.get计算结果();
        // maxPromotion is used here as a count of items, not money: CALR joinCount values already
        // in the result are subtracted from it.
        BigDecimal maxPromotion = calrData.getMaxPromotion();
        boolean needLimit = isLimit(maxPromotion);
        //先减去已经计算过的优惠数量
        if (needLimit && CollUtil.isNotEmpty(resultEntity.getGoods())) {
            for (ExecuteGoodsEntity executeGoodsEntity : resultEntity.getGoods()) {
                if (executeGoodsEntity.getJoinType() == JoinTypeEnum.CALR.getCode()) {
                    maxPromotion = NumberUtil.sub(maxPromotion, executeGoodsEntity.getJoinCount());
                }
            }
        }

        //剩余封顶不够一个门槛时不参与
        if (needLimit && reduce_go_amount.compareTo(maxPromotion) > 0) {
            // For example, a cap of 5 with 3 items already counted leaves 2, below a threshold of
            // 3, so no group can form.
            return new ArrayList<>();
        }
        List<List<ComGoodsData>> comGoods = new ArrayList<>();
        // A missing optimalRule is treated as MAX.
        Integer optimalRule = calrData.getOptimalRule() == null ? OptimalRuleEnum.MAX.getCode() : calrData.getOptimalRule();
        // The sort order decides which goods the greedy grouping in doComGoods consumes first.
        List<GoodsBo> goods = sortByPrice(calrData.get商品列表(), optimalRule, calrData);
        doComGoods(comGoods, goods, reduce_go_amount, calrData, maxPromotion, needLimit);

        return comGoods;
    }

    /**
     * Greedily fills groups of exactly reduce_go_amount items in list order, lowering each
     * GoodsBo's lessCalrCount and appending only complete groups to comGoods; it returns the cap
     * left after the items it grouped so callers can chain it across calls.
     */
    private static BigDecimal doComGoods(List<List<ComGoodsData>> comGoods, List<GoodsBo> goods,
            BigDecimal reduce_go_amount, CalrData calrData, BigDecimal maxPromotion, boolean needLimit) {
        // quantity is the number of not-yet-used items across all goods, cut to the remaining cap
        // when one applies.
        BigDecimal quantity = goods.stream().map(GoodsBo::getLessCalrCount)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        //任意件数商品也有封顶额
        if (needLimit) {
            quantity = NumberUtil.min(quantity, maxPromotion);
        }
        // Too few items for one group: nothing is grouped or consumed and the cap is returned
        // unchanged.
        if (quantity.compareTo(reduce_go_amount) < 0) {
            return maxPromotion;
        }

        // maxCount bounds how many groups form, e.g. 7 items with a threshold of 3 allows 2 groups
        // and leaves 1 item.
        BigDecimal maxCount = NumberUtil.div(quantity, reduce_go_amount, 0, RoundingMode.DOWN);

        List<ComGoodsData> comGoodsData = new ArrayList<>();
        // quantity_temp is how many more items the open group still needs.
        BigDecimal quantity_temp = reduce_go_amount;

        for (GoodsBo goodsBo : goods) {
            // 该商品已经分配完毕
            if (goodsBo.getLessCalrCount().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            if (maxCount.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
            while (maxCount.compareTo(BigDecimal.ZERO) > 0) {
                // This goods cannot fill the open group, so all of its remaining items go in and
                // the loop moves to the next goods with a smaller need.
                if (goodsBo.getLessCalrCount().compareTo(quantity_temp) < 0) {
                    comGoodsData.add(toComGooodsData(goodsBo,
                            goodsBo.getLessCalrCount(), calrData));
                    quantity_temp = NumberUtil.sub(quantity_temp, goodsBo.getLessCalrCount());
                    //扣减优惠金额
                    if (needLimit) {
                        maxPromotion = NumberUtil.sub(maxPromotion, goodsBo.getLessCalrCount());
                    }
                    goodsBo.setLessCalrCount(BigDecimal.ZERO);
                    // 不够分配，直接到下一个商品
                    break;
                } else {
                    // 匹配完整组合
                    comGoodsData.add(toComGooodsData(goodsBo, quantity_temp, calrData));
                    // Only what is still needed is taken before the group closes; e.g. need 3, A
                    // holding 2 and B holding 5 give groups [A×2, B×1] and [B×3], leaving B with
                    // 1.
                    comGoods.add(comGoodsData);

                    if (needLimit) {
                        //扣减优惠金额
                        maxPromotion = NumberUtil.sub(maxPromotion, quantity_temp);
                    }

                    maxCount = NumberUtil.sub(maxCount, BigDecimal.ONE);
                    // A fresh list is needed because the closed one now belongs to comGoods.
                    comGoodsData = new ArrayList<>();
                    // On an exact fill the goods is used up; breaking here stops the next pass
                    // from adding a zero-count entry.
                    if (goodsBo.getLessCalrCount().compareTo(quantity_temp) == 0) {
                        goodsBo.setLessCalrCount(BigDecimal.ZERO);
                        quantity_temp = reduce_go_amount;
                        // 刚好贪完
                        break;
                    }
                    // Leftover items of this goods start the next group on the next pass.
                    goodsBo.setLessCalrCount(NumberUtil.sub(goodsBo.getLessCalrCount(), quantity_temp));
                    // 余量继续
                    quantity_temp = reduce_go_amount;
                }
            }
        }
        // The returned cap already excludes every item placed in a group here.
        return maxPromotion;
    }

    /**
     * 相同n件：
     * 遍历商品列表 获取每组相同商品
     * 对每个商品组（1  - n组）金额 与门槛金额比较： 只获取 大于等于满金额的 生成多组（1 - n组）
     * 2. 订单是否有优惠了优惠的商品，对应的膨胀的组数要相应的减少
     * 3. 每个商品按金额降序排序 然后排列组合处理
     */
    private static List<List<ComGoodsData>> comSameGoods(BigDecimal reduce_go_amount, CalrData calrData) {
        ExecuteCalrResultEntity resultEntity = calrData.get计算结果();
        List<GoodsBo> goodsBos = calrData.get商品列表();
        // 满件，换优惠，可能同时计算满同，需减去已优惠部分
        if (ObjUtil.equal(RuleTypeEnum.SAME_NUM_NOT_PRICE.getCode(), calrData.getRuleType())) {
            // For SAME_NUM_NOT_PRICE, remaining counts are rebuilt as buyCount minus the CALR
            // joinCount already recorded under the same generateUniKey, summed over duplicates, so
            // goods counted by an earlier rule are not grouped twice.
            Map<String, BigDecimal> calrGoodsMap = new HashMap<>();
            if (CollUtil.isNotEmpty(resultEntity.getGoods())) {
                for (ExecuteGoodsEntity executeGoodsEntity : resultEntity.getGoods()) {
                    if (executeGoodsEntity.getJoinType() == JoinTypeEnum.CALR.getCode()) {
                        String goodsKey = executeGoodsEntity.generateUniKey();
                        BigDecimal joinCount = calrGoodsMap.getOrDefault(goodsKey, BigDecimal.ZERO);
                        calrGoodsMap.put(goodsKey, NumberUtil.add(joinCount, executeGoodsEntity.getJoinCount()));
                    }
                }
            }
            if (CollUtil.isNotEmpty(calrGoodsMap)) {
                // 处理已被优惠的商品
                for (GoodsBo bo : goodsBos) {
                    String goodsKey = bo.generateUniKey();
                    if (calrGoodsMap.containsKey(goodsKey)) {
                        // E.g. buyCount 5 with 2 already counted leaves lessCalrCount 3; goods
                        // without a matching key keep their current count.
                        bo.setLessCalrCount(NumberUtil.sub(bo.getBuyCount(), calrGoodsMap.get(goodsKey)));
                    }
                }
            }
        }
        // The item-count cap is handled the same way as in comAnyGoods.
        BigDecimal maxPromotion = calrData.getMaxPromotion();
        boolean needLimit = isLimit(maxPromotion);
        //先减去已经计算过的优惠数量
        if (needLimit && CollUtil.isNotEmpty(resultEntity.getGoods())) {
            for (ExecuteGoodsEntity executeGoodsEntity : resultEntity.getGoods()) {
                if (executeGoodsEntity.getJoinType() == JoinTypeEnum.CALR.getCode()) {
                    maxPromotion = NumberUtil.sub(maxPromotion, executeGoodsEntity.getJoinCount());
                }
            }
        }
        if (needLimit && reduce_go_amount.compareTo(maxPromotion) > 0) {
            return new ArrayList<>();
        }

        List<List<ComGoodsData>> comGoods = new ArrayList<>();
        Integer optimalRule = calrData.getOptimalRule() == null ? OptimalRuleEnum.MAX.getCode() : calrData.getOptimalRule();

        List<GoodsBo> goodsBoList;
        if (ObjUtil.equal(RuleTypeEnum.SAME_NUM_NOT_PRICE.getCode(), calrData.getRuleType())) {
            // SAME_NUM_NOT_PRICE orders goods by per-group saving instead of unit price, and this
            // order also sets which skuId is grouped first.
            goodsBoList = sortByNotPrice(reduce_go_amount, goodsBos, optimalRule, calrData);
        } else {
            goodsBoList = sortByPrice(goodsBos, optimalRule, calrData);
        }

        // 循环每个商品（skuId 类型）
        Map<Long, List<GoodsBo>> goodsMap = goodsBoList.stream()
                .collect(Collectors.groupingBy(GoodsBo::getSkuId, LinkedHashMap::new, Collectors.toList()));
        // LinkedHashMap keeps skuIds in the sorted order, so the first sorted sku is grouped first
        // and draws on the shared cap first.
        for (Map.Entry<Long, List<GoodsBo>> entry : goodsMap.entrySet()) {
            // Stop once the shared cap is used up.
            if (needLimit && maxPromotion.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
            // 对每个商品的金额 降序排序 优先占用优惠（满减 满折 优惠金额 降序， 满赠排列组合 降序）
            List<GoodsBo> bos = sortByPrice(entry.getValue(), optimalRule, calrData);
            // Each call sees only one skuId's goods, so no group mixes skus; the returned cap
            // carries over to the next sku.
            maxPromotion = doComGoods(comGoods, bos, reduce_go_amount, calrData, maxPromotion, needLimit);
        }

        return comGoods;
    }

    /**
     * 优惠门槛不为单位金额
     * 需要排序的可能有: 优惠门槛不够金额 、企业设置的最优算法
     */
    public static List<GoodsBo> sortByNotPrice(BigDecimal reduce_go_amount, List<GoodsBo> bos, Integer optimalRule, CalrData calrData) {
        // Null and MAX both sort by getCalrPrice, highest first.
        if (Objects.isNull(optimalRule)) {
            // Comparing o2 against o1 reverses natural order, giving a descending sort.
            return bos.stream().sorted((o1, o2) -> {
                BigDecimal price1 = getCalrPrice(o2, calrData);
                BigDecimal price2 = getCalrPrice(o1, calrData);
                return price1.compareTo(price2);
            }).collect(Collectors.toList());
        }
        if (OptimalRuleEnum.MAX.getCode().equals(optimalRule)) {
            return bos.stream().sorted((o1, o2) -> {
                BigDecimal price1 = getCalrPrice(o2, calrData);
                BigDecimal price2 = getCalrPrice(o1, calrData);
                return price1.compareTo(price2);
            }).collect(Collectors.toList());
        }
        if (OptimalRuleEnum.PROMOTION_MAX.getCode().equals(optimalRule)) {
            // 计算门槛不够金额，降序排列 【门槛不够金额：商品数量（门槛/商品单价）- 门槛】
            return bos.stream().sorted((o1, o2) -> {
                // Descending by the per-group saving from getNotPromotionPrice, so the goods
                // giving the most per group are grouped first.
                BigDecimal price1 = getNotPromotionPrice(reduce_go_amount, o2, calrData, optimalRule);
                BigDecimal price2 = getNotPromotionPrice(reduce_go_amount, o1, calrData, optimalRule);
                return price1.compareTo(price2);
            }).collect(Collectors.toList());
        }
        if (OptimalRuleEnum.PROMOTION_MIN.getCode().equals(optimalRule)) {
            // 计算门槛不够金额，升序排列 【门槛不够金额：商品数量（门槛/商品单价）- 门槛】
            return bos.stream()
                    .sorted(Comparator.comparing(goodsBo -> getNotPromotionPrice(reduce_go_amount, goodsBo, calrData, optimalRule)))
                    .collect(Collectors.toList());
        }
        // Any other rule value falls back to ascending getCalrPrice.
        return bos.stream().sorted(Comparator.comparing(goodsBo -> getCalrPrice(goodsBo, calrData))).collect(Collectors.toList());
    }

    /**
     * Estimates the saving one full group of this goods would give; in this file it serves as a
     * sort key.
     */
    public static BigDecimal getNotPromotionPrice(BigDecimal reduce_go_amount, GoodsBo goodsBo, CalrData calrData, Integer optimalRule) {
        //计算门槛不够金额，【门槛不够金额：商品数量（门槛/商品单价）- 门槛】
        //门槛件数对应的金额
        BigDecimal num = NumberUtil.mul(GoodsUtil.getLessCalrPrice(goodsBo, calrData.getPromotionParts()), reduce_go_amount);
        // num is the price of one threshold's worth of items, e.g. unit price 30 and threshold 3
        // give 90; for discount rules the key is num less num × promotionPrice ÷ ONE_HUNDRED.
        if (Objects.nonNull(calrData.getCalrRule()) && CalrRuleEnum.isRebase(calrData.getCalrRule())) {
            //折扣优惠：按折扣计算后的金额
            return NumberUtil.sub(num, NumberUtil.mul(num, goodsBo.getPromotionPrice()).divide(Constants.ONE_HUNDRED));
        } else if (Objects.nonNull(calrData.getCalrRule()) && CalrRuleEnum.isReduce(calrData.getCalrRule())) {
            //每满N减M：够减时优惠为M
            if (num.compareTo(goodsBo.getPromotionPrice()) >= 0) {
                // A fixed reduction M counts only when the group costs at least M.
                return goodsBo.getPromotionPrice();
            }
            // When it does not, a sentinel pushes the goods to the end: -1 sorts last in the
            // descending PROMOTION_MAX order, and Integer.MAX_VALUE sorts last in the ascending
            // PROMOTION_MIN order.
            if (OptimalRuleEnum.PROMOTION_MAX.getCode().equals(optimalRule)) {
                return new BigDecimal("-1");
            } else if (OptimalRuleEnum.PROMOTION_MIN.getCode().equals(optimalRule)) {
                return new BigDecimal(Integer.MAX_VALUE);
            }
            return BigDecimal.ZERO;
        } else if (Objects.nonNull(calrData.getCalrRule()) && CalrRuleEnum.isReduceTo(calrData.getCalrRule())) {
            //减到M元：超出M的部分为优惠金额
            if (num.compareTo(goodsBo.getPromotionPrice()) > 0) {
                // E.g. num 90 reduced to 60 saves 30.
                return NumberUtil.sub(num, goodsBo.getPromotionPrice());
            }
            // The same end-of-list sentinels as in the reduce case.
            if (OptimalRuleEnum.PROMOTION_MAX.getCode().equals(optimalRule)) {
                return new BigDecimal("-1");
            } else if (OptimalRuleEnum.PROMOTION_MIN.getCode().equals(optimalRule)) {
                return new BigDecimal(Integer.MAX_VALUE);
            }
            return BigDecimal.ZERO;
        }
        // Without a recognised calc rule the key is num minus promotionPrice.
        return NumberUtil.sub(num, goodsBo.getPromotionPrice());
    }


    /**
     * 转换组合商品
     */
    public static ComGoodsData toComGooodsData(GoodsBo goodsBo, BigDecimal joinCount, CalrData calrData) {
        ComGoodsData comGoodsData = new ComGoodsData();
        comGoodsData.setGoodsId(goodsBo.getGoodsId());
        comGoodsData.setJoinCount(joinCount);
        comGoodsData.setSkuId(goodsBo.getSkuId());
        //获取最小优惠粒度价格
        comGoodsData.setJoinPrice(GoodsUtil.getLessCalrPrice(goodsBo, calrData.getPromotionParts()));
        // joinAmount is joinCount × the price at the promotion's granularity, e.g. 2 × 15.50 =
        // 31.00; calr sums these into the group total.
        comGoodsData.setJoinAmount(NumberUtil.mul(comGoodsData.getJoinCount(), comGoodsData.getJoinPrice()));
        // The GoodsBo is kept so calr can read promotionPrice and getCalrGoods can build entities
        // from it.
        comGoodsData.setGoodsBo(goodsBo);
        return comGoodsData;
    }

    /**
     * 展开每组商品的订单明细
     *
     * 需要区分组内相同的商品，优惠按照joinAmount * 比例分摊。最后一个补充剩余
     * @param calrAmount 计算的优惠金额
     * @param groupJoinAmount 该组内的商品可参与的销售额
     * @param comGoodsData 该组的商品
     * @param calrData 计算信息
     * @return 优惠商品明细
     */
    public static List<ExecuteGoodsEntity> getCalrGoods(BigDecimal calrAmount, BigDecimal groupJoinAmount,
            List<ComGoodsData> comGoodsData, CalrData calrData) {
        List<ExecuteGoodsEntity> calrGoods = new ArrayList<>();
        // Every line except the last gets its joinAmount times this rate from getRate.
        BigDecimal rate = getRate(calrAmount, groupJoinAmount);
        int cnt = comGoodsData.size() - 1;
        // Sorting ascending by joinAmount puts the largest line last, so it absorbs the rounding
        // remainder.
        List<ComGoodsData> collect = comGoodsData.stream().sorted(Comparator.comparing(ComGoodsData::getJoinAmount))
                .collect(Collectors.toList());
        AtomicInteger atomicInteger = new AtomicInteger(0);
        for (ComGoodsData goodsData : collect) {
            BigDecimal amount = goodsData.getJoinAmount();
            BigDecimal noDis;
            // The counter marks the last line, which takes whatever is left of the saving so the
            // lines add up to exactly calrAmount.
            if (atomicInteger.getAndIncrement() == cnt) {
                noDis = calrAmount;
            } else {
                BigDecimal dis = NumberUtil.mul(amount, rate).setScale(2, RoundingMode.HALF_UP);
                if (goodsData.getJoinAmount().compareTo(dis) < 0) {
                    dis = goodsData.getJoinAmount();
                }
                // calrAmount is reused: it holds this line's share for boToEntity, and noDis then
                // restores the remaining pool.
                noDis = NumberUtil.sub(calrAmount, dis);
                calrAmount = dis;
            }

            // Each line is built as a CALR entry carrying the group count and its share.
            calrGoods.add(boToEntity(goodsData.getGoodsBo(),
                    goodsData.getJoinCount(), calrAmount, JoinTypeEnum.CALR, calrData));
            calrAmount = noDis;
        }
        return calrGoods;
    }
}
