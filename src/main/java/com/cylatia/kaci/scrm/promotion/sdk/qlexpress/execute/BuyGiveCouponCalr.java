/*
 * Computes a buy-N-get-M coupon promotion over a cart held in a CalrData context and writes the
 * outcome into that context's result entity. calr picks one of two paths from the context's
 * calculation rule. The same-item path groups eligible goods by SKU and runs the allocator once
 * per SKU, while the cross-item path runs it once over a condition list and a separate gift list.
 * Both paths first cap the number of coupons by coupon count, goods quantity, prior issue history
 * and customer limits, then sort gifts by the optimal rule and condition goods by the opposite
 * rule. doBuyGiveCalr then consumes coupons in order, filling each coupon's condition quantity and
 * then its gift quantity, and accumulates goods, amounts and the used count in a shared
 * BuyGiveContext.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.OptimalRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.LimitValidResult;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import lombok.Data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class BuyGiveCouponCalr extends BaseCouponCalr {

    /**
     *
     * @param calrCondition - 优惠券 - 计算条件
     * @param calrAmount - 优惠券 - 计算值
     * @param optimalAmount - 最优值
     * @param context
     * @return
     */
    public static ExecuteCalrResultEntity calr(BigDecimal calrCondition, BigDecimal calrAmount, BigDecimal optimalAmount, CalrData context) {
        // The result entity belongs to the context and is filled in place; every path, success or
        // failure, returns this same object.
        ExecuteCalrResultEntity resultEntity = context.get计算结果();
        // A failed check stops here with COUPON_CAN_ONLY_USE_ONCE before any goods are looked at.
        if (!check(context)) {
            resultEntity.setCalrResult(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getCode());
            resultEntity.setErrorMsg(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getName());
            return resultEntity;
        }

        Integer calrRule = context.getCalrRule();
        // A null rule falls back to the YES value, so the same-item path is the default.
        Integer ruleType = calrRule == null ? Integer.valueOf(YesOrNoEnum.YES.getValue()) : calrRule;

        // Only the YES value selects the same-item path; any other rule value goes to the
        // cross-item calculation.
        if (ruleType == YesOrNoEnum.YES.getValue()) {
            return buyAGiveACalr(calrCondition, calrAmount, optimalAmount, context, resultEntity);
        }

        return buyAGiveBCalr(calrCondition, calrAmount, optimalAmount, context, resultEntity);
    }

    /**
     * 买A赠B - 计算
     *
     * @param calrCondition - 计算条件
     * @param calrAmount - 优惠券 - 计算值
     * @param optimalAmount - 最优值
     * @param context
     * @return
     */
    private static ExecuteCalrResultEntity buyAGiveBCalr(BigDecimal calrCondition, BigDecimal calrAmount, BigDecimal optimalAmount, CalrData context, ExecuteCalrResultEntity resultEntity) {
        // Coupons are consumed in list order by doBuyGiveCalr, so this order decides which coupons
        // end up marked as used.
        List<CouponBo> coupons = context.getCoupons();
        List<GoodsBo> goods = context.get商品列表();
        List<GoodsBo> blendGoods = context.getDiscountGoods();

        // The cross-item path needs both a condition list and a gift list; if either is empty it
        // fails with CONDITION_FAIL.
        if (CollUtil.isEmpty(blendGoods) || CollUtil.isEmpty(goods)) {
            resultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
            resultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
            return resultEntity;
        }

        // Only gift goods whose remaining calculable amount after the context's promotion parts is
        // positive stay eligible; if none remain the calculation fails.
        blendGoods = blendGoods.stream().filter(goodsBo -> GoodsUtil.getLessCalrAmount(goodsBo, context.getPromotionParts()).compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
        if (CollUtil.isEmpty(blendGoods)) {
            resultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
            resultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
            return resultEntity;
        }

        // goodsTotal is the threshold base passed with calrCondition to calUseCouponCount; the
        // resulting cap is further limited to the condition goods' total quantity.
        BigDecimal goodsTotal = getTotal(null, context);
        // 参与计算商品总数
        BigDecimal goodsCount = goods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);
        // 最大发券数量
        int maxUseQuantity = NumberUtil.min(goodsCount.intValue(), calUseCouponCount(coupons.size(), goodsTotal, calrCondition, context));
        // 历史已发券数量
        int originHistoryQuantity = 0;

        // With no execute history, the cap is recomputed against the original total with the
        // already issued coupons counted in. Example: 2 coupons already issued and a history cap
        // of 5 leave at most 3 more, further bounded by the current cap.
        if (Objects.isNull(context.getExecuteHistory())) {
            // 原价满减
            BigDecimal originPromotionAmount = getHistoryPromotionAmount(getHistoryPromotionAmount(context));
            // 已发送券数量
            originHistoryQuantity = getHistoryCouponCount(context);
            // 原价最大发券数量
            int maxHistoryUseQuantity = NumberUtil.min(goodsCount.intValue(),
                    calUseCouponCount(coupons.size() + originHistoryQuantity, getOriginalTotal(context, goodsTotal, originPromotionAmount), calrCondition, context));
            // Only the difference between the history cap and what was already issued may still be
            // given.
            if (maxHistoryUseQuantity > originHistoryQuantity) {
                maxUseQuantity = NumberUtil.min(maxUseQuantity, (maxHistoryUseQuantity - originHistoryQuantity));
            } else {
                // If the history cap is already used up, no coupon may be issued, which makes the
                // limit check below fail.
                maxUseQuantity = 0;
            }
        }

        // 优惠券 - 领取/使用 次数限制
        LimitValidResult customerCountLimit = getCustomerLimitCount(context, originHistoryQuantity, maxUseQuantity, coupons);

        // A failed customer limit or a non-positive allowed count ends with COUPON_LIMIT_FAIL and
        // the limit's own reason text.
        if (!customerCountLimit.isSuccess() || customerCountLimit.getMaxDeductCount().intValue() <= 0) {
            resultEntity.setCalrResult(CalrResultEnum.COUPON_LIMIT_FAIL.getCode());
            resultEntity.setErrorMsg(customerCountLimit.getFailReason());
            return resultEntity;
        }
        // The customer limit result replaces the cap and becomes the number of coupons
        // doBuyGiveCalr will try to fill.
        maxUseQuantity = customerCountLimit.getMaxDeductCount();

        // 最优规则
        Integer optimalRule = context.getOptimalRule() == null ? OptimalRuleEnum.MAX.getCode() : context.getOptimalRule();
        // 先对营销商品 - 排序 = 最优规则
        blendGoods = sortByPrice(blendGoods, optimalRule, context);
        // 再对条件商品 - 排序 = 反向规则
        goods = sortByPrice(goods, OptimalRuleEnum.MAX.getCode().equals(optimalRule) ? OptimalRuleEnum.MIN.getCode() : OptimalRuleEnum.MAX.getCode(), context);
        // 条件商品中同时属于营销商品的购买数量
        Map<String, BigDecimal> intersectionGoodsMap = getIntersectionGoodsCount(goods, blendGoods);
        // 循环时需要购买的顺序，交叉商品放数组最后
        goods = intersectionGoodsSort(intersectionGoodsMap, goods);

        // The constructor takes ruleValue before ruleCalrCondition, so calrAmount becomes the gift
        // units per coupon and optimalAmount the condition units per coupon.
        BuyGiveContext calrContext = new BuyGiveContext(context, calrAmount, optimalAmount, coupons);
        // unUsdCount bounds the allocator's loop; it may stop earlier when goods run out.
        calrContext.setUnUsdCount(maxUseQuantity);
        calrContext.setGoodsList(goods);
        calrContext.setDiscountGoodsList(blendGoods);
        // This map is the shared remaining-count ledger for goods that can be both condition and
        // gift, and doBuyGiveCalr mutates it.
        calrContext.setIntersectionCountMap(intersectionGoodsMap);

        // 执行计算
        doBuyGiveCalr(calrContext);

        // An empty promotion list means not even one coupon got both its condition and gift units.
        if (CollUtil.isEmpty(calrContext.getPromotionGoodList())) {
            resultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
            resultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
            return resultEntity;
        }

        // Only the first usedCount coupons, the ones actually filled, become result entries.
        List<CouponResultEntity> couponResults = buildCouponEntityList(coupons, calrContext.getUsedCount());
        // 分摊优惠券实收
        shareCouponRealValue(couponResults, calrContext.getPromotionGoodList(), calrContext.getPromotionAmount());
        // The accumulated amount is the sum of every committed coupon's gift value.
        resultEntity.setPromotionAmount(calrContext.getPromotionAmount());
        resultEntity.setRuleCondition(calrCondition);
        resultEntity.setRuleValue(calrAmount);
        resultEntity.setRealValue(optimalAmount);
        resultEntity.setGoods(calrContext.getPromotionGoodList());
        resultEntity.setCoupons(couponResults);
        // Customer limits are deducted only after a successful calculation, using the coupons
        // placed in the result.
        deductLimitCount(context, resultEntity.getCoupons());
        return resultEntity;
    }

    /**
     * 将交叉商品排到最后，非交叉商品优先作为条件商品
     *
     * @param intersectionCountMap
     * @param goods
     * @return
     */
    private static List<GoodsBo> intersectionGoodsSort(Map<String, BigDecimal> intersectionCountMap, List<GoodsBo> goods) {
        // Stable split: each group keeps its sorted order. Example: [A*, B, C*] with A and C
        // shared becomes [B, A*, C*], so unshared goods satisfy conditions first and shared units
        // stay available as gifts.
        if (CollUtil.isEmpty(intersectionCountMap) || CollUtil.isEmpty(goods)) {
            return goods;
        }
        List<GoodsBo> intersectionGoodsList = new ArrayList<>();
        List<GoodsBo> nonIntersectionGoodsList = new ArrayList<>(goods.size());
        for (GoodsBo goodsBo : goods) {
            // Membership is checked by uniKey, the same key the intersection map is built with.
            if (intersectionCountMap.containsKey(goodsBo.generateUniKey())) {
                intersectionGoodsList.add(goodsBo);
            } else {
                nonIntersectionGoodsList.add(goodsBo);
            }
        }
        nonIntersectionGoodsList.addAll(intersectionGoodsList);
        return nonIntersectionGoodsList;
    }

    /**
     *
     * @param goods
     * @param blendGoods
     * @return 营销和非营销商品交叉商品数量
     */
    private static Map<String, BigDecimal> getIntersectionGoodsCount(List<GoodsBo> goods, List<GoodsBo> blendGoods) {
        // Goods are matched by SKU id but stored under the condition good's uniKey with its full
        // buy count. A later good with the same uniKey overwrites the earlier entry.
        Map<String, BigDecimal> goodsMap = new HashMap<>();
        Set<Long> blendGoodsSkuIds = blendGoods.stream().map(GoodsBo::getSkuId).collect(Collectors.toSet());
        for (GoodsBo goodsBo : goods) {
            if (blendGoodsSkuIds.contains(goodsBo.getSkuId())) {
                goodsMap.put(goodsBo.generateUniKey(), goodsBo.getBuyCount());
            }
        }
        return goodsMap;
    }

    /**
     * 买A赠A - 计算
     *
     * @param calrCondition - 计算条件
     * @param calrAmount - 优惠券 - 计算值
     * @param optimalAmount - 最优值
     * @param context
     * @return
     */
    private static ExecuteCalrResultEntity buyAGiveACalr(BigDecimal calrCondition, BigDecimal calrAmount, BigDecimal optimalAmount, CalrData context, ExecuteCalrResultEntity resultEntity) {
        List<CouponBo> coupons = context.getCoupons();
        List<GoodsBo> goods = context.get商品列表();

        // Only one list is needed here because the same goods serve as both condition and gift.
        if (CollUtil.isEmpty(goods)) {
            resultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
            resultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
            return resultEntity;
        }

        // The filtered list is used for the quantity cap, the SKU grouping and both loops; goods
        // with no remaining calculable amount are dropped entirely.
        List<GoodsBo> blendGoods = goods.stream().filter(goodsBo -> GoodsUtil.getLessCalrAmount(goodsBo, context.getPromotionParts()).compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
        if (CollUtil.isEmpty(blendGoods)) {
            resultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
            resultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
            return resultEntity;
        }

        // 揉合活动所需总数
        BigDecimal blendTotalCount = NumberUtil.add(calrAmount, optimalAmount);

        // Unlike the cross-item path, the quantity cap here sums the filtered goods, not the whole
        // goods list.
        BigDecimal goodsTotal = getTotal(null, context);
        // 参与计算商品总数
        BigDecimal goodsCount = blendGoods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);
        // 最大发券数量
        int maxUseQuantity = NumberUtil.min(goodsCount.intValue(),
                calUseCouponCount(coupons.size(), goodsTotal, calrCondition, context));

        // 历史已发券数量
        int originHistoryQuantity = 0;

        // Same history recomputation as the cross-item path: with no execute history, already
        // issued coupons count against the original-total cap.
        if (Objects.isNull(context.getExecuteHistory())) {
            // 原价满减
            BigDecimal originPromotionAmount = getHistoryPromotionAmount(getHistoryPromotionAmount(context));
            // 已发送券数量
            originHistoryQuantity = getHistoryCouponCount(context);
            // 原价最大发券数量
            int maxHistoryUseQuantity = NumberUtil.min(goodsCount.intValue(),
                    calUseCouponCount(coupons.size() + originHistoryQuantity, getOriginalTotal(context, goodsTotal, originPromotionAmount), calrCondition, context));

            // Example: a history cap of 4 with 1 already issued leaves at most 3 more.
            if (maxHistoryUseQuantity > originHistoryQuantity) {
                maxUseQuantity = NumberUtil.min(maxUseQuantity, (maxHistoryUseQuantity - originHistoryQuantity));
            } else {
                maxUseQuantity = 0;
            }
        }

        // 优惠券 - 领取/使用 次数限制
        LimitValidResult customerCountLimit = getCustomerLimitCount(context, originHistoryQuantity, maxUseQuantity, coupons);
        // Failure or a non-positive allowed count ends with COUPON_LIMIT_FAIL and the limit's
        // reason.
        if (!customerCountLimit.isSuccess() || customerCountLimit.getMaxDeductCount().intValue() <= 0) {
            resultEntity.setCalrResult(CalrResultEnum.COUPON_LIMIT_FAIL.getCode());
            resultEntity.setErrorMsg(customerCountLimit.getFailReason());
            return resultEntity;
        }

        // 最大抵扣张数
        int maxDeductCount = customerCountLimit.getMaxDeductCount();

        // 最优规则
        Integer optimalRule = context.getOptimalRule() == null ? OptimalRuleEnum.MAX.getCode() : context.getOptimalRule();
        // 营销商品按最优规则排序
        blendGoods = sortByPrice(blendGoods, optimalRule, context);
        // 条件商品使用反向规则排序
        Integer blendGoodsCalRule = OptimalRuleEnum.MAX.getCode().equals(optimalRule) ? OptimalRuleEnum.MIN.getCode() : OptimalRuleEnum.MAX.getCode();

        // One context is reused across all SKUs, so usedCount, promotionAmount and the promotion
        // goods list accumulate from SKU to SKU.
        BuyGiveContext calrContext = new BuyGiveContext(context, calrAmount, optimalAmount, coupons);

        // 按照每一款商品分组
        Map<Long, List<GoodsBo>> skuBlendGoodsMap = blendGoods.stream().collect(Collectors.groupingBy(GoodsBo::getSkuId, LinkedHashMap::new, Collectors.toList()));
        // The LinkedHashMap grouping keeps SKUs in first-seen order of the optimally sorted list,
        // so better SKUs are tried first.
        for (Map.Entry<Long, List<GoodsBo>> entry : skuBlendGoodsMap.entrySet()) {
            List<GoodsBo> skuBlendGoods = entry.getValue();

            // 相同商品总数
            BigDecimal skuBlendCount = skuBlendGoods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);

            // 本次可发券最大数量
            int surplusCount = maxDeductCount - calrContext.getUsedCount();
            if (surplusCount <= 0)
                break;

            // The division rounds down to whole sets. Example: 7 units with buy 2 get 1 gives 7/3
            // = 2 coupons, capped by what is left overall.
            int skuMaxDeductCount = NumberUtil.min(NumberUtil.div(skuBlendCount, blendTotalCount, 0, RoundingMode.DOWN).intValue(), surplusCount);
            // A SKU with fewer units than one full set is skipped, but later SKUs are still tried.
            if (skuMaxDeductCount <= 0)
                continue;

            // 获取条件商品和优惠商品
            List<GoodsBo> skuGoodsList = sortByPrice(skuBlendGoods, blendGoodsCalRule, context);
            // The gift list is the same SKU's items re-sorted by the optimal rule, while the
            // condition list uses the opposite rule.
            List<GoodsBo> skuDiscountGoodsList = sortByPrice(skuGoodsList, optimalRule, context);
            // Both lists hold the same items, so every item is in the map with its buy count;
            // condition and gift picks then draw down one shared count and no unit is used twice.
            Map<String, BigDecimal> intersectionGoodsMap = getIntersectionGoodsCount(skuGoodsList, skuDiscountGoodsList);

            calrContext.setGoodsList(skuGoodsList);
            calrContext.setDiscountGoodsList(skuDiscountGoodsList);
            calrContext.setIntersectionCountMap(intersectionGoodsMap);
            // Per-SKU cap; doBuyGiveCalr resets its flags on each call, so every SKU starts
            // scanning from its first item.
            calrContext.setUnUsdCount(skuMaxDeductCount);

            // 执行计算
            doBuyGiveCalr(calrContext);
        }

        // No SKU produced a complete coupon, so the result is CONDITION_FAIL.
        if (CollUtil.isEmpty(calrContext.getPromotionGoodList())) {
            resultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
            resultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
            return resultEntity;
        }

        // usedCount here is the total across all SKUs, so the first that many coupons become
        // result entries.
        List<CouponResultEntity> couponResults = buildCouponEntityList(coupons, calrContext.getUsedCount());
        // 分摊优惠券实收
        shareCouponRealValue(couponResults, calrContext.getPromotionGoodList(), calrContext.getPromotionAmount());

        // Result fields mirror the cross-item path.
        resultEntity.setPromotionAmount(calrContext.getPromotionAmount());
        resultEntity.setRuleCondition(calrCondition);
        resultEntity.setRuleValue(calrAmount);
        resultEntity.setRealValue(optimalAmount);
        resultEntity.setGoods(calrContext.getPromotionGoodList());
        resultEntity.setCoupons(couponResults);
        // 抵扣 - 券限制
        deductLimitCount(context, resultEntity.getCoupons());
        // Limits are deducted before returning, only on the success path.
        return resultEntity;
    }

    /**
     * 执行买赠逻辑
     *
     * @param context
     */
    private static void doBuyGiveCalr(BuyGiveContext context) {
        // 条件已使用的商品数
        BigDecimal usedCondition = BigDecimal.ZERO;
        // 优惠已使用的商品数
        BigDecimal usedCalr = BigDecimal.ZERO;

        // Holds one coupon's picks; these are committed to the context only when both condition
        // and gift quantities are fully met.
        List<ExecuteGoodsEntity> couponGoods = new ArrayList<>();

        // 商品的优惠金额
        BigDecimal goodsAmount;
        // Start index in the condition list for the next coupon's search; blendCalrGoodsFlag plays
        // the same role for the gift list.
        int blendCouponGoodsFlag = 0;
        // usedCondition and usedCalr count units already taken from the unshared item at the flag
        // index, so a partly used item resumes where it left off.
        int blendCalrGoodsFlag = 0;

        // Coupons are taken from getCoupons() starting at getUsedCount(), so usedCount plus
        // unUsdCount must not exceed the coupon list size. Flags and used counters persist across
        // coupons within one call and start fresh on
        // every call.
        for (int couponIndex = 0; couponIndex < context.getUnUsdCount(); couponIndex++) {
            // 当前循环第几次，且第几次为优惠券第几张
            couponGoods.clear();
            // goodsAmount is reset per coupon; couponTotalRealValue carries the coupon's actual
            // sum.
            goodsAmount = BigDecimal.ZERO;
            // 带发券的条件
            BigDecimal blendConditionCount = BigDecimal.ZERO;

            // usedCount points at the next unused coupon; in the same-item path it already
            // includes coupons filled for earlier SKUs.
            CouponBo couponBo = context.getCoupons().get(context.getUsedCount());
            // The coupon entity is built once and attached to every gift item this coupon covers.
            CouponResultEntity couponResultEntity = buildCouponEntity(couponBo);

            // 满足条件的商品选择
            boolean buyEnough = false;
            // Condition scan. Example: need 2 units, A has 3 and B has 1. Coupon 1 takes 2 of A
            // with the flag kept at A and usedCondition 2. Coupon 2 takes A's last unit, then 1 of
            // B, and the flag moves past B.
            for (int i = blendCouponGoodsFlag; i < context.getGoodsList().size(); i++) {
                GoodsBo goodsBo = context.getGoodsList().get(i);
                String uniKey = goodsBo.generateUniKey();
                BigDecimal canUseCount = goodsBo.getBuyCount();

                boolean intersectionGoods = context.getIntersectionCountMap().containsKey(uniKey);

                // 如果是交叉商品，使用交叉商品剩余可用数量
                if (intersectionGoods) {
                    // Shared items read their remaining count from the map instead of their buy
                    // count, so gift picks already made are respected.
                    canUseCount = context.getIntersectionCountMap().get(goodsBo.generateUniKey());
                } else {
                    // 指定开始(blendCouponGoodsFlag)不等于currentFlag,之前的商品已被使用完
                    if (blendCouponGoodsFlag == i) {
                        // At the flag index the item may be partly used by an earlier coupon, so
                        // only the remainder is available.
                        canUseCount = NumberUtil.sub(goodsBo.getBuyCount(), usedCondition);
                    } else {
                        // An item past the flag is untouched, so its full buy count applies and
                        // the carried-over used count is cleared.
                        usedCondition = BigDecimal.ZERO;
                    }
                }

                // 扣除掉现在已使用的，还是0说明此商品已用完
                if (canUseCount.compareTo(BigDecimal.ZERO) <= 0) {
                    // An exhausted item is skipped; clearing usedCondition keeps the next item's
                    // count from being reduced.
                    usedCondition = BigDecimal.ZERO;
                    continue;
                }

                // 条件还需要的数量
                BigDecimal needUseCount = NumberUtil.sub(context.getRuleCalrCondition(), blendConditionCount);
                // 当前商品可选择的数量不小于所需数量，只需选择所需数量即可享受营销
                if (canUseCount.compareTo(needUseCount) >= 0) {
                    // 选中条件商品
                    couponGoods.add(boToEntity(goodsBo, needUseCount, BigDecimal.ZERO, JoinTypeEnum.CONDITION, context.getCalModel()));
                    // An item used up exactly moves the next search past it; a partly used item
                    // stays the starting point.
                    if (canUseCount.compareTo(needUseCount) == 0) {
                        blendCouponGoodsFlag = i + 1;
                    } else {
                        blendCouponGoodsFlag = i;
                    }
                    // 处理下次已使用的数量
                    if (intersectionGoods) {
                        // Shared items store their new remainder in the map rather than in
                        // usedCondition.
                        context.getIntersectionCountMap().put(uniKey, NumberUtil.sub(canUseCount, needUseCount));
                    } else {
                        // usedCondition grows only while the flag stays on this item; after moving
                        // past it, nothing carries over.
                        usedCondition = blendCouponGoodsFlag == i ? NumberUtil.add(usedCondition, needUseCount) : BigDecimal.ZERO;
                    }
                    buyEnough = true;
                    // Condition met; no more condition items are taken for this coupon.
                    break;
                }

                // 选中条件商品[指定数量&先商品]
                couponGoods.add(boToEntity(goodsBo, canUseCount, BigDecimal.ZERO, JoinTypeEnum.CONDITION, context.getCalModel()));
                // 增加已使用条件的数量
                blendConditionCount = NumberUtil.add(blendConditionCount, canUseCount);

                // 交叉商品更新已使用数量
                if (intersectionGoods) {
                    // A shared item taken whole is marked as zero so the gift loop cannot reuse
                    // its units.
                    context.getIntersectionCountMap().put(uniKey, BigDecimal.ZERO);
                }
            }

            // 如果没有凑够条件数量，直接返回
            if (!buyEnough) {
                // Too few condition units remain: the loop ends without committing this coupon,
                // earlier coupons stay committed, and map changes made during this attempt remain.
                return;
            }

            // 优惠券总的优惠金额
            BigDecimal couponTotalRealValue = BigDecimal.ZERO;
            // 优惠数量
            BigDecimal calrCount = BigDecimal.ZERO;
            // 营销商品
            List<GoodsBo> itemGoods = context.getDiscountGoodsList();

            // 选择优惠的商品
            int i;
            // Gift scan, with the same flag and carried-count rules as the condition scan but
            // measured against ruleValue.
            for (i = blendCalrGoodsFlag; i < itemGoods.size(); i++) {
                GoodsBo goodsBo = itemGoods.get(i);
                String uniKey = goodsBo.generateUniKey();
                BigDecimal availableCount = goodsBo.getBuyCount();
                // Shared items draw from the map, which already excludes units just taken as
                // conditions for this or earlier coupons.
                boolean coupled = context.getIntersectionCountMap().containsKey(uniKey);
                if (coupled) {
                    availableCount = context.getIntersectionCountMap().get(uniKey);
                } else {
                    if (blendCalrGoodsFlag == i) {
                        // At the flag index only the units not given by an earlier coupon are
                        // available.
                        availableCount = NumberUtil.sub(goodsBo.getBuyCount(), usedCalr);
                    } else {
                        // An untouched item past the flag uses its full buy count, so the
                        // carried-over count is cleared.
                        usedCalr = BigDecimal.ZERO;
                    }
                }

                // Exhausted gift items are skipped, and the carried count is reset.
                if (availableCount.compareTo(BigDecimal.ZERO) <= 0) {
                    usedCalr = BigDecimal.ZERO;
                    continue;
                }

                // 本次可参与计算的数量
                BigDecimal needUseCount = NumberUtil.sub(context.getRuleValue(), calrCount);
                // 本轮计算完成
                if (availableCount.compareTo(needUseCount) >= 0) {
                    // 优惠金额
                    goodsAmount = goodsPromotionAmount(goodsBo, needUseCount,context.getCalModel());
                    // The coupon's value is the sum of each gift line's amount as rounded by
                    // goodsPromotionAmount.
                    couponTotalRealValue = NumberUtil.add(couponTotalRealValue, goodsAmount);
                    ExecuteGoodsEntity canUseGoods = boToEntity(goodsBo, needUseCount, goodsAmount, JoinTypeEnum.CALR, context.getCalModel());
                    // Each gift line gets a fresh single-element list holding this coupon's
                    // entity, and its actual receipt amount is computed from that list.
                    canUseGoods.setCoupons(CollUtil.newArrayList(couponResultEntity));
                    canUseGoods.setCouponActualReceiptAmount(sumCouponRealValue(CollUtil.newArrayList(couponResultEntity)));
                    couponGoods.add(canUseGoods);
                    // An item fully used moves the next coupon's gift search past it; otherwise
                    // the search resumes on it.
                    if (availableCount.compareTo(needUseCount) == 0) {
                        blendCalrGoodsFlag = i + 1;
                    } else {
                        blendCalrGoodsFlag = i;
                    }
                    if (coupled) {
                        context.getIntersectionCountMap().put(uniKey, NumberUtil.sub(availableCount, needUseCount));
                    } else {
                        // The carried gift count grows only while the flag stays on this item.
                        usedCalr = blendCalrGoodsFlag == i ? NumberUtil.add(usedCalr, needUseCount) : BigDecimal.ZERO;
                    }
                    break;
                }

                // 优惠金额[指定数量&先商品]
                goodsAmount = goodsPromotionAmount(goodsBo, availableCount,context.getCalModel());
                // This item alone cannot complete the gift quantity, so all of its available units
                // are taken and the scan goes on.
                couponTotalRealValue = NumberUtil.add(couponTotalRealValue, goodsAmount);
                ExecuteGoodsEntity canUseGoods = boToEntity(goodsBo, availableCount, goodsAmount, JoinTypeEnum.CALR, context.getCalModel());
                canUseGoods.setCoupons(CollUtil.newArrayList(couponResultEntity));
                canUseGoods.setCouponActualReceiptAmount(sumCouponRealValue(CollUtil.newArrayList(couponResultEntity)));
                couponGoods.add(canUseGoods);
                // calrCount tracks gift units collected so far, shrinking the amount still needed
                // from the next item.
                calrCount = NumberUtil.add(calrCount, availableCount);

                if (coupled) {
                    context.getIntersectionCountMap().put(uniKey, BigDecimal.ZERO);
                }
            }

            // The scan reached the end without a break, so the gift quantity was not met; this
            // coupon and all later ones are not committed.
            if (i >= itemGoods.size()) {
                return;
            }

            // Writes the coupon's value onto the caller's CouponBo, which is visible outside this
            // calculation.
            couponBo.setPromotionAmount(couponTotalRealValue);
            context.setPromotionAmount(NumberUtil.add(context.getPromotionAmount(), couponTotalRealValue));
            // addAll copies the picked entities into the shared list before couponGoods is cleared
            // on the next pass.
            context.getPromotionGoodList().addAll(couponGoods);

            // Only a fully filled coupon advances usedCount, which both selects the next coupon
            // and sizes the result list.
            context.setUsedCount(context.getUsedCount() + 1);
        }
    }

    /**
     * 商品优惠金额
     *
     * @param goodsBo
     * @param calrCount
     * @param calData
     * @return
     */
    private static BigDecimal goodsPromotionAmount(GoodsBo goodsBo, BigDecimal calrCount, CalrData calData) {
        // The unit price is the item's remaining calculable price after the context's promotion
        // parts.
        BigDecimal goodsPrice = GoodsUtil.getLessCalrPrice(goodsBo,calData.getPromotionParts());
        // Scaled to 2 places, HALF_UP. Example: 3 units at 3.335 give 10.005, which becomes 10.01.
        return NumberUtil.mul(calrCount, goodsPrice).setScale(2, RoundingMode.HALF_UP);
    }

    @Data
    public static class BuyGiveContext {
        // 循环[优惠]的商品 - 已排序
        private List<GoodsBo> discountGoodsList;
        // 循环[条件]商品 - 已排序
        private List<GoodsBo> goodsList;
        // 可重叠[条件&优惠]商品  key:商品唯一标识，value:剩余可用数量
        private Map<String, BigDecimal> intersectionCountMap;
        // 本次可计算最大数量
        private Integer unUsdCount;
        // 循环[优惠券]
        private List<CouponBo> coupons;
        // 每张券优惠门槛
        private BigDecimal ruleCalrCondition;
        //计算模型
        private CalrData calModel;
        // 每张券优惠数量
        private BigDecimal ruleValue;
        // 优惠金额
        private BigDecimal promotionAmount = BigDecimal.ZERO;
        // 优惠商品列表
        private List<ExecuteGoodsEntity> promotionGoodList = new ArrayList<>();
        // 已发券数
        private Integer usedCount = 0;

        /**
         * The parameter order is ruleValue then ruleCalrCondition, the reverse of the per-coupon
         * condition-then-gift order; callers must pass gift units second and condition units
         * third.
         */
        public BuyGiveContext(CalrData calModel, BigDecimal ruleValue, BigDecimal ruleCalrCondition, List<CouponBo> coupons) {
            this.calModel = calModel;
            this.ruleValue = ruleValue;
            this.ruleCalrCondition = ruleCalrCondition;
            this.coupons = coupons;
        }
    }
}
