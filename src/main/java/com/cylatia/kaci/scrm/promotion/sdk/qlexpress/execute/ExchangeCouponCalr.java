/*
 * Computes an exchange-coupon promotion, where each coupon exchanges a fixed quantity of a goods.
 * That quantity is one unit, or ruleValue for weighed exchange, and the discount is the goods'
 * value for the exchanged quantity. calr puts goods pinned to a coupon first and caps the coupon
 * count by goods quantity, coupon bounds, earlier executions and customer limits. It then walks
 * the goods, takes coupons in list order from a running index and splits each goods' amount across
 * them. The chosen CouponBo objects are changed in place with their share, and the customer limit
 * is deducted at the end.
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
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class ExchangeCouponCalr extends BaseCouponCalr {

    public static ExecuteCalrResultEntity calr(BigDecimal ruleCondition, BigDecimal ruleValue,
                                               BigDecimal realValue, CalrData calrData) {

        // This one entity is returned on every path, whether it succeeds or fails, with the
        // outcome written into it.
        ExecuteCalrResultEntity r = calrData.get计算结果();

        // 每笔只能使用一张优惠券 校验
        boolean success = check(calrData);
        if (!success) {
            r.setCalrResult(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getCode());
            r.setErrorMsg(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getName());
            return r;
        }

        // buyCount is the quantity one coupon exchanges. ruleCalrCondition is added to each goods'
        // bought quantity before it is measured against buyCount.
        BigDecimal buyCount = BigDecimal.ONE;
        BigDecimal ruleCalrCondition = BigDecimal.ZERO;
        //称重兑换
        if (CalrRuleEnum.WEIGH_EXCHANGE.getCode().equals(calrData.getCalrRule())) {
            ruleCalrCondition = calrData.getExt().getRuleCalrCondition();
            buyCount = ruleValue;
        }

        //计算优惠金额
        BigDecimal totalPromotion = BigDecimal.ZERO;

        // 计算需要计算的商品总金额
        BigDecimal originalTotal = getTotal(null, calrData);

        List<CouponBo> coupons = calrData.getCoupons();

        //按照定价金额排序
        List<GoodsBo> goods = calrData.get商品列表();
        List<GoodsBo> sortedGoods = sortByPrice(goods, calrData.getOptimalRule(), calrData);
        List<GoodsBo> useCouponGoods = sortedGoods.stream().filter(bo -> Objects.nonNull(bo.getCouponId())).collect(Collectors.toList());

        // 如果有商品指定了券，就按照商品包含的券ID进行排序
        if (CollUtil.isNotEmpty(useCouponGoods)) {
            // If two coupons share an id, the first one is kept.
            Map<Long, CouponBo> couponMap = coupons.stream().collect(Collectors.toMap(CouponBo::getCouponId, item -> item, (a, b) -> a));
            List<GoodsBo> notIncludeCouponGoods = sortedGoods.stream().filter(bo -> Objects.isNull(bo.getCouponId())).collect(Collectors.toList());
            List<Long> couponIds = sortedGoods.stream().filter(bo -> Objects.nonNull(bo.getCouponId())).map(GoodsBo::getCouponId).collect(Collectors.toList());
            // cs holds the coupons that no goods names; they go after the pinned coupons.
            List<CouponBo> cs = coupons.stream().filter(item -> !couponIds.contains(item.getCouponId())).collect(Collectors.toList());
            sortedGoods = new ArrayList<>();
            coupons = new ArrayList<>();
            // Pinned goods whose coupon is present lead sortedGoods, and their coupons lead
            // coupons in the same order. Goods that name an absent coupon join the unpinned goods
            // at the end.
            for (GoodsBo bo : useCouponGoods) {
                CouponBo couponBo = couponMap.get(bo.getCouponId());
                if (Objects.isNull(couponBo)) {
                    notIncludeCouponGoods.add(bo);
                } else {
                    sortedGoods.add(bo);
                    coupons.add(couponBo);
                }
            }
            coupons.addAll(cs);
            sortedGoods.addAll(notIncludeCouponGoods);
        }

        //计算最大兑换次数 以商品购买数为准(且不跨商品)
        BigDecimal maxCount = getGoodsMaxExchangeCount(sortedGoods, buyCount, ruleCalrCondition);

        //计算最大使用券数量
        int maxUseCouponCount = calUseCouponCount(coupons.size(), originalTotal, ruleCondition, calrData);
        // The run may use no more coupons than both the goods quantities and the coupon bound
        // allow.
        int count = NumberUtil.min(maxCount.intValue(), maxUseCouponCount);

        //未指定本次执行历史时，按历史用券数量和历史优惠金额重新计算最大执行数量，最终计算出本次可执行数量
        int hasGiveCount = 0;
        if (Objects.isNull(calrData.getExecuteHistory())) {
            //计算最终可用券数量
            ExecuteCalrResultEntity historyPromotionAmount = getHistoryPromotionAmount(calrData);
            BigDecimal totalAmount = getHistoryPromotionAmount(historyPromotionAmount);

            hasGiveCount = getHistoryCouponCount(calrData);

            // The coupon bound is recomputed as if the history's coupons were still in hand. It is
            // measured against the total adjusted by the history's promotion amount.
            int countByCoupon = calUseCouponCount(coupons.size() + hasGiveCount, getOriginalTotal(calrData, originalTotal, totalAmount), ruleCondition, calrData);
            int countByMax = maxCount.intValue();

            int max = NumberUtil.min(countByCoupon, countByMax);
            // Only the part above the history count is left for this run. For example, maxCount 5,
            // countByCoupon 4 and history 1 give max 4, so at most 3 more coupons are used.
            if (max > hasGiveCount) {
                count = NumberUtil.min(count, max - hasGiveCount);
            }else {
                count = 0;
            }

            //过滤命中历史满减的商品
            sortedGoods = sortedGoods.stream().filter(item -> {
                if (CollUtil.isEmpty(item.getExecuteHistorys())) {
                    return true;
                }

                boolean flag = true;
                for (GoodsPromotionBo goodsPromotionBo : item.getExecuteHistorys()) {
                    // A goods that already has a history entry for this promotion is dropped so it
                    // is not exchanged twice.
                    if (goodsPromotionBo.getPromotionId().equals(r.getPromotionId())) {
                        flag = false;
                        break;
                    }
                }

                return flag;
            }).collect(Collectors.toList());
        }

        // 本次执行实际会使用的可用商品
        List<GoodsBo> realUseGoods = sortedGoods.stream()
                .filter(item -> GoodsUtil.getLessCalrAmount(item, calrData.getPromotionParts()).compareTo(BigDecimal.ZERO) > 0)
                .collect(Collectors.toList());

        // The count is checked against the customer's limit; the returned maxDeductCount, not
        // count, sets how many coupons this run places.
        LimitValidResult result = getCustomerLimitCount(calrData, hasGiveCount, count, coupons);
        if (!result.isSuccess() || result.getMaxDeductCount().intValue() <= 0) {
            r.setCalrResult(CalrResultEnum.COUPON_LIMIT_FAIL.getCode());
            r.setErrorMsg(result.getFailReason());
            return r;
        }

        //如果客户标签限额消耗张数<实际可用优惠券张数则兑换张数只能等于，限额消耗张数
        int needCount;
        int customerCount = result.getMaxDeductCount();
        needCount = customerCount;

        BigDecimal calrTotalAmount = BigDecimal.ZERO;

        List<ExecuteGoodsEntity> executeGoodsEntities = new ArrayList<>();
        //所有商品使用的券数量
        AtomicInteger useCouponCounts = new AtomicInteger(0);
        // beginIndex is the position in coupons where the next goods starts taking coupons, so
        // each coupon goes to one goods only.
        Integer beginIndex = 0;
        for (GoodsBo bo : realUseGoods) {
            if (useCouponCounts.get() >= needCount) {
                break;
            }
            //计算本商品需要兑换次数
            BigDecimal exchangeCount;
            //计算需要本商品需要兑换金额
            BigDecimal exchangeAmount;
            //计算本商品的券的数量
            int useCouponCount;

            //购买数加称重条件不足一次兑换时跳过
            BigDecimal buyTotal = NumberUtil.add(bo.getBuyCount(), ruleCalrCondition);
            // Skips goods that cannot fill one exchange, such as 0.3 bought against a buyCount of
            // 0.5 with no extra.
            if (buyTotal.compareTo(buyCount) < 0) {
                continue;
            }

            //计算本商品需要兑换的张数，直接乘以每次兑换数量即可，不允许超出有效使用数量，特殊处理称重商品
            //这里不采用精确计算，按照固定次数进行兑换，且当实际称重数小于购买数时，按照实际称重数量兑换，其他情况算够兑换次数
            int calExchangeCount;
            BigDecimal lessCalrAmount;
            List<CouponResultEntity> thisGoodsUseCoupons = new ArrayList<>();

            // last is the number of coupons still to place, and exchangeCount is the quantity they
            // need.
            int last = needCount - useCouponCounts.get();
            BigDecimal lastCount = new BigDecimal(last + "");
            exchangeCount = NumberUtil.mul(lastCount, buyCount); // 商品全量需要兑换的次数
            //购买数 >= 本商品需要兑换的数量 Tip: 这里说明该商品计算金额有 多的剩余，需要根据当前金额计算商品兑换比例
            if (buyTotal.compareTo(exchangeCount) >= 0) {
                // This goods can take every remaining coupon, so the loop stops at its next check.
                useCouponCount = last;
                if (bo.getBuyCount().compareTo(NumberUtil.add(exchangeCount, ruleCalrCondition)) <= 0) {
                    //购买数不超过兑换数量加称重条件时，按实际购买数兑换
                    exchangeCount = bo.getBuyCount();
                }
                //计算本商品兑换金额
                lessCalrAmount = GoodsUtil.getLessCalrAmount(bo, calrData.getPromotionParts());
                BigDecimal rate = getRate(lessCalrAmount, bo.getBuyCount());
                // Here exchangeAmount is money: the rate times the quantity, rounded up to cents
                // and then capped at the goods' remaining amount.
                exchangeAmount = NumberUtil.mul(rate, exchangeCount).setScale(2, RoundingMode.UP);
                BigDecimal calrAmount = NumberUtil.min(exchangeAmount, lessCalrAmount).setScale(2, RoundingMode.HALF_UP);
                calrTotalAmount = calrTotalAmount.add(calrAmount);
                useCouponCounts.getAndAdd(last);

                //计算金额平均到每个使用的券上
                BigDecimal couponAmount = NumberUtil.div(calrAmount, exchangeCount, 2, RoundingMode.HALF_UP);
                BigDecimal last2 = calrAmount;
                for (int i = 0; i < useCouponCount; i++) {
                    // Changes the CouponBo in the coupons list itself, so its share is still set
                    // when buildCouponEntityList reads that list later.
                    CouponBo couponBo = coupons.get(beginIndex + i);
                    if (i == useCouponCount - 1) {
                        couponBo.setPromotionAmount(last2);
                    } else {
                        couponBo.setPromotionAmount(couponAmount);
                        last2 = NumberUtil.sub(last2, couponAmount);
                    }
                    CouponResultEntity couponResultEntity = buildCouponEntity(couponBo);
                    thisGoodsUseCoupons.add(couponResultEntity);
                }
                BigDecimal actualReceiptAmount = sumCouponRealValue(thisGoodsUseCoupons);

                ExecuteGoodsEntity thisGoodsExecuteGoodsEntity = boToEntity(bo, exchangeCount, null, calrAmount,
                        JoinTypeEnum.CALR, calrData, actualReceiptAmount);
                thisGoodsExecuteGoodsEntity.setCoupons(thisGoodsUseCoupons);
                thisGoodsExecuteGoodsEntity.setCouponActualReceiptAmount(actualReceiptAmount);
                executeGoodsEntities.add(thisGoodsExecuteGoodsEntity);
                beginIndex = beginIndex + useCouponCount;
                continue;
            }
            //计算兑换次数
            exchangeCount = NumberUtil.div(buyTotal, buyCount, 0, RoundingMode.DOWN);
            calExchangeCount = exchangeCount.intValue();
            // In this branch exchangeAmount is a quantity, not money. It is capped to the bought
            // quantity when the extra condition would go past it.
            exchangeAmount = NumberUtil.mul(new BigDecimal(exchangeCount + ""), buyCount);

            //购买数不足够兑换次数时，取较小的值作为标准，避免损失了差额部分(针对称重兑换且有部分称重的情况)
            if (bo.getBuyCount().compareTo(NumberUtil.add(exchangeAmount, ruleCalrCondition)) <= 0) {
                exchangeAmount = bo.getBuyCount();
            }

            useCouponCounts.getAndAdd(calExchangeCount);

            //计算金额
            lessCalrAmount = GoodsUtil.getLessCalrAmount(bo, calrData.getPromotionParts());
            BigDecimal rate = getRate(lessCalrAmount, bo.getBuyCount());
            // This branch rounds half up where the other rounds up; both are capped at the
            // remaining amount.
            BigDecimal calrAmount = NumberUtil.mul(rate, exchangeAmount).setScale(2, RoundingMode.HALF_UP);
            calrAmount = NumberUtil.min(calrAmount, lessCalrAmount).setScale(2, RoundingMode.HALF_UP);
            calrTotalAmount = NumberUtil.add(calrTotalAmount, calrAmount);

            //计算金额平均到每个使用的券上
            BigDecimal couponAmount = NumberUtil.div(calrAmount, exchangeAmount, 2, RoundingMode.HALF_UP);

            useCouponCount = calExchangeCount;

            BigDecimal last2 = calrAmount;
            for (int i = 0; i < useCouponCount; i++) {
                CouponBo couponBo = coupons.get(beginIndex + i);
                if (i == useCouponCount - 1) {
                    couponBo.setPromotionAmount(last2);
                } else {
                    couponBo.setPromotionAmount(couponAmount);
                    last2 = NumberUtil.sub(last2, couponAmount);
                }
                CouponResultEntity couponResultEntity = buildCouponEntity(couponBo);
                thisGoodsUseCoupons.add(couponResultEntity);
            }
            BigDecimal actualReceiptAmount = sumCouponRealValue(thisGoodsUseCoupons);

            ExecuteGoodsEntity thisGoodsExecuteGoodsEntity = boToEntity(bo, exchangeAmount, null, calrAmount,
                    JoinTypeEnum.CALR, calrData, actualReceiptAmount);
            thisGoodsExecuteGoodsEntity.setCoupons(thisGoodsUseCoupons);
            thisGoodsExecuteGoodsEntity.setCouponActualReceiptAmount(actualReceiptAmount);
            executeGoodsEntities.add(thisGoodsExecuteGoodsEntity);
            beginIndex = beginIndex + useCouponCount;

        }

        // If no goods gave a positive amount, the run fails with code -1 and no goods or coupons
        // are set.
        if (calrTotalAmount.compareTo(BigDecimal.ZERO) <= 0) {
            r.setCalrResult(-1);
            r.setErrorMsg("没有找到符合兑换的商品");
            return r;
        }

        r.setPromotionAmount(calrTotalAmount);
        r.setRuleCondition(ruleCondition);
        r.setRuleValue(ruleValue);
        r.setGoods(executeGoodsEntities);
        // The built coupon list, bounded by customerCount, is also what deductLimitCount charges
        // against the customer's limit.
        r.setCoupons(buildCouponEntityList(coupons, customerCount));
        // 更新客户标签可用次数
        deductLimitCount(calrData, r.getCoupons());

        return r;

    }

    /**
     * Adds whole exchanges per goods and never combines leftovers: quantities 2.5 and 1.5 with
     * buyCount 1 give 2 plus 1, which is 3 and not 4.
     */
    private static BigDecimal getGoodsMaxExchangeCount(List<GoodsBo> sortGoods, BigDecimal buyCount, BigDecimal ruleCalrCondition) {
        BigDecimal maxCount = BigDecimal.ZERO;
        for (GoodsBo bo : sortGoods) {
            maxCount = NumberUtil.add(maxCount, NumberUtil.div(NumberUtil.add(bo.getBuyCount(), ruleCalrCondition), buyCount, 0, RoundingMode.DOWN));
        }
        return maxCount;
    }
}
