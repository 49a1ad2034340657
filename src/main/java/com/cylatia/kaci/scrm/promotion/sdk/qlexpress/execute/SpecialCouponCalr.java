/*
 * Computes a special-price coupon, where each eligible unit is discounted by its calculation price
 * minus its promotion price and the total is credited to coupons. calr caps the usable coupon
 * count three ways: by the threshold, by units when only part of the goods count, and by coupons
 * already used. It then checks the personal limit and hands off to calrTotalGoods or
 * calrPartGoods. Both branches write into the shared result object taken from calrData and spread
 * the total over goods with shareCouponRealValue. They deduct limit counts last, so every failure
 * returns before any deduction.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.LimitValidResult;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 特价券计算
 *
 **/
public class SpecialCouponCalr extends BaseCouponCalr {

    /**
     * 特价券计算：先算出可用券张数，再校验个人限制，最后按全部商品或部分商品计算优惠
     */
    public static ExecuteCalrResultEntity calr(BigDecimal promotionBuyCount,
                                              BigDecimal rateRule, BigDecimal fullReduce, CalrData calrData) {
        // The result object belongs to calrData, and every return path, whether success or
        // failure, hands back this same instance with the code, message or amounts filled in.
        ExecuteCalrResultEntity executeCalrResultEntity = calrData.get计算结果();
        //检查重复计算 - 特价券类的只允许计算一次
        if (!check(calrData)) {
            executeCalrResultEntity.setCalrResult(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getCode());
            executeCalrResultEntity.setErrorMsg(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getName());
            return executeCalrResultEntity;
        }

        BigDecimal theoryJoinAmount = BigDecimal.ZERO;
        // getTotal with a null first argument gives the amount checked against the coupon
        // threshold, and calUseCouponCount turns it into how many of the supplied coupons qualify.
        BigDecimal salePrice = getTotal(null, calrData);
        List<CouponBo> couponBoList = calrData.getCoupons();
        //可用券，符合门槛条件的
        int usableCouponCount = calUseCouponCount(couponBoList.size(), salePrice, promotionBuyCount, calrData);

        //假设所有的商品都参与券-计算优惠，再根据参与每个券-计算优惠的商品数量，计算需要的券的张数
        //考虑使用券(用)的个数，取较小值
        BigDecimal totalBuyCount = calrData.get总数量();
        //当计算规则为部分商品时，需要根据每个参与券-计算优惠的商品数量进行计算
        if (!CalrRuleEnum.ALL_GOODS.getCode().equals(calrData.getCalrRule())) {
            // Coupons needed to cover all units, rounded up: 7 units at 3 units per coupon give
            // 7/3 → 3 coupons, and the usable count drops to this value only if it is smaller.
            int useCountByBuyCount = NumberUtil.div(totalBuyCount, new BigDecimal(calrData.getExt().getJoinGoodsCalrCount() + ""), 0, RoundingMode.UP).intValue();
            //取小值
            usableCouponCount = NumberUtil.min(useCountByBuyCount, usableCouponCount);
        }

        //已使用的历史券数量
        int historyUsedCouponCount = 0;
        //没有执行历史时，按原始总额和历史用券数重新计算可用券数
        if (Objects.isNull(calrData.getExecuteHistory())) {
            // Without execution history, the count is recomputed against the total before earlier
            // promotions, adding the historical coupons both to the coupon pool and to the
            // threshold check.
            BigDecimal historyPromotionAmount = getHistoryPromotionAmount(getHistoryPromotionAmount(calrData));
            int historyCouponCount = getHistoryCouponCount(calrData);
            BigDecimal originalTotalAmount = getOriginalTotal(calrData, salePrice, historyPromotionAmount);
            int originalCouponCount = calUseCouponCount(couponBoList.size()+historyCouponCount, originalTotalAmount, promotionBuyCount, calrData);
            // Only the coupons the original total still supports beyond those already used remain:
            // original 5, used 2 and usable 4 give min(4, 3) = 3, while original 2 or fewer with 2
            // used give 0.
            usableCouponCount = originalCouponCount > historyCouponCount ? 
                    NumberUtil.min(usableCouponCount, originalCouponCount - historyCouponCount) : 0;
            // Passing the used count lets the personal limit check include coupons already used;
            // when execution history exists it stays 0.
            historyUsedCouponCount = historyCouponCount;
        }

        //检查是否限制个人限购.
        LimitValidResult limitValidResult = getCustomerLimitCount(calrData, historyUsedCouponCount, usableCouponCount, couponBoList);
        // A zero or negative allowed count is treated as a limit failure too, and the message
        // comes from the limit result rather than from the enum.
        if (!limitValidResult.isSuccess() || limitValidResult.getMaxDeductCount() <= 0) {
            executeCalrResultEntity.setCalrResult(CalrResultEnum.COUPON_LIMIT_FAIL.getCode());
            executeCalrResultEntity.setErrorMsg(limitValidResult.getFailReason());
            return executeCalrResultEntity;
        }

        // limitMaxCount only feeds the part-goods branch, so in the all-goods branch every
        // eligible unit is discounted regardless of how many coupons are allowed.
        int limitMaxCount = limitValidResult.getMaxDeductCount();
        if (CalrRuleEnum.ALL_GOODS.getCode().equals(calrData.getCalrRule())) {
            return calrTotalGoods(calrData, couponBoList);
        } else {
            return calrPartGoods(calrData, couponBoList, limitMaxCount, calrData.getExt().getJoinGoodsCalrCount());
        }
    }

    /**
     * 计算所有有资格计算的商品
     *
     * @param calrData    商品数据
     * @param couponBoList 可用券列表
     * @return ExecuteCalrResultEntity
     */
    private static ExecuteCalrResultEntity calrTotalGoods(CalrData calrData, List<CouponBo> couponBoList) {
        List<GoodsBo> goodsBoList = calrData.get商品列表();
        ExecuteCalrResultEntity executeCalrResultEntity = calrData.get计算结果();

        BigDecimal promotionAmount = BigDecimal.ZERO;
        List<ExecuteGoodsEntity> executeGoodsEntityList = new ArrayList();
        // Each goods line adds (calculation price − promotion price) × quantity, rounded half-up
        // to 2 decimals per line: 12.50 − 9.99 = 2.51 per unit, × 3 = 7.53.
        for (GoodsBo goodsBo : goodsBoList) {
            BigDecimal joinAmount = getCalrPrice(goodsBo, calrData);
            //特价不低于计算价时跳过
            if (goodsBo.getPromotionPrice().compareTo(joinAmount) >= 0) {
                continue;
            }
            //使用的商品数量
            BigDecimal buyCount = goodsBo.getBuyCount();
            //单件商品的优惠金额 = 计算价 - 特价
            BigDecimal goodsPromotionAmount = NumberUtil.sub(joinAmount, goodsBo.getPromotionPrice());
            //本次分摊的优惠
            BigDecimal useGoodsPromotionAmount = NumberUtil.mul(goodsPromotionAmount, buyCount).setScale(2, RoundingMode.HALF_UP);
            executeGoodsEntityList.add(boToEntity(goodsBo, buyCount, useGoodsPromotionAmount, JoinTypeEnum.CALR, calrData));
            promotionAmount = NumberUtil.add(promotionAmount, useGoodsPromotionAmount);
        }
        //没有商品资格享受优惠
        if (promotionAmount.compareTo(BigDecimal.ZERO) == 0) {
            executeCalrResultEntity.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
            executeCalrResultEntity.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
            return executeCalrResultEntity;
        }
        // All the discount is booked on one coupon. One coupon result is built and the whole total
        // is set on its first entry, which works only because setCoupons runs before get(0).
        List<CouponResultEntity> couponResultList = buildCouponEntityList(couponBoList, 1);
        shareCouponRealValue(couponResultList, executeGoodsEntityList, promotionAmount);
        executeCalrResultEntity.setCoupons(couponResultList);
        executeCalrResultEntity.getCoupons().get(0).setPromotionAmount(promotionAmount);
        executeCalrResultEntity.setGoods(executeGoodsEntityList);
        executeCalrResultEntity.setPromotionAmount(promotionAmount);
        //扣减优惠次数限制
        deductLimitCount(calrData, executeCalrResultEntity.getCoupons());
        return executeCalrResultEntity;
    }

    /**
     * 按照给定规则计算部分商品的优惠
     * 每张券最多优惠ruleValue件商品，按顺序把参与的商品数量依次分配到各张券上，并记录每张券的优惠金额
     *
     * @param calrData         商品数据
     * @param coupons 可用券列表
     * @param limitMaxCount    最多可用券张数
     * @param ruleValue        每张券参与的商品数量
     * @return ExecuteCalrResultEntity
     */
    private static ExecuteCalrResultEntity calrPartGoods(CalrData calrData, List<CouponBo> coupons, Integer limitMaxCount, Integer ruleValue) {
        ExecuteCalrResultEntity executeCalrResultEntity = calrData.get计算结果();
        // Goods are walked in the order sortByPrice returns for the optimal rule, so the unit cap
        // falls on whichever goods come first.
        List<GoodsBo> goodsBoList = sortByPrice(calrData.get商品列表(), calrData.getOptimalRule(), calrData);

        BigDecimal promotionAmount = BigDecimal.ZERO;
        List<ExecuteGoodsEntity> executeGoodsEntityList = new ArrayList();

        // Units that may still be discounted across all coupons: 2 coupons × 3 units each = 6.
        BigDecimal totalLimitCount = NumberUtil.mul(limitMaxCount, ruleValue);
        //记录每张券需要优惠的金额,<券序号，金额>
        Map<Integer, BigDecimal> couponPromotionAmountMap = new HashMap<>();
        BigDecimal everyFullNum = new BigDecimal(String.valueOf(ruleValue));
        //如果商品指定了券，优先按指定券计算
        List<GoodsBo> presetGoodsBoList = goodsBoList.stream().filter(goodsBo -> Objects.nonNull(goodsBo.getCouponId())).collect(Collectors.toList());
        List<CouponBo> presetCouponBoList;
        if (CollUtil.isNotEmpty(presetGoodsBoList)) {
            // Coupons are indexed by id, and when ids repeat the first coupon wins.
            Map<Long, CouponBo> couponBoListMap = coupons.stream().collect(Collectors.toMap(CouponBo::getCouponId, vo -> vo, (k1, k2) -> k1));
            //调整商品顺序：有对应券的商品在前，其余商品在后
            List<GoodsBo> otherGoodsBoList = goodsBoList.stream().filter(goodsBo -> Objects.isNull(goodsBo.getCouponId())).collect(Collectors.toList());
            goodsBoList = new ArrayList<>();
            presetCouponBoList = new ArrayList<>();
            // Matched goods keep their sorted order at the front, each adding its coupon to
            // presetCouponBoList, so a coupon named by two goods lines appears twice. Goods whose
            // coupon is not available are appended to the tail.
            for (GoodsBo goodsBo : presetGoodsBoList) {
                CouponBo couponBo = couponBoListMap.get(goodsBo.getCouponId());
                //指定的券不在可用券中，按普通商品处理
                if (Objects.isNull(couponBo)) {
                    otherGoodsBoList.add(goodsBo);
                    continue;
                }
                goodsBoList.add(goodsBo);
                presetCouponBoList.add(couponBo);
            }
            //可优惠数量不超过匹配到的券数量
            totalLimitCount = NumberUtil.min(new BigDecimal(presetCouponBoList.size()), totalLimitCount);
            goodsBoList.addAll(otherGoodsBoList);
        } else {
            // Without preset goods, coupons are credited in the order they were supplied.
            presetCouponBoList = coupons;
        }
        //当前券还需要的商品数量
        BigDecimal needFullBuyNum = everyFullNum;
        //当前券序号
        Integer pointer = 0;
        // needFullBuyNum and pointer track the coupon being filled. Discounted units go to the
        // current coupon until it holds ruleValue units, then to the next index, so the map keys
        // run 0, 1, 2… with no gaps.
        for (GoodsBo goodsBo : goodsBoList) {
            if (totalLimitCount.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
            BigDecimal joinAmount = getCalrPrice(goodsBo, calrData);
            //特价不低于计算价时跳过
            if (goodsBo.getPromotionPrice().compareTo(joinAmount) >= 0) {
                continue;
            }
            //使用的商品数量
            BigDecimal buyCount = goodsBo.getBuyCount();
            //单件商品的优惠金额
            BigDecimal everyGoodsPromotionAmount = NumberUtil.sub(joinAmount, goodsBo.getPromotionPrice());
            //本商品实际参与优惠的数量
            BigDecimal useBuyCount;
            boolean isBreak = false;
            //如果购买的商品数量大于剩余可优惠数量，只优惠剩余数量
            if (buyCount.compareTo(totalLimitCount) > 0) {
                BigDecimal useGoodsPromotionAmount = NumberUtil.mul(everyGoodsPromotionAmount, totalLimitCount).setScale(2, RoundingMode.HALF_UP);
                executeGoodsEntityList.add(boToEntity(goodsBo, totalLimitCount, useGoodsPromotionAmount, JoinTypeEnum.CALR, calrData));
                promotionAmount = NumberUtil.add(promotionAmount, useGoodsPromotionAmount);
                useBuyCount = totalLimitCount;
                //可以结束了
                isBreak = true;
            } else {
                BigDecimal useGoodsPromotionAmount = NumberUtil.mul(everyGoodsPromotionAmount, buyCount).setScale(2, RoundingMode.HALF_UP);
                executeGoodsEntityList.add(boToEntity(goodsBo, buyCount, useGoodsPromotionAmount, JoinTypeEnum.CALR, calrData));
                promotionAmount = NumberUtil.add(promotionAmount, useGoodsPromotionAmount);
                totalLimitCount = NumberUtil.sub(totalLimitCount, buyCount);
                useBuyCount = buyCount;
            }
            // Splits this line's discounted units against what the current coupon still needs,
            // whether that is exactly enough, more than enough or not enough.
            if (useBuyCount.compareTo(needFullBuyNum) == 0) {
                //刚好用满当前券
                setCouponPromotionAmount(pointer, useBuyCount, everyGoodsPromotionAmount, couponPromotionAmountMap);
                pointer++;
                needFullBuyNum = everyFullNum;
            } else if (useBuyCount.compareTo(needFullBuyNum) > 0) {
                //先用满当前券，再依次分配到后续的券
                int nextPointer = pointer + 1;
                // Example with ruleValue 3, a current coupon needing 2 and 7 units: coupon 0 gets
                // 2 and the remaining 5 fill one whole coupon (index 1). That leaves 2 for index
                // 2, which then needs 1 more and becomes the current coupon.
                setCouponPromotionAmount(pointer, needFullBuyNum, everyGoodsPromotionAmount, couponPromotionAmountMap);
                BigDecimal restBuyCount = NumberUtil.sub(useBuyCount, needFullBuyNum);
                BigDecimal fullCouponCount = NumberUtil.div(restBuyCount, everyFullNum, 0, RoundingMode.DOWN);
                if (fullCouponCount.compareTo(BigDecimal.ZERO) > 0) {
                    for (int i = 0; i < fullCouponCount.intValue(); i++) {
                        setCouponPromotionAmount(nextPointer, everyFullNum, everyGoodsPromotionAmount, couponPromotionAmountMap);
                        nextPointer++;
                    }
                }
                BigDecimal leftBuyCount = NumberUtil.sub(restBuyCount, NumberUtil.mul(fullCouponCount, everyFullNum));
                if (leftBuyCount.compareTo(BigDecimal.ZERO) > 0) {
                    setCouponPromotionAmount(nextPointer, leftBuyCount, everyGoodsPromotionAmount, couponPromotionAmountMap);
                    needFullBuyNum = NumberUtil.sub(everyFullNum, leftBuyCount);
                } else {
                    needFullBuyNum = everyFullNum;
                }
                // When nothing is left over, nextPointer already points past the last filled
                // coupon, so the next goods line starts a fresh coupon there.
                pointer = nextPointer;
            } else {
                //不够用满当前券
                setCouponPromotionAmount(pointer, useBuyCount, everyGoodsPromotionAmount, couponPromotionAmountMap);
                needFullBuyNum = NumberUtil.sub(needFullBuyNum, useBuyCount);
            }
            // Breaking only here ensures the capped units are credited to coupons before the loop
            // ends.
            if (isBreak) {
                break;
            }
        }
        //没有商品资格享受优惠
        if (promotionAmount.compareTo(BigDecimal.ZERO) == 0) {
            executeCalrResultEntity.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
            executeCalrResultEntity.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
            return executeCalrResultEntity;
        }
        // One coupon result is built per credited index, and entries are paired with map amounts
        // by position, so the i-th coupon gets the amount stored for index i.
        List<CouponResultEntity> couponResultList = buildCouponEntityList(presetCouponBoList, couponPromotionAmountMap.size());
        executeCalrResultEntity.setCoupons(couponResultList);
        //标记所有券的优惠金额
        Integer index = 0;
        for (CouponResultEntity couponResultEntity : executeCalrResultEntity.getCoupons()) {
            couponResultEntity.setPromotionAmount(couponPromotionAmountMap.get(index));
            index++;
        }
        shareCouponRealValue(couponResultList, executeGoodsEntityList, promotionAmount);
        executeCalrResultEntity.setGoods(executeGoodsEntityList);
        executeCalrResultEntity.setPromotionAmount(promotionAmount);
        //扣减优惠次数限制
        deductLimitCount(calrData, executeCalrResultEntity.getCoupons());
        return executeCalrResultEntity;
    }

    /**
     * 累加指定券的优惠金额
     */
    private static void setCouponPromotionAmount(Integer couponIndex, BigDecimal count, BigDecimal everyGoodsPromotionAmount,
                                                 Map<Integer, BigDecimal> couponPromotionAmountMap) {
        // Each slice is rounded to 2 decimals before it is added, so a coupon's sum can differ by
        // rounding from the goods line amount. The first credit for an index adds to the absent
        // entry, which NumberUtil.add treats as zero.
        couponPromotionAmountMap.put(couponIndex,
                NumberUtil.add(couponPromotionAmountMap.get(couponIndex), NumberUtil.mul(everyGoodsPromotionAmount, count).setScale(2, RoundingMode.HALF_UP)));
    }
}
