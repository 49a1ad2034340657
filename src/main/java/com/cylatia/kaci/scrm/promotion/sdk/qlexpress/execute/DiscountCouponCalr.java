/*
 * Computes discount-coupon promotions. After a one-use check, it estimates how many coupons may
 * apply, then trims that estimate by promotion history and by customer limits. Rules 1 and 2
 * discount a single amount with one coupon, while rule 3 gives one coupon to each goods in sorted
 * order. Each coupon's discount is capped by the single-coupon maximum, and the used coupons are
 * finally deducted from the usage limits.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.BaseInfoExt;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.LimitValidResult;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 折扣劵
 *
 */
public class DiscountCouponCalr extends BaseCouponCalr {
    public static ExecuteCalrResultEntity calr(BigDecimal ruleCondition, BigDecimal ruleValue, BigDecimal couponAmount, CalrData calrData) {
        ExecuteCalrResultEntity calrResultEntity = calrData.get计算结果();
        if (!check(calrData)) {
            calrResultEntity.setCalrResult(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getCode());
            calrResultEntity.setErrorMsg(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getName());
            return calrResultEntity;
        }
        List<CouponBo> couponBos = calrData.getCoupons();
        //计算最多可用的优惠劵
        Integer calrRule = calrData.getCalrRule();
        // A missing calculation rule falls back to rule 1, the single-coupon path.
        if (Objects.isNull(calrRule)) {
            calrRule = 1;
        }
        BigDecimal total = getTotal(null, calrData);
        // This first estimate uses the coupons held and the current total against the threshold
        // ruleCondition.
        int couponCount = calUseCouponCount(couponBos.size(), total, ruleCondition, calrData);
        //这里不指定商品,那么是最优属性
        List<GoodsBo> goodsList = sortByPrice(calrData.get商品列表(),calrData.getOptimalRule(), calrData);
        int historyCount = 0;
        //执行历史为空时,要排除历史折扣数量获取最优
        boolean isExecuteHistory = Objects.isNull(calrData.getExecuteHistory());
        if (isExecuteHistory) {
            //至少对单享对多享
            ExecuteCalrResultEntity historyPromotionAmount = getHistoryPromotionAmount(calrData);
            BigDecimal historyAmount = getHistoryPromotionAmount(historyPromotionAmount);

            // Worked numbers: historyCount 2, totalOptimalCouponCount 5, couponCount 4 and 4
            // goods. Rule 3 allows min(4, min(5, 4) - 2) = 2 and drops the goods already
            // discounted; other rules allow min(4, 5 - 2) = 3.
            historyCount = getHistoryCouponCount(calrData);

            //包括历史元数=可以优惠的商品数量+已经优惠的商品数量
            int totalOptimalCouponCount = calUseCouponCount(couponBos.size() + historyCount, getOriginalTotal(calrData,total,historyAmount), ruleCondition, calrData);
            //小于历史最优,不再计算 不抵用
            if (totalOptimalCouponCount <= historyCount) {
                // The whole-order estimate fits no more coupons than historyCount, so no new
                // coupon is allowed.
                couponCount = 0;
            } else {
                //对单享,默认不使用历史优惠。
                if (calrRule == 3) {
                    //优惠卷不够,无法多享受历史最优
                    couponCount = NumberUtil.min(couponCount, NumberUtil.min(totalOptimalCouponCount, goodsList.size()) - historyCount);
                    //去掉优惠部分
                    goodsList = getCouponCalrGoods(historyPromotionAmount, goodsList);
                } else {
                    //至多对单,去掉已经优惠的商品数量,然后获取剩余
                    couponCount = NumberUtil.min(couponCount, totalOptimalCouponCount - historyCount);
                }

            }
        }
        LimitValidResult limitValidResult= getCustomerLimitCount(calrData,historyCount,couponCount,couponBos);
        // A failed limit check, or a limit that leaves no coupon to deduct, ends the calculation
        // with the limit's reason as the message.
        if (!limitValidResult.isSuccess() || limitValidResult.getMaxDeductCount()<=0) {
            calrResultEntity.setCalrResult(CalrResultEnum.COUPON_LIMIT_FAIL.getCode());
            calrResultEntity.setErrorMsg(limitValidResult.getFailReason());
            return calrResultEntity;
        }

        Integer maxDeductCount = limitValidResult.getMaxDeductCount();

        //单品优先
        if (calrRule == 1 || calrRule == 2) {
            //优先
            calrResultEntity.setRuleCondition(ruleCondition);
            calrResultEntity.setRuleValue(ruleValue);
            // Rules 1 and 2 discount the smaller of the coupon amount and the remaining amount by
            // ruleValue, cap the result per coupon, and book it on the first coupon only.
            BigDecimal discountAmount = discountCalr(NumberUtil.min(couponAmount, calrData.getLessAmount()), ruleValue);
            BigDecimal promotionAmount = getPromotionAmount(calrData, discountAmount);
            calrResultEntity.setPromotionAmount(promotionAmount);
            //对单享一定会成功
            shareBill(calrData, calrResultEntity, 1, true);
            calrData.getCoupons().get(0).setPromotionAmount(promotionAmount);
            List<CouponResultEntity> couponResultEntities = buildCouponEntityList(calrData.getCoupons(), 1);
            calrResultEntity.setCoupons(couponResultEntities);
        }
        if (calrRule == 3) {
            //对单享,有几张优惠卷就使用几张优惠卷
            List<ExecuteGoodsEntity> goodsEntities = new ArrayList<>();
            int j = 0;
            BigDecimal totalAmount = BigDecimal.ZERO;
            for (GoodsBo goods : goodsList) {
                // Goods are taken in sorted order, and the j-th goods gets the j-th coupon until
                // maxDeductCount coupons are used; later goods get nothing. Each discount applies
                // to that goods' remaining amount and is capped per coupon.
                if (j < maxDeductCount) {
                    BigDecimal promotionAmount = discountCalr(GoodsUtil.getLessCalrAmount(goods, calrData.getPromotionParts()), ruleValue);
                    promotionAmount = getPromotionAmount(calrData, promotionAmount);

                    totalAmount = totalAmount.add(promotionAmount);
                    CouponResultEntity couponResultEntity;
                    CouponBo couponBo = couponBos.get(j);
                    couponBo.setPromotionAmount(promotionAmount);
                    ExecuteGoodsEntity goodsEntity = boToEntity(goods, goods.getBuyCount(), promotionAmount, JoinTypeEnum.CALR,calrData);
                    couponResultEntity = buildCouponEntity(couponBo);
                    goodsEntity.setCoupons(CollUtil.newArrayList(couponResultEntity));
                    goodsEntities.add(goodsEntity);
                    j++;
                }
            }
            // The coupon list is sized by maxDeductCount, and shareCouponRealValue spreads the
            // summed totalAmount over these coupons and the discounted goods.
            List<CouponResultEntity> couponResultEntities = buildCouponEntityList(calrData.getCoupons(), maxDeductCount);
            //分摊几张优惠卷
            shareCouponRealValue(couponResultEntities, goodsEntities, totalAmount);

            calrResultEntity.setRuleCondition(ruleCondition);
            calrResultEntity.setRuleValue(ruleValue);
            calrResultEntity.setPromotionAmount(totalAmount);
            calrResultEntity.setGoods(goodsEntities);
            calrResultEntity.setCoupons(couponResultEntities);
        }
        //扣减使用限制
        deductLimitCount(calrData,calrResultEntity.getCoupons());
        return calrResultEntity;
    }


    /**
     * 获取优惠金额
     * @param calrData
     * @param discountAmount
     * @return
     */
    private static BigDecimal getPromotionAmount(CalrData calrData, BigDecimal discountAmount) {
        // With no ext, or a single-coupon maximum that is not positive, the discount is returned
        // unchanged. Otherwise it is capped, so a discount of 30 with a maximum of 20 gives 20.
        BaseInfoExt baseInfoExt= calrData.getExt();
        if(Objects.isNull(baseInfoExt)){
            return discountAmount;
        }
        if(Objects.nonNull(baseInfoExt.getSingleCouponMaxPromotion()) && baseInfoExt.getSingleCouponMaxPromotion().compareTo(BigDecimal.ZERO)>0){
            return NumberUtil.min(baseInfoExt.getSingleCouponMaxPromotion(),discountAmount);
        }

        return discountAmount;
    }
}
