/*
 * Works out how many spend-X-save-Y coupons an order can use and how much they deduct, writing the
 * outcome into the result entity taken from the CalrData. calr validates the coupon and the
 * remaining amount, asks calVoucherCouponCount for a count, and tightens that count against
 * coupons used in earlier orders when no execution history is present. It then applies the
 * customer limit check. On success it splits the discount across the chosen coupons and deducts
 * the limit counts; each failure returns early with a result code and message.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.LimitValidResult;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

/**
 * 满减券计算器
 *
 */
public class VoucherCouponCalr extends BaseCouponCalr {

    /**
     * @param ruleCondition 门槛金额
     * @param ruleValue 满减金额
     * @param calculateData 计算参数
     * @return
     */
    public static ExecuteCalrResultEntity calr(BigDecimal ruleCondition, BigDecimal ruleValue, BigDecimal sum, CalrData calculateData) {
        // The result comes from calculateData and is returned on every path, with codes and
        // amounts set on it in place.
        ExecuteCalrResultEntity result = calculateData.get计算结果();
        if (!check(calculateData)) {
            result.setCalrResult(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getCode());
            result.setErrorMsg(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getName());
            return result;
        }
        BigDecimal lessAmount = calculateData.getLessAmount();
        //本次优惠券抵扣金额
        BigDecimal deductionAmount;
        //订单金额不能小于等于0
        if (BigDecimal.ZERO.compareTo(lessAmount) >= 0) {
            result.setCalrResult(CalrResultEnum.LESS_AMOUNT_ZEAR.getCode());
            result.setErrorMsg(CalrResultEnum.LESS_AMOUNT_ZEAR.getName());
            return result;
        }
        //本次使用的优惠券
        List<CouponBo> couponList = calculateData.getCoupons();
        BigDecimal total = getTotal(null, calculateData);
        //计算优惠券张数
        int calUseCoupon = calVoucherCouponCount(couponList.size(), total, calculateData.getLessAmount(), ruleValue, ruleCondition, calculateData);
        //历史使用优惠券张数
        int historyUseCount = 0;
        //历史使用优惠券的金额
        BigDecimal historyUseFaceAmount;
        //不存在历史执行记录时，结合历史使用的券重新计算张数
        if (Objects.isNull(calculateData.getExecuteHistory())) {
            //历史使用优惠券的金额
            historyUseFaceAmount = getHistoryPromotionAmount(getHistoryPromotionAmount(calculateData));
            //历史使用的此优惠券张数
            historyUseCount = getHistoryCouponCount(calculateData);
            // Recounts as if the historical coupons were in this order too: the coupon count plus
            // the history count, the original total with the history amount restored, and the
            // remaining amount plus that amount. The history count is then subtracted, e.g.
            // history 1 and a recount of 3 allow at most 2 now, while a recount of 1 or less
            // leaves 0.
            int earlyCalUsedCount = calVoucherCouponCount(couponList.size() + historyUseCount, getOriginalTotal(calculateData, total, historyUseFaceAmount),
                calculateData.getLessAmount().add(historyUseFaceAmount), ruleValue, ruleCondition, calculateData);
            // 对于历史使用优惠券的判断，会受到每次订单中选中的商品，优惠券使用顺序的影响。
            // 加上历史优惠券张数后计算中间过程，再减去历史优惠券张数作为算法保底。
            if (earlyCalUsedCount > historyUseCount) {
                calUseCoupon = NumberUtil.min(calUseCoupon, earlyCalUsedCount - historyUseCount);
            } else {
                calUseCoupon = 0;
            }
        }
        // historyUseCount stays 0 unless the branch above ran; the check's maxDeductCount, not
        // calUseCoupon, decides how many coupons are applied.
        LimitValidResult limitPass = getCustomerLimitCount(calculateData, historyUseCount, calUseCoupon, couponList);
        //本次可以使用的优惠券张数
        Integer useCount;
        //该券的使用张数限制符合要求
        if (limitPass.isSuccess() && limitPass.getMaxDeductCount() > 0) {
            useCount = limitPass.getMaxDeductCount();
            //本次优惠券抵扣金额=本次使用张数*面额
            deductionAmount = NumberUtil.mul(ruleValue, BigDecimal.valueOf(useCount));
            //把算出来的优惠金额放到result里面
            result.setPromotionAmount(deductionAmount);
            //优惠券的面值，体现给商户
            result.setFaceAmount(deductionAmount);
            result.setRuleCondition(ruleCondition);
            result.setRuleValue(ruleValue);
            shareBill(calculateData, result, useCount, false);
            // Read back after shareBill instead of reusing deductionAmount, so the per-coupon
            // split uses whatever amount the result holds once the bill is shared.
            BigDecimal promotionAmount = result.getPromotionAmount();
            // Each coupon but the last gets the full face value and the last absorbs the rest,
            // e.g. useCount 3, ruleValue 20 and amount 55 give 20, 20, 15; couponList must hold at
            // least useCount entries for get(index).
            for (int couponCounts = 0; couponCounts < useCount; couponCounts++) {
                CouponBo coupon = couponList.get(couponCounts);
                //最后一张券承担剩余的优惠金额
                if (couponCounts == useCount - 1) {
                    coupon.setPromotionAmount(promotionAmount);
                } else {
                    coupon.setPromotionAmount(ruleValue);
                    promotionAmount = promotionAmount.subtract(ruleValue);
                }
            }
            result.setCoupons(buildCouponEntityList(couponList, useCount));
        } else {
            //该券的使用张数异常
            result.setCalrResult(CalrResultEnum.COUPON_LIMIT_FAIL.getCode());
            result.setErrorMsg(limitPass.getFailReason());
            return result;
        }
        // Reached only on the success path, so limit counts are consumed only when coupons were
        // applied.
        deductLimitCount(calculateData, result.getCoupons());
        return result;
    }

    /**
     * @param couponSize
     * @param sum
     * @param lessAmount
     * @param ruleValue
     * @param ruleCondition
     * @param calculateData
     * @return
     */
    private static int calVoucherCouponCount(Integer couponSize, BigDecimal sum, BigDecimal lessAmount, BigDecimal ruleValue,
                                             BigDecimal ruleCondition, CalrData calculateData) {

        // When the threshold is met but the remaining amount covers at most one face value, one
        // coupon is used, e.g. sum 120, threshold 100, remaining 15 and face value 20 give 1.
        if (sum.compareTo(ruleCondition) >= 0 && lessAmount.compareTo(ruleValue) <= 0) {
            setErrorMsg(calculateData, "超过该劵最大使用张数", false);
            return 1;
        }
        //本次优惠券的使用张数（仅本次订单参与张数限制）
        int calUseCoupon = calUseCouponCount(couponSize, sum, ruleCondition, calculateData);
        //按剩余金额可抵扣的张数
        int calUseValueCount = NumberUtil.div(lessAmount, ruleValue, 0, RoundingMode.DOWN).intValue();
        //可用券的判断应该是，能否凑齐一张满减券。如果没凑齐，则不消耗券。
        //因此，选中券的数量逻辑调整为，订单金额能够支持券数量限制中最小的即可
        if (lessAmount.remainder(ruleValue).compareTo(BigDecimal.ZERO) <= 0) {
            // An exact multiple caps the count at remaining / face value, e.g. remaining 60 and
            // face value 20 allow 3.
            calUseCoupon = NumberUtil.min(calUseCoupon, calUseValueCount);
            setErrorMsg(calculateData, "超过该劵最大使用张数", false);
        } else {
            // 判断尚支持一张满减券
            BigDecimal sumAfterCount = NumberUtil.sub(sum, NumberUtil.mul(new BigDecimal(calUseValueCount +""), ruleCondition));
            if(sumAfterCount.compareTo(ruleCondition) >= 0){
               calUseValueCount = calUseValueCount + 1;
            }
            calUseCoupon = NumberUtil.min(calUseCoupon, calUseValueCount);
            setErrorMsg(calculateData, "超过该劵最大使用张数", false);
        }
        return calUseCoupon;
    }


}
