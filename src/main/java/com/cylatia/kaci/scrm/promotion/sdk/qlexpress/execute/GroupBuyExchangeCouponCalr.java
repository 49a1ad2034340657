/*
 * Settles group-buy exchange coupons, where each coupon redeems one whole unit of a goods line and
 * is worth that unit's share of the line's remaining calculable amount. calr first checks the
 * coupons. It reorders goods and coupons so that goods naming a coupon meet that coupon near the
 * front of the list. It then caps the coupon count by total goods quantity, by calUseCouponCount,
 * by coupons already used by earlier promotions and by the customer limit. Finally it walks the
 * goods, taking coupons from the front of the shared coupon list through a running index, and
 * moveCouponToEnd pushes the coupons of skipped goods behind that index.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.LimitValidResult;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * 团购兑换券结算
 **/
@SuppressWarnings("Duplicates")
public class GroupBuyExchangeCouponCalr extends BaseCouponCalr {


    public static ExecuteCalrResultEntity calr(CalrData calrData) {
        // The result entity comes from calrData and is filled in and returned on every path,
        // failures included.
        ExecuteCalrResultEntity result = calrData.get计算结果();

        if (!check(calrData)) {
            result.setCalrResult(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getCode());
            result.setErrorMsg(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getName());
            return result;
        }

        setPromotionName(result, calrData.getCurrent());

        // Passed as the rule value to every calUseCouponCount call and recorded as the result's
        // rule condition.
        BigDecimal ruleValue = new BigDecimal("0.01");

        BigDecimal totalAmount = getTotal(null, calrData);
        List<CouponBo> coupons = calrData.getCoupons();
        //商品按价格排序，有指定券的商品优先使用指定券。
        List<GoodsBo> sortedByGoods = sortByPrice(calrData.get商品列表(), calrData.getOptimalRule(), calrData);

        //需要处理商品有指定券的情况
        List<GoodsBo> assignCouponGoods = sortedByGoods.stream().filter(a -> Objects.nonNull(a.getCouponId())).collect(Collectors.toList());
        // Example: goods A (names c1), B (none), C (names c9, absent); coupons c1, c2. This yields
        // goods A, B, C and coupons c1, c2, so matched goods and their coupons lead both lists,
        // and goods whose named coupon is missing fall in with the unassigned goods.
        if (CollUtil.isNotEmpty(assignCouponGoods)) {
            //处理过的商品列表
            List<GoodsBo> handleGoods = new ArrayList<>(sortedByGoods.size());

            List<CouponBo> handleCoupons = new ArrayList<>(assignCouponGoods.size());

            // The merge function keeps the first coupon on a duplicate ID, so toMap does not throw
            // IllegalStateException.
            Map<Long, CouponBo> couponMap = coupons.stream().collect(Collectors.toMap(CouponBo::getCouponId, a -> a, (k1, k2) -> k1));

            //未指定券的商品列表
            List<GoodsBo> notAssignGoods = sortedByGoods.stream().filter(a -> Objects.isNull(a.getCouponId())).collect(Collectors.toList());

            //已被指定的券ID列表
            List<Long> assigedCouponList = sortedByGoods.stream().filter(a -> Objects.nonNull(a.getCouponId())).map(GoodsBo::getCouponId).collect(Collectors.toList());

            //未被指定的券列表
            List<CouponBo> noAssignCoupons = coupons.stream().filter(a -> !assigedCouponList.contains(a.getCouponId())).collect(Collectors.toList());


            for (GoodsBo assignCouponGood : assignCouponGoods) {
                CouponBo couponBo = couponMap.get(assignCouponGood.getCouponId());
                if (Objects.isNull(couponBo)) {
                    notAssignGoods.add(assignCouponGood);
                } else {
                    handleGoods.add(assignCouponGood);
                    handleCoupons.add(couponBo);

                }
            }


            //将之前处理好的券和未被指定的券放一块

            handleCoupons.addAll(noAssignCoupons);

            handleGoods.addAll(notAssignGoods);

            // From here on both working lists are the reordered ones, and all later indexing into
            // coupons relies on this order.
            coupons = handleCoupons;
            sortedByGoods = handleGoods;
        }


        // Example: quantities 2.5 and 1 sum to 3.5, and intValue gives 3; if calUseCouponCount
        // allows 5, maxCouponCount is 3.
        int[] arr = new int[2];
        BigDecimal goodsCount = sortedByGoods.stream().map(a -> a.getBuyCount()).reduce(BigDecimal.ZERO, (a, b) -> a.add(b));
        int totalUseCouponCount = calUseCouponCount(coupons.size(), totalAmount, ruleValue, calrData);


        arr[0] = goodsCount.intValue();
        arr[1] = totalUseCouponCount;
        int maxCouponCount = NumberUtil.min(arr);

        int historyCouponCount = 0;
        //没有执行历史时，需要考虑历史叠加
        if (Objects.isNull(calrData.getExecuteHistory())) {
            //判断可用券数量
            ExecuteCalrResultEntity historyPromotions = getHistoryPromotionAmount(calrData);

            // The count is recomputed over current plus historical coupons against the original
            // total, and the historical ones are then subtracted. Example: 2 used before and 3
            // allowed overall leaves at most 1 now; 2 or fewer allowed leaves 0.
            BigDecimal promotionAmount = getHistoryPromotionAmount(historyPromotions);
            historyCouponCount = getHistoryCouponCount(calrData);

            int historyTotalUseCouponCount = calUseCouponCount(coupons.size() + historyCouponCount,
                    getOriginalTotal(calrData, totalAmount, promotionAmount), ruleValue, calrData);
            int[] arr1 = new int[2];
            arr1[0] = goodsCount.intValue();
            arr1[1] = historyTotalUseCouponCount;
            int historyMaxCouponCount = NumberUtil.min(arr1);
            if (historyMaxCouponCount > historyCouponCount) {
                maxCouponCount = NumberUtil.min(new int[]{maxCouponCount, historyMaxCouponCount - historyCouponCount});
            } else {
                maxCouponCount = 0;
            }

            //移除使用当前活动的商品

            sortedByGoods = sortedByGoods.stream().filter(goodsBo -> {

                if (CollUtil.isEmpty(goodsBo.getExecuteHistorys())) {
                    return true;
                }

                for (GoodsPromotionBo h : goodsBo.getExecuteHistorys()) {
                    if (h.getPromotionId().equals(result.getPromotionId())) {
                        return false;
                    }
                }
                return true;
            }).collect(Collectors.toList());


        }


        //筛选剩余可计算金额大于0的商品
        List<GoodsBo> canShareGoods = sortedByGoods.stream().filter(a -> GoodsUtil.getLessCalrAmount(a, calrData.getPromotionParts()).compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
        // An assigned line with nothing left to calculate will not consume its coupon, so that
        // coupon is moved to the tail and the front of the list keeps only coupons for goods that
        // are processed.
        for (GoodsBo assignCouponGood : assignCouponGoods) {
            if (!canShareGoods.contains(assignCouponGood)) {
                moveCouponToEnd(coupons, assignCouponGood.getCouponId(), 0);
            }
        }

        //查询用户可使用的数量
        LimitValidResult limitValidResult = getCustomerLimitCount(calrData, historyCouponCount, maxCouponCount, coupons);

        // Stops with the limit's fail reason when the check fails or allows zero coupons.
        if (!limitValidResult.isSuccess() || limitValidResult.getMaxDeductCount().intValue() <= 0) {
            result.setCalrResult(CalrResultEnum.COUPON_LIMIT_FAIL.getCode());
            result.setErrorMsg(limitValidResult.getFailReason());
            return result;
        }


        Integer currentLimitCount = limitValidResult.getMaxDeductCount();
        BigDecimal totalPromotionAmount = BigDecimal.ZERO;
        List<ExecuteGoodsEntity> executeGoodsEntities = new ArrayList<>();

        // useCouponCount counts coupons granted so far. alreadyUseCouponCount is the index in
        // coupons where the next line starts taking its coupons, and it advances by the same
        // amount.
        AtomicInteger useCouponCount = new AtomicInteger(0);
        //已经被使用的券数

        Integer alreadyUseCouponCount = 0;
        for (GoodsBo goodsBo : canShareGoods) {

            //已使用的券的数量
            int intUseCouponCount = useCouponCount.get();

            if (intUseCouponCount >= currentLimitCount) {
                break;
            }

            // A line below one unit cannot take a whole coupon. Its named coupon, if any, is
            // pushed behind the current index so the next line does not pick it up.
            if (goodsBo.getBuyCount().compareTo(BigDecimal.ONE) < 0) {
                moveCouponToEnd(coupons, goodsBo.getCouponId(), alreadyUseCouponCount);
                continue;
            }

            ExecuteGoodsEntity egb;

            List<CouponResultEntity> couponResultEntities = new ArrayList<>();
            int couponRemainCount = currentLimitCount - intUseCouponCount;

            //最极端的情况是一个商品的数量可以使用光剩余的兑换券
            if (goodsBo.getBuyCount().intValue() >= couponRemainCount) {
                // This line can use up every remaining coupon. The discount is getRate of the
                // line's remaining amount and quantity, times the remaining coupon count, rounded
                // up to 2 decimals; for example, 9.991 becomes 10.00.
                BigDecimal goodsRate = getRate(GoodsUtil.getLessCalrAmount(goodsBo, calrData.getPromotionParts()), goodsBo.getBuyCount());

                //结算份数
                BigDecimal calrCount = BigDecimal.valueOf(couponRemainCount);

                //取两位小数，向上取整
                BigDecimal promotionAmount = NumberUtil.mul(goodsRate, calrCount).setScale(2, BigDecimal.ROUND_UP);

                totalPromotionAmount = totalPromotionAmount.add(promotionAmount);

                useCouponCount.getAndAdd(couponRemainCount);

                egb = boToEntity(goodsBo, calrCount, promotionAmount, JoinTypeEnum.CALR, calrData);

                // Each coupon gets the share rounded half-up, and the last coupon gets whatever is
                // left, so the shares add up exactly. Example: 10.00 over 3 coupons gives 3.33,
                // 3.33 and 3.34.
                BigDecimal couPonPromotionAmount = NumberUtil.div(promotionAmount, couponRemainCount, 2, RoundingMode.HALF_UP);

                //遍历券的集合，进行优惠金额分摊
                for (int j = 0; j < couponRemainCount; j++) {

                    //最外层循环游标只加一次；当前循环变量不能变
                    CouponBo couponBo = coupons.get(alreadyUseCouponCount + j);
                    if (j == couponRemainCount - 1) {
                        couponBo.setPromotionAmount(promotionAmount);
                    } else {
                        couponBo.setPromotionAmount(couPonPromotionAmount);
                        promotionAmount = NumberUtil.sub(promotionAmount, couPonPromotionAmount);
                    }
                    couponResultEntities.add(buildCouponEntity(couponBo));
                }

                egb.setCoupons(couponResultEntities);
                egb.setCouponActualReceiptAmount(sumCouponRealValue(couponResultEntities));

                // Moves the index past the coupons this line took, so the next line starts on
                // fresh coupons.
                alreadyUseCouponCount = alreadyUseCouponCount + couponRemainCount;
            } else {


                //已部分购买计算
                BigDecimal calrCount = goodsBo.getBuyCount().setScale(0, BigDecimal.ROUND_DOWN);
                // Only whole units are discounted, with the fraction floored. Example: a quantity
                // of 2.5 with 5 coupons remaining uses 2 coupons. The quantity is at least 1 here,
                // so calrCount is never zero in the division below.
                useCouponCount.getAndAdd(calrCount.intValue());

                //需要以计算份数来计算金额，不然优惠金额包含小数商品部分
                BigDecimal calrAmount = NumberUtil.mul(getRate(GoodsUtil.getLessCalrAmount(goodsBo,calrData.getPromotionParts()),
                        goodsBo.getBuyCount()), calrCount).setScale(2, BigDecimal.ROUND_HALF_UP);

                // Rate times whole units, rounded half-up, so the fractional unit adds no
                // discount.
                totalPromotionAmount = NumberUtil.add(totalPromotionAmount, calrAmount);

                egb = boToEntity(goodsBo, calrCount, calrAmount, JoinTypeEnum.CALR, calrData);


                //按券数均摊金额
                BigDecimal couponAmount = NumberUtil.div(calrAmount, calrCount, 2, RoundingMode.HALF_UP);
                int couponUseCount = calrCount.intValue();
                for (int j = 0; j < couponUseCount; j++) {
                    CouponBo couponBo = coupons.get(alreadyUseCouponCount + j);
                    // As in the other branch, the last coupon takes the remainder so the coupon
                    // amounts sum to calrAmount.
                    if (j == couponUseCount - 1) {
                        couponBo.setPromotionAmount(calrAmount);
                    } else {
                        //最外层循环游标只加一次；当前循环变量不能变
                        couponBo.setPromotionAmount(couponAmount);
                        calrAmount = NumberUtil.sub(calrAmount, couponAmount);
                    }
                    couponResultEntities.add(buildCouponEntity(couponBo));
                }

                egb.setCoupons(couponResultEntities);
                egb.setCouponActualReceiptAmount(sumCouponRealValue(couponResultEntities));

                // For a non-negative quantity, intValue equals the floored calrCount, so the index
                // advances by exactly the coupons used.
                alreadyUseCouponCount = alreadyUseCouponCount + goodsBo.getBuyCount().intValue();

            }


            executeGoodsEntities.add(egb);

        }


        // Reached when no processed line produced a positive discount.
        if (totalPromotionAmount.compareTo(BigDecimal.ZERO) <= 0) {
            result.setCalrResult(-1);
            result.setErrorMsg("没有找到符合兑换的商品");
            return result;
        }

        result.setPromotionAmount(totalPromotionAmount);
        result.setRuleCondition(ruleValue);
        result.setGoods(executeGoodsEntities);

        // Builds the result's coupon list using the customer limit count as the size argument.
        result.setCoupons(buildCouponEntityList(coupons, currentLimitCount));

        return result;
    }


    /**
     * Removes the first coupon at or after fromIndex whose ID matches and appends it to the end. A
     * null ID or no match leaves the list unchanged, and coupons before fromIndex, already
     * consumed, are never moved.
     */
    private static void moveCouponToEnd(List<CouponBo> coupons, Long couponId, int fromIndex) {
        if (Objects.isNull(couponId)) {
            return;
        }
        for (int i = fromIndex; i < coupons.size(); i++) {
            if (couponId.equals(coupons.get(i).getCouponId())) {
                coupons.add(coupons.remove(i));
                return;
            }
        }
    }

    /**
     * Only replaces the name and ID when the result still carries the fixed default label and the
     * current engine entry has a non-blank name.
     */
    private static void setPromotionName(ExecuteCalrResultEntity executeCalrResultEntity, EngineBo current) {
        if (!"团购商品劵".equals(executeCalrResultEntity.getPromotionName())) {
            return;
        }
        if (StringUtils.isNotBlank(current.getPromotionName())) {
            executeCalrResultEntity.setPromotionName(current.getPromotionName());
            executeCalrResultEntity.setPromotionId(current.getPromotionId());
        }

    }
}
