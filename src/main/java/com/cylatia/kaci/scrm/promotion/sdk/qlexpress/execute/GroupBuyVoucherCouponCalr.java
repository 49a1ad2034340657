/*
 * Settles group-buy voucher coupons, each worth the fixed face value read from the first coupon.
 * calr checks the coupons, takes the usable count from the number of coupons (or from a single
 * coupon's useCount), narrows it with calVoucherCouponCount and coupon history, and sets the
 * promotion amount to face value times count. shareBill then spreads that amount over the goods.
 * Afterwards the amount is assigned to coupons: a single coupon with a useCount carries all of it,
 * and otherwise coupons get one face value each.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

/**
 * 团购代金券
 **/
public class GroupBuyVoucherCouponCalr extends BaseCouponCalr {


    public static ExecuteCalrResultEntity calr(CalrData calrData) {

        ExecuteCalrResultEntity result = calrData.get计算结果();

        if (!check(calrData)) {
            result.setCalrResult(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getCode());
            result.setErrorMsg(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getName());
            return result;
        }

        setPromotionName(result, calrData.getCurrent());

        //团购代金券券最大可用数量，与券的数量相等
        List<CouponBo> coupons = calrData.getCoupons();

        // A single coupon with a non-null useCount stands for several uses of one coupon, so that
        // useCount replaces the list size as the upper bound.
        Integer maxCount = coupons.size();

        int isAssignUseCount = 0;
        if (coupons.size() == 1) {
            if (coupons.get(0).getUseCount() != null) {
                maxCount = coupons.get(0).getUseCount();
                isAssignUseCount = 1;
            }
        }

        // Requires a non-empty coupon list; the first coupon's face value is used for every
        // coupon.
        BigDecimal couponVoucherValue = coupons.get(0).getCouponValue();
        BigDecimal total = getTotal(null, calrData);
        BigDecimal ruleValue = new BigDecimal("0.01");
        int voucherCount = calVoucherCouponCount(maxCount, total, calrData.getLessAmount(), couponVoucherValue, ruleValue, calrData);

        //根据营销历史判断可用券的数量
        if (Objects.isNull(calrData.getExecuteHistory())) {
            //判断可用券数量
            ExecuteCalrResultEntity historyPromotions = getHistoryPromotionAmount(calrData);

            // The count is re-derived over current plus historical coupons, with the history
            // amount added to the remaining amount, and the historical coupons are then
            // subtracted. Example: 1 used before and 4 allowed overall leaves at most 3 now.
            BigDecimal promotionAmount = getHistoryPromotionAmount(historyPromotions);
            int historyCouponCount = getHistoryCouponCount(calrData);

            int historyMaxCouponCount = calVoucherCouponCount(maxCount + historyCouponCount,
                    getOriginalTotal(calrData, total, promotionAmount), calrData.getLessAmount().add(promotionAmount), couponVoucherValue, ruleValue, calrData);

            if (historyMaxCouponCount > historyCouponCount) {
                voucherCount = NumberUtil.min(new int[]{voucherCount, historyMaxCouponCount - historyCouponCount});
            } else {
                voucherCount = 0;
            }
        }

        // Example: a face value of 20 and 3 vouchers gives 60.
        result.setPromotionAmount(NumberUtil.mul(couponVoucherValue, BigDecimal.valueOf(voucherCount)));
        result.setRuleCondition(BigDecimal.ZERO);
        result.setRuleValue(couponVoucherValue);

        int handleSize = voucherCount;

        // Single-coupon case: useCount is overwritten with the final count and the coupon carries
        // the whole amount, so shareBill and the coupon list see it as one coupon.
        if (isAssignUseCount != 0) {
            CouponBo couponBo = coupons.get(0);
            couponBo.setUseCount(voucherCount);
            couponBo.setPromotionAmount(result.getPromotionAmount());
            result.setCoupons(buildCouponEntityList(coupons, 1));
            handleSize = 1;
        }

        //分摊金额
        shareBill(calrData, result, handleSize, false);


        //总优惠金额，按券面值逐张分摊
        BigDecimal voucherAmount = result.getPromotionAmount();


        // Every coupon but the last takes one face value and the last takes what remains. Example:
        // 60 over 3 gives 20, 20, 20. A count of 0 assigns nothing.
        if (isAssignUseCount == 0) {
            //券是可明确优惠金额
            for (int i = 0; i < handleSize; i++) {
                CouponBo couponBo = coupons.get(i);
                if (i == handleSize - 1) {
                    couponBo.setPromotionAmount(voucherAmount);
                } else {
                    couponBo.setPromotionAmount(couponVoucherValue);
                    voucherAmount = voucherAmount.subtract(couponVoucherValue);
                }
            }


            result.setCoupons(buildCouponEntityList(coupons, handleSize));
        }

        return result;
    }


    //代金券只按传入的券面值计算优惠金额

    private static int calVoucherCouponCount(Integer maxCount, BigDecimal totalAmount, BigDecimal lessCal, BigDecimal couponVoucherValue, BigDecimal ruleValue, CalrData calrData) {

        //金额满足规则限制且剩余金额不超过券面值，只使用1张
        if (totalAmount.compareTo(ruleValue) >= 0 && lessCal.compareTo(couponVoucherValue) <= 0) {
            // Returns 1 whenever the total reaches the rule value and the remaining amount fits
            // within one face value, before the other caps are applied.
            return 1;
        }

        //领取的券数量
        int installUseCouponCount = calUseCouponCount(maxCount, totalAmount, ruleValue, calrData);


        //算出剩余金额可以抵扣的整数券数
        int basePromotionCouponCount = NumberUtil.div(lessCal, couponVoucherValue, 0, RoundingMode.DOWN).intValue();


        //整数部分能够被券面值除干净
        if (lessCal.remainder(couponVoucherValue).compareTo(BigDecimal.ZERO) <= 0) {
            // Example: a remaining amount of 40 and a face value of 20 gives 2 whole vouchers with
            // no remainder.
            return NumberUtil.min(new int[]{installUseCouponCount, basePromotionCouponCount});
        } else {
            //券数乘以规则金额
            BigDecimal baseUseCounMulAmount = NumberUtil.mul(new BigDecimal(basePromotionCouponCount + ""), ruleValue);

            //剩余待使用金额
            BigDecimal lessAmount = NumberUtil.sub(totalAmount, baseUseCounMulAmount);


            //剩余金额满足规则条件说明还需要多使用一张券,否则说明不能使用
            int integerPromotionCouponCount;

            // Example: a remaining amount of 50 and a face value of 20 gives a base of 2. The
            // total minus 2 × 0.01 is still at least 0.01, so a third voucher covers the remainder
            // of 10.
            if (lessAmount.compareTo(ruleValue) >= 0) {
                integerPromotionCouponCount = basePromotionCouponCount + 1;
            } else {
                integerPromotionCouponCount = basePromotionCouponCount;
            }

            //券数与领取上的数量比较较小者
            return NumberUtil.min(new int[]{installUseCouponCount, integerPromotionCouponCount});
        }
    }

    /**
     * Only replaces the name and ID when the result still has the fixed default label and the
     * current engine entry has a non-blank name.
     */
    private static void setPromotionName(ExecuteCalrResultEntity executeCalrResultEntity, EngineBo current) {
        if (!"团购代金劵".equals(executeCalrResultEntity.getPromotionName())) {
            return;
        }
        if (StringUtils.isNotBlank(current.getPromotionName())) {
            executeCalrResultEntity.setPromotionName(current.getPromotionName());
            executeCalrResultEntity.setPromotionId(current.getPromotionId());
        }

    }
}
