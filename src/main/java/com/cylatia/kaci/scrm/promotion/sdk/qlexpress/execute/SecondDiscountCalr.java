/*
 * Prices a "second item at x% off" promotion. calr picks one of three executors: mixed goods with
 * a separate list of discountable goods, mixed goods drawn from one sorted list, or goods grouped
 * by SKU. In the repeat mode it calls the chosen executor several times. Each executor first reads
 * the previous result entity from calrData. It splits that entity's entries into
 * already-discounted CALR quantities and condition quantities. It then calls getPromotionAmount to
 * pick and price one discounted unit, records condition goods at zero promotion, and writes back
 * the summed amount and the entries with a positive count. GoodsBo.lessCalrCount is the shared
 * state: it is lowered as units are discounted or reserved, so later steps and calls see only what
 * is left.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.OptimalRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.RuleTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 第二件x折
 *
 */
public class SecondDiscountCalr extends BaseCalr {

    /**
     * 组合条件执行计算 <br/>
     * 不叠加：按优惠规则排序计算第一份商品，其他商品做为备选
     *
     * @param conditionCount 条件数量
     * @param discountRate   打折比例
     * @param totalCount     总数量
     * @param calrData       计算数据
     * @return ExecuteCalrResultEntity
     */
    public static ExecuteCalrResultEntity calr(BigDecimal conditionCount, BigDecimal discountRate, BigDecimal totalCount, CalrData calrData) {
        // 是否必须同种
        boolean isSame = RuleTypeEnum.isSameGoods(calrData.getRuleType());
        // In the repeat mode the executor runs once per possible repetition, from the largest down
        // to one. For example, totalCount 5 and conditionCount 2 give a maximum of 2, so the calls
        // receive condition counts 4 and then 2. Only the entity returned by the last call is
        // returned from calr.
        if (RuleTypeEnum.isEvery(calrData.getRuleType())) {
            BigDecimal maxRepeatCount = getMaxRepeatCount(conditionCount, totalCount);
            // If the floored quotient is zero, because totalCount is below conditionCount, the
            // loop never runs and this entity is returned as read.
            ExecuteCalrResultEntity resultEntity = calrData.get计算结果();
            while (maxRepeatCount.compareTo(BigDecimal.ZERO) > 0) {
                // The condition count passed to the executor is the repetition number times
                // conditionCount, so each pass of this loop asks for a different requirement.
                BigDecimal repeatConditionCount = NumberUtil.mul(maxRepeatCount, conditionCount);
                // 组合不叠加 折扣不同最优
                resultEntity = !isSame && calrData.isDiscount() ?
                        //计算第二件商品打折
                        executeComDiscount(repeatConditionCount, discountRate, calrData) :
                        // 组合不叠加 折扣相同最优
                        (!isSame && !calrData.isDiscount() ? executeComCondition(repeatConditionCount, discountRate, calrData) :
                                executeSame(repeatConditionCount, discountRate, calrData));
                maxRepeatCount = NumberUtil.sub(maxRepeatCount, BigDecimal.ONE);
            }
            return resultEntity;
        }
        // 组合不叠加 折扣不同最优
        if (!isSame && calrData.isDiscount()) {
            return executeComDiscount(conditionCount, discountRate, calrData);
        }
        // 组合不叠加 折扣相同最优
        if (!isSame && !calrData.isDiscount()) {
            return executeComCondition(conditionCount, discountRate, calrData);
        }
        // Reached when the rule requires the same goods, whatever isDiscount is; each SKU is then
        // handled as its own group.
        return executeSame(conditionCount, discountRate, calrData);
    }

    /**
     * Integer quotient rounded down, so only whole repetitions count; e.g. totalCount 7 and
     * conditionCount 2 give 3.
     */
    private static BigDecimal getMaxRepeatCount(BigDecimal conditionCount, BigDecimal totalCount) {
        return NumberUtil.div(totalCount, conditionCount, 0, RoundingMode.DOWN);
    }

    /**
     * 不叠加 折扣要求不同
     * <p> 保证所有商品都有机会分配到打折数量 最后进行 设置打折商品</p>
     *
     * @param conditionCount 条件数量
     * @param discountRate   打折比例
     * @param calrData       计算数据
     * @return ExecuteCalrResultEntity
     */
    private static ExecuteCalrResultEntity executeComDiscount(BigDecimal conditionCount, BigDecimal discountRate, CalrData calrData) {
        // Works in four steps: sort the discountable goods under the optimal rule, build a
        // condition pool, reserve condition units when the previous result holds none, then let
        // getPromotionAmount pick one discounted unit from the discountable goods only.
        ExecuteCalrResultEntity resultEntity = calrData.get计算结果();
        List<GoodsBo> goodsList = calrData.get商品列表();
        // 保存最终结果的计算金额
        BigDecimal resultPromotionAmount = resultEntity.getPromotionAmount();

        // 按优惠规则执行计算
        Integer optimalRule = calrData.getOptimalRule() == null ? OptimalRuleEnum.MAX.getCode() : calrData.getOptimalRule();
        // 首先计算所有用于打折的商品
        List<GoodsBo> discountGoods = sortByPrice(calrData.getDiscountGoods(), optimalRule, calrData);
        List<GoodsBo> sortGoods = new ArrayList<>();
        List<Long> skuIds = discountGoods.stream().map(GoodsBo::getSkuId).collect(Collectors.toList());
        // Condition pool order: goods whose SKU is not in the discount list come first, so
        // condition units are taken from them before any discountable SKU is used.
        sortGoods.addAll(goodsList.stream().filter(bo -> !skuIds.contains(bo.getSkuId())).collect(Collectors.toList()));
        List<GoodsBo> discountInitLast = goodsList.stream().filter(bo -> skuIds.contains(bo.getSkuId())).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(discountInitLast)) {
            // Discountable SKUs go to the end of the pool, sorted under the opposite rule code
            // (MAX becomes MIN, any other code becomes MAX). The goods the discount step prefers
            // are therefore the last ones reserved as conditions.
            sortGoods.addAll(sortByPrice(discountInitLast, OptimalRuleEnum.MAX.getCode().equals(optimalRule) ? OptimalRuleEnum.MIN.getCode() : OptimalRuleEnum.MAX.getCode(), calrData));
        }

        List<ExecuteGoodsEntity> goods = resultEntity.getGoods();
        List<ExecuteGoodsEntity> canDiscountGoods = new ArrayList<>();
        // 上批次的计算数量
        BigDecimal lastCalrCount = BigDecimal.ZERO;
        // Splits the previous result. CALR entries add up to lastCalrCount, the units already
        // discounted, which getPromotionAmount steps past. Every other entry is a condition entry
        // from an earlier pass.
        if (CollUtil.isNotEmpty(resultEntity.getGoods())) {
            for (ExecuteGoodsEntity good : resultEntity.getGoods()) {
                if (good.getJoinType() == JoinTypeEnum.CALR.getCode()) {
                    lastCalrCount = NumberUtil.add(lastCalrCount, good.getJoinCount());
                    // 最后一组的条件商品可以转换为打折商品
                } else {
                    canDiscountGoods.add(good);
                }
            }
        }
        // Condition units are reserved only when the previous result has no condition entries;
        // otherwise this pass reserves none. Reserving lowers lessCalrCount before the discount
        // unit is chosen below.
        if (CollUtil.isEmpty(canDiscountGoods)) {
            List<ExecuteGoodsEntity> discountGoods1 = setConditionDiscountGoods(sortGoods, conditionCount);
            // A null return means the pool could not supply conditionCount units; the entity is
            // then returned without a discount being added.
            if (CollUtil.isEmpty(discountGoods1)) {
                return resultEntity;
            }
            //添加需扣减条件商品到最终结果
            goods.addAll(discountGoods1);
        }

        // 重计算数量
        List<ExecuteGoodsEntity> resultGoods = new ArrayList<>();
        // Chooses exactly one discounted unit from the sorted discountable goods after stepping
        // past lastCalrCount. The chosen entries are collected in resultGoods and appended to
        // goods only after a non-null amount.
        BigDecimal promotionAmount = getPromotionAmount(discountGoods, lastCalrCount, resultGoods, calrData, discountRate);
        if (Objects.isNull(promotionAmount)) {
            return resultEntity;
        }
        resultPromotionAmount = NumberUtil.add(resultPromotionAmount, promotionAmount);
        // 保存最终结果
        goods.addAll(resultGoods);
        resultEntity.setPromotionAmount(resultPromotionAmount);
        // Entries whose joinCount is zero or below are dropped before the list is stored on the
        // entity.
        resultEntity.setGoods(goods.stream().filter(bo -> BigDecimal.ZERO.compareTo(bo.getJoinCount()) < 0).collect(Collectors.toList()));
        return resultEntity;
    }

    /**
     * 折扣相同 -> 条件不同
     *
     * @param conditionCount 条件组合数量
     * @param discountRate   打折比例
     * @param calrData       计算数据
     * @return ExecuteCalrResultEntity
     */
    private static ExecuteCalrResultEntity executeComCondition(BigDecimal conditionCount, BigDecimal discountRate, CalrData calrData) {
        // Unlike executeComDiscount, a single list sorted under optimalRule is both the discount
        // source and the condition source. Conditions are recorded only after the discount unit
        // has been chosen.
        ExecuteCalrResultEntity resultEntity = calrData.get计算结果();
        List<GoodsBo> goodsList = calrData.get商品列表();

        Integer optimalRule = calrData.getOptimalRule() == null ? OptimalRuleEnum.MAX.getCode() : calrData.getOptimalRule();
        // 按优惠规则执行计算
        List<GoodsBo> sortGoods = sortByPrice(goodsList, optimalRule, calrData);
        List<ExecuteGoodsEntity> goods = resultEntity.getGoods();
        List<ExecuteGoodsEntity> canDiscountGoods = new ArrayList<>();

        // 上批次的计算数量
        BigDecimal lastCalrCount = BigDecimal.ZERO;
        if (CollUtil.isNotEmpty(resultEntity.getGoods())) {
            for (ExecuteGoodsEntity good : resultEntity.getGoods()) {
                if (good.getJoinType() == JoinTypeEnum.CALR.getCode()) {
                    // 可以再次使用的商品
                    lastCalrCount = NumberUtil.add(lastCalrCount, good.getJoinCount());
                    // 最后一组的条件商品可以转换为打折商品
                } else {
                    canDiscountGoods.add(good);
                }
            }
        }
        // 保存最终结果的计算金额
        BigDecimal resultPromotionAmount = resultEntity.getPromotionAmount() == null ? BigDecimal.ZERO : resultEntity.getPromotionAmount();
        // 重计算数量
        BigDecimal promotionAmount = getPromotionAmount(sortGoods, lastCalrCount, goods, calrData, discountRate);
        // getPromotionAmount appends its entries straight into goods, but only when it succeeds; a
        // null leaves goods and the amount as they were.
        if (Objects.isNull(promotionAmount)) {
            return resultEntity;
        }
        resultPromotionAmount = NumberUtil.add(resultPromotionAmount, promotionAmount);

        // 添加最后一组对应商品条件商品作为打折商品 上次的条件商品可以做为最后一组可以计算的商品
        if (CollUtil.isNotEmpty(canDiscountGoods)) {
            // When condition entries from an earlier pass exist, one of their units is released
            // instead of new conditions being recorded. deductCondition lowers the joinCounts by
            // one in total, starting at the first entry; e.g. entries 0.5 and 2 become 0 and 1.5.
            deductCondition(canDiscountGoods);
        } else {
            // 设置条件商品
            if (conditionCount.compareTo(BigDecimal.ONE) > 0) {
                // With conditionCount 1 nothing is recorded, because setConditionGoods would take
                // one unit and then deduct it. For example, conditionCount 2 and a first good with
                // buyCount 3 leave one condition unit.
                setConditionGoods(sortGoods, conditionCount, goods);
            }
        }
        // 保存最终结果
        resultEntity.setPromotionAmount(resultPromotionAmount);
        resultEntity.setGoods(goods.stream().filter(bo -> BigDecimal.ZERO.compareTo(bo.getJoinCount()) < 0).collect(Collectors.toList()));
        return resultEntity;
    }

    /**
     * 获取组合的计算金额 计算前 判断商品数量, 计算后返回有效的组合中的商品
     *
     * @param goods          计算的商品
     * @param count          计算数量
     * @param resultEntities 有效商品
     * @param calrData       计算规则数据
     * @param discountRate   打折比例
     * @return BigDecimal
     */
    private static BigDecimal getPromotionAmount(List<GoodsBo> goods, BigDecimal count, List<ExecuteGoodsEntity> resultEntities, CalrData calrData, BigDecimal discountRate) {
        // targetCount is the single unit to discount. It may be split over several goods when
        // lessCalrCount values are fractional, and null is returned if the list cannot supply all
        // of it.
        BigDecimal targetCount = BigDecimal.ONE;
        List<ExecuteGoodsEntity> calrGoods = new ArrayList<>();
        BigDecimal promotionAmount = BigDecimal.ZERO;
        for (GoodsBo bo : goods) {
            // 目标数量未满足
            if (count.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal lessCount = NumberUtil.sub(bo.getBuyCount(), bo.getLessCalrCount());
                // 用于第二件为条件的数量不足
                if (lessCount.compareTo(count) < 0) {
                    // For example, count 1 and a good with buyCount 2 and lessCalrCount 2 give
                    // lessCount 0; count becomes 1 minus 0 and the good is passed over.
                    count = NumberUtil.sub(targetCount, lessCount);
                    continue;
                } else if (lessCount.compareTo(count) == 0 && bo.getLessCalrCount().compareTo(BigDecimal.ZERO) <= 0) {
                    // 当做一件条件的商品的计算数量为0时 不可以作为第二件打折商品
                    count = NumberUtil.sub(targetCount, lessCount);
                    // For example, buyCount 1, lessCalrCount 0 and count 1 give count 0, so the
                    // next good starts the selection directly.
                    continue;
                } else {
                    // 正好满足且还可以继续计算
                    count = BigDecimal.ZERO;
                }
            }
            // A good with nothing left cannot contribute to the unit.
            if (bo.getLessCalrCount().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            // 优先使用当前商品未分配完的数量
            if (NumberUtil.sub(bo.getLessCalrCount(), count).compareTo(targetCount) < 0) {
                // 分摊 未分配数量的部分
                BigDecimal partPromotionAmount = getPartPromotionAmount(GoodsUtil.getLessCalrAmount(bo, calrData.getPromotionParts()), bo.getLessCalrCount(), bo.getLessCalrCount(), discountRate);
                // 设置计算商品
                ExecuteGoodsEntity executeGoods = boToEntity(bo, bo.getLessCalrCount(), partPromotionAmount, JoinTypeEnum.CALR, calrData);
                // This branch handles a good with fewer remaining units than still needed, e.g.
                // lessCalrCount 0.5. All of the remainder is discounted, priced over its own
                // count, and targetCount shrinks by it. The loop then continues to the next good.
                executeGoods.setDiscountRate(discountRate);
                calrGoods.add(executeGoods);
                targetCount = NumberUtil.sub(targetCount, bo.getLessCalrCount());
                promotionAmount = NumberUtil.add(promotionAmount, partPromotionAmount);
                // 更新数量
                bo.setLessCalrCount(BigDecimal.ZERO);
            } else {
                // 分摊 未分配数量的部分
                BigDecimal partPromotionAmount = getPartPromotionAmount(GoodsUtil.getLessCalrAmount(bo, calrData.getPromotionParts()), bo.getBuyCount(), targetCount, discountRate);
                // 计算完毕
                bo.setLessCalrCount(NumberUtil.sub(bo.getLessCalrCount(), targetCount));
                // Here the good covers the rest of targetCount. getRate receives buyCount as its
                // count and the result is multiplied by targetCount. lessCalrCount is lowered by
                // targetCount, and the loop ends.
                ExecuteGoodsEntity good = boToEntity(bo, targetCount, partPromotionAmount, JoinTypeEnum.CALR, calrData);
                good.setDiscountRate(discountRate);
                calrGoods.add(good);
                promotionAmount = NumberUtil.add(promotionAmount, partPromotionAmount);
                targetCount = BigDecimal.ZERO;
                break;
            }
        }

        // A positive remainder means the goods could not supply a whole unit. Nothing is appended
        // to resultEntities in that case.
        if (targetCount.compareTo(BigDecimal.ZERO) > 0) {
            return null;
        }
        resultEntities.addAll(calrGoods);
        return promotionAmount;
    }

    /**
     * 折扣相同 条件相同
     * <p> 保证为用于分配到打折数量的商品尽可能在最后分配</p>
     * <p> 按优惠规则分组计算</p>
     *
     * @param conditionCount 条件数量
     * @param discountRate   打折比例
     * @param calrData       计算数据
     * @return ExecuteCalrResultEntity
     */
    private static ExecuteCalrResultEntity executeSame(BigDecimal conditionCount, BigDecimal discountRate, CalrData calrData) {
        // Each SKU is treated as a separate group, so the discounted unit and its conditions
        // always come from the same SKU.
        ExecuteCalrResultEntity resultEntity = calrData.get计算结果();
        List<GoodsBo> goodsList = calrData.get商品列表();
        Map<Long, List<ExecuteGoodsEntity>> canDiscountGoods = new HashMap<>();
        // 最后一组的条件商品可以转换为打折商品
        List<ExecuteGoodsEntity> goods = resultEntity.getGoods();
        // calrCountMap sums the already-discounted CALR quantities per SKU, and canDiscountGoods
        // collects each SKU's earlier condition entries. Both are looked up per group below.
        Map<Long, BigDecimal> calrCountMap = new HashMap<>();
        if (CollUtil.isNotEmpty(resultEntity.getGoods())) {
            // 最后一组数据
            for (ExecuteGoodsEntity good : resultEntity.getGoods()) {
                if (good.getJoinType() == JoinTypeEnum.CALR.getCode()) {
                    if (!calrCountMap.containsKey(good.getSkuId())) {
                        calrCountMap.put(good.getSkuId(), good.getJoinCount());
                    } else {
                        BigDecimal eCount = calrCountMap.get(good.getSkuId());
                        calrCountMap.put(good.getSkuId(), NumberUtil.add(eCount, good.getJoinCount()));
                    }
                } else {
                    // 设置可用的商品
                    if (!canDiscountGoods.containsKey(good.getSkuId())) {
                        List<ExecuteGoodsEntity> basicGoods = new ArrayList<>();
                        basicGoods.add(good);
                        canDiscountGoods.put(good.getSkuId(), basicGoods);
                    } else {
                        canDiscountGoods.get(good.getSkuId()).add(good);
                    }
                }
            }
        }
        Integer optimalRule = calrData.getOptimalRule() == null ? OptimalRuleEnum.MAX.getCode() : calrData.getOptimalRule();
        // 保存最终结果的计算金额
        BigDecimal resultPromotionAmount = resultEntity.getPromotionAmount() == null ? BigDecimal.ZERO : resultEntity.getPromotionAmount();
        // 相同商品分组执行
        Map<Long, List<GoodsBo>> sameDiscountMap = goodsList.stream().collect(Collectors.groupingBy(GoodsBo::getSkuId));
        // The groups come from Collectors.groupingBy, whose map has no fixed iteration order. Each
        // group changes only its own GoodsBo objects and condition entries; all groups append to
        // the shared goods list.
        for (Map.Entry<Long, List<GoodsBo>> sameDiscount : sameDiscountMap.entrySet()) {
            Long skuId = sameDiscount.getKey();
            List<GoodsBo> sameGoods = sameDiscount.getValue();
            BigDecimal count = sameGoods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);
            // 当前组满足组合的数量
            if (count.compareTo(conditionCount) < 0) {
                // A SKU whose total buyCount is below conditionCount is skipped; e.g.
                // conditionCount 2 with a single unit bought.
                continue;
            }
            // 按优惠规则执行计算
            List<GoodsBo> sortGoods = sortByPrice(sameGoods, optimalRule, calrData);
            // 上一批已经分配的数量
            BigDecimal calrCount = calrCountMap.get(skuId);
            if (calrCount == null) {
                calrCount = BigDecimal.ZERO;
            }
            // 重计算总价
            BigDecimal calrAmount = getPromotionAmount(sortGoods, calrCount, goods, calrData, discountRate);
            // On null this SKU adds neither an amount nor entries, and the loop moves on to the
            // next group.
            if (Objects.isNull(calrAmount)) {
                continue;
            }
            resultPromotionAmount = NumberUtil.add(resultPromotionAmount, calrAmount);
            // 设置打折商品
            List<ExecuteGoodsEntity> executeGoods = canDiscountGoods.get(skuId);
            // If this SKU has condition entries from an earlier pass, they give up one unit;
            // otherwise new conditions are taken from the sorted group.
            if (CollUtil.isNotEmpty(executeGoods)) {
                // 备选商品足够用作条件商品
                deductCondition(executeGoods);
            } else {
                // 设置条件商品
                if (conditionCount.compareTo(BigDecimal.ONE) > 0) {
                    setConditionGoods(sortGoods, conditionCount, goods);
                }
            }
        }
        // 保存结果
        resultEntity.setPromotionAmount(resultPromotionAmount);
        resultEntity.setGoods(goods.stream().filter(bo -> BigDecimal.ZERO.compareTo(bo.getJoinCount()) < 0).collect(Collectors.toList()));
        return resultEntity;
    }

    /**
     * 设置第二件打折商品 条件数量
     *
     * @param calrGoods           商品列表
     * @param discountBuyCount    打折数量
     * @return List<ExecuteGoodsEntity>
     */
    private static List<ExecuteGoodsEntity> setConditionDiscountGoods(List<GoodsBo> calrGoods, BigDecimal discountBuyCount) {
        // Walks the goods in order and takes discountBuyCount units out of lessCalrCount as
        // CONDITION entries with a zero promotion amount. For example, needing 2 from goods with
        // lessCalrCount 1 and then 3 yields entries of 1 and 1, and leaves the second good at 2.
        List<ExecuteGoodsEntity> conditionGoods = new ArrayList<>();
        for (GoodsBo calrGood : calrGoods) {
            BigDecimal lessCount = calrGood.getLessCalrCount();
            // Goods with no remaining quantity are passed over.
            if (lessCount.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            if (discountBuyCount.compareTo(lessCount) <= 0) {
                // 减除需要1:n打折的 条件商品(条件商品无需打折)
                conditionGoods.add(boToEntity(calrGood, discountBuyCount, BigDecimal.ZERO, JoinTypeEnum.CONDITION, null));
                // 更新数量
                calrGood.setLessCalrCount(NumberUtil.sub(calrGood.getLessCalrCount(), discountBuyCount));
                discountBuyCount = BigDecimal.ZERO;
                break;
            } else {
                // 全部数量做为计算商品
                conditionGoods.add(boToEntity(calrGood, lessCount, BigDecimal.ZERO, JoinTypeEnum.CONDITION, null));
                // 更新数量
                calrGood.setLessCalrCount(BigDecimal.ZERO);
                discountBuyCount = NumberUtil.sub(discountBuyCount, lessCount);
            }
        }
        // A positive remainder means the listed goods held fewer units than requested, and null is
        // returned.
        if (discountBuyCount.compareTo(BigDecimal.ZERO) > 0) {
            return null;
        }
        return conditionGoods;
    }

    /**
     * 设置打折商品对应的条件商品<br/>
     * 条件商品无需打折 直接存入商品列表中
     *
     * @param calrGoods      需要计算商品
     * @param conditionCount 条件数量
     * @param targetList     目标列表
     */
    private static void setConditionGoods(List<GoodsBo> calrGoods, BigDecimal conditionCount, List<ExecuteGoodsEntity> targetList) {
        // Takes conditionCount units by buyCount rather than lessCalrCount, so lessCalrCount is
        // not lowered here. For example, needing 3 from buyCounts 1 and 5 gives entries of 1 and
        // 2.
        List<ExecuteGoodsEntity> temp = new ArrayList<>();
        for (GoodsBo calrGood : calrGoods) {
            if (calrGood.getBuyCount().compareTo(conditionCount) >= 0) {
                // 当前商品数量大于条件商品数量 标记为条件商品
                temp.add(boToEntity(calrGood, conditionCount, BigDecimal.ZERO, JoinTypeEnum.CONDITION, null));
                break;
            } else {
                // 当前商品全部数量做为条件商品
                ExecuteGoodsEntity good = boToEntity(calrGood, calrGood.getBuyCount(), BigDecimal.ZERO, JoinTypeEnum.CONDITION, null);
                conditionCount = NumberUtil.sub(conditionCount, calrGood.getBuyCount());
                temp.add(good);
            }
        }
        // 去除条件商品中 是做为计算商品的数量
        deductCondition(temp);
        // One of the conditionCount units is the discounted unit itself, so deductCondition has
        // already removed one unit from these entries before they are appended.
        targetList.addAll(temp);
    }

    /**
     * 设置打折商品对应的条件商品<br/>
     * 条件商品无需打折 直接存入商品列表中
     *
     * @param goods          需要计算商品
     * @param conditionCount 条件数量
     * @param targetList     目标列表
     */
    private static void setConditionGoodsOld(List<GoodsBo> goods, BigDecimal conditionCount, List<ExecuteGoodsEntity> targetList) {
        // 第二件做为条件
        BigDecimal count = BigDecimal.ZERO;
        boolean flag = false;
        for (GoodsBo good : goods) {
            BigDecimal buyCount = good.getBuyCount();
            if (buyCount.compareTo(BigDecimal.ONE) < 0) {
                continue;
            }
            BigDecimal currentCount = NumberUtil.add(buyCount, count);
            if (currentCount.compareTo(conditionCount) < 0) {
                if (!flag) {
                    // 留一件上次未做为第二件使用的商品
                    BigDecimal cCount = NumberUtil.sub(buyCount, BigDecimal.ONE);
                    if (BigDecimal.ZERO.compareTo(cCount) != 0) {
                        targetList.add(boToEntity(good, cCount, BigDecimal.ZERO, JoinTypeEnum.CONDITION, null));
                    }
                    flag = true;
                } else {
                    targetList.add(boToEntity(good, buyCount, BigDecimal.ZERO, JoinTypeEnum.CONDITION, null));
                }
                count = currentCount;
            } else {
                if (!flag) {
                    targetList.add(boToEntity(good, NumberUtil.sub(conditionCount, BigDecimal.ONE), BigDecimal.ZERO, JoinTypeEnum.CONDITION, null));
                } else {
                    targetList.add(boToEntity(good, NumberUtil.sub(conditionCount, count), BigDecimal.ZERO, JoinTypeEnum.CONDITION, null));
                }
                break;
            }
        }
    }

    /**
     * 去除条件商品中 是做为计算商品的数量
     *
     * @param conditionGoods 计算后条件商品
     */
    private static void deductCondition(List<ExecuteGoodsEntity> conditionGoods) {
        // 去除条件商品中 是做为计算商品的数量
        BigDecimal deductCount = BigDecimal.ONE;
        // Removes up to one unit, starting at the front of the list. An entry smaller than the
        // remainder is zeroed and the remainder shrinks by its count. Zeroed entries are dropped
        // later by the callers' final filter.
        for (ExecuteGoodsEntity conditionGood : conditionGoods) {
            if (conditionGood.getJoinCount().compareTo(deductCount) >= 0) {
                // 当前商品全部作为条件
                conditionGood.setJoinCount(NumberUtil.sub(conditionGood.getJoinCount(), deductCount));
                break;
            } else {
                // 当前商品部分作为计算商品 扣除已经做为计算商品的数量
                deductCount = NumberUtil.sub(deductCount, conditionGood.getJoinCount());
                conditionGood.setJoinCount(BigDecimal.ZERO);
            }
        }
    }

    /**
     * 根据已经计算的条件数量，从所有商品中获取剩余可计算的商品
     *
     * @param allGoods      所有商品
     * @param lastCalrCount 已经计算的条件数量
     * @return GoodsBo
     */
    private static GoodsBo getCalrGoods(List<GoodsBo> allGoods, BigDecimal lastCalrCount) {
        BigDecimal count = BigDecimal.ZERO;
        for (GoodsBo good : allGoods) {
            if (good.getBuyCount().compareTo(BigDecimal.ONE) < 0) {
                continue;
            }
            count = NumberUtil.add(count, good.getBuyCount());
            if (count.compareTo(lastCalrCount) > 0) {
                return good;
            }
        }
        return null;
    }

    /**
     * 计算商品对应的部分打折金额
     *
     * @param lessCalrAmount 商品减除已经打折的部分后计算金额
     * @param buyCount       购买数量
     * @param discountCount  打折数量
     * @param discountRate   打折比例
     * @return BigDecimal
     */
    private static BigDecimal getPartPromotionAmount(BigDecimal lessCalrAmount, BigDecimal buyCount, BigDecimal discountCount, BigDecimal discountRate) {
        // getRate from BaseCalr takes the amount and a count. Its result, multiplied by
        // discountCount, is passed with discountRate to discountCalr. Callers pass either
        // lessCalrCount for both counts, or buyCount with the single target unit.
        BigDecimal rate = getRate(lessCalrAmount, buyCount);
        BigDecimal amount = NumberUtil.mul(rate, discountCount);
        return discountCalr(amount, discountRate);
    }

}
