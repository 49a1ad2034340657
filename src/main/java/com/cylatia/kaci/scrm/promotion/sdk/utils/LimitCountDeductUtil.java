/*
 * Enforces per-order, per-customer and per-table coupon quotas from the SdkLimitPlanBo held on a
 * PromotionCalrBo. getMaxDeductCount trims a requested coupon count through each limit in turn
 * (order, then customer, then table), and deductLimitCount later lowers the plan's remaining
 * counters by the coupons actually taken. The plan object is therefore state shared between the
 * two calls. A limit applies only when its count is non-negative and limitId is in that limit
 * type's id set. Customer and table checks also weigh history coupons, split by status and by
 * using time against each limit's start time.
 */
package com.cylatia.kaci.scrm.promotion.sdk.utils;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CouponStatusEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.LimitTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.LimitValidResult;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkLimitPlanBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class LimitCountDeductUtil {

    /**
     * Returns valid with a possibly reduced count, or invalid with count 0 as soon as an
     * applicable limit leaves nothing. When several limits reduce the count, the tip holds the
     * message of the last one. Example: a request of 5 with 3 left on the order and no other limit
     * gives count 3 with the per-order tip.
     */
    public static LimitValidResult getMaxDeductCount(PromotionCalrBo promotionCalrBo,
                                                     Long limitId,
                                                     List<CouponBo> historyCoupons,
                                                     Integer couponCount) {


        // Without a plan, or with no limit types, the requested count passes through unchanged
        // with an empty tip.
        if (Objects.isNull(promotionCalrBo.getSdkLimitPlan())) {
            return new LimitValidResult(true, "", couponCount);
        }
        SdkLimitPlanBo sdkLimitPlan = promotionCalrBo.getSdkLimitPlan();
        String tip = "";
        if (CollUtil.isEmpty(sdkLimitPlan.getLimitTypeMap())) {
            return new LimitValidResult(true, tip, couponCount);
        }

        if (isLimit(sdkLimitPlan.getOrderLimitCount(),
                    sdkLimitPlan.getLimitTypeMap().get(LimitTypeEnum.ORDER.getCode()),
                    limitId)) {
            // getMin reads a negative side as unlimited, so a negative remaining order count
            // leaves couponCount as it is.
            Integer mixDeductCount = getMin(couponCount, sdkLimitPlan.getOrderLimitLessCount());
            // A result of zero, from no remaining quota or from a requested count of zero, rejects
            // the request outright.
            if (mixDeductCount == 0) {
                return new LimitValidResult(
                        false,
                        "超过每单可使用" + sdkLimitPlan.getOrderLimitCount() + "张的限制。",
                        0
                );
            }
            if (couponCount > mixDeductCount) {
                tip = "超过每单可使用" + sdkLimitPlan.getOrderLimitCount() + "张的限制。";
                couponCount = mixDeductCount;
            }
        }

        // Checked only when the card carries a customer id, because history coupons are matched
        // against that id.
        if (Objects.nonNull(promotionCalrBo.getCardInfo()) &&
            Objects.nonNull(promotionCalrBo.getCardInfo().getCustomerId()) &&
            isLimit(sdkLimitPlan.getCustomerLimitCount(),
                    sdkLimitPlan.getLimitTypeMap().get(LimitTypeEnum.CUSTOMER.getCode()),
                    limitId)) {
            LimitValidResult limitValidResult = getCustomerUseCount(historyCoupons, promotionCalrBo, sdkLimitPlan);

            // Each cap adds the result's getHisUsedCount to a remaining figure, first the plan's
            // remaining customer count and then the result's getMaxDeductCount, and the lower
            // bound is kept.
            Integer mixDeductCount = getMin(couponCount,
                    NumberUtil.add(sdkLimitPlan.getCustomerLimitLessCount(),
                            limitValidResult.getHisUsedCount()).intValue());
            mixDeductCount = getMin(mixDeductCount,
                    NumberUtil.add(limitValidResult.getMaxDeductCount(),
                            limitValidResult.getHisUsedCount()).intValue());
            if (mixDeductCount == 0) {
                return new LimitValidResult(
                        false,
                        "超过每人可使用" + sdkLimitPlan.getCustomerLimitCount() + "张的限制",
                        0
                );
            }
            if (couponCount > mixDeductCount) {
                tip = "超过每人可使用" + sdkLimitPlan.getCustomerLimitCount() + "张的限制";
                couponCount = mixDeductCount;
            }
        }

        // Applies only when the order has a non-blank table brand; the history split here does not
        // filter by customer.
        if (StringUtils.isNotBlank(promotionCalrBo.getOrder().getTableBrand()) &&
            isLimit(sdkLimitPlan.getTableLimitCount(),
                    sdkLimitPlan.getLimitTypeMap().get(LimitTypeEnum.TABLE.getCode()),
                    limitId)) {

            LimitValidResult limitValidResult = getTableUseCount(historyCoupons, sdkLimitPlan);

            Integer mixDeductCount = getMin(couponCount,
                    NumberUtil.add(sdkLimitPlan.getTableLimitLessCount(),
                            limitValidResult.getHisUsedCount()).intValue());
            mixDeductCount = getMin(mixDeductCount,
                    NumberUtil.add(limitValidResult.getMaxDeductCount(),
                            limitValidResult.getHisUsedCount()).intValue());
            if (mixDeductCount == 0) {
                return new LimitValidResult(
                        false,
                        "超过每桌可使用" + sdkLimitPlan.getTableLimitCount() + "张的限制",
                        0
                );
            }
            if (couponCount > mixDeductCount) {
                tip = "超过每桌可使用" + sdkLimitPlan.getTableLimitCount() + "张的限制";
                couponCount = mixDeductCount;
            }
        }
        return  new LimitValidResult(true, tip, couponCount);
    }

    /**
     * True only when the limit is active (limitValue 0 or more) and limitId is listed for this
     * type; a null or empty id set disables the limit.
     */
    private static boolean isLimit(Integer limitValue, Set<Long> limitIds, Long limitId) {
        if (limitValue < 0) {
            return false;
        }
        if (CollUtil.isEmpty(limitIds)) {
            return false;
        }
        if (limitIds.contains(limitId)) {
            return true;
        }
        return false;
    }

    /**
     * Call after coupons are chosen, so later getMaxDeductCount calls on the same PromotionCalrBo
     * see less quota. The order count drops by the full list size, while customer and table counts
     * drop only by the coupons their helpers count.
     */
    public static void deductLimitCount(PromotionCalrBo promotionCalrBo,
                                        Long limitId,
                                        List<CouponResultEntity> couponList) {
        if (Objects.isNull(promotionCalrBo.getSdkLimitPlan())) {
            return;
        }
        SdkLimitPlanBo sdkLimitPlan = promotionCalrBo.getSdkLimitPlan();
        Integer deductCount = couponList.size();
        if (CollUtil.isEmpty(sdkLimitPlan.getLimitTypeMap())) {
            return;
        }
        if (isLimit(sdkLimitPlan.getOrderLimitCount(),
                sdkLimitPlan.getLimitTypeMap().get(LimitTypeEnum.ORDER.getCode()),
                limitId)) {
            sdkLimitPlan.setOrderLimitLessCount(NumberUtil.sub(sdkLimitPlan.getOrderLimitLessCount(), deductCount).intValue());
        }

        if (Objects.nonNull(promotionCalrBo.getCardInfo()) &&
            Objects.nonNull(promotionCalrBo.getCardInfo().getCustomerId()) &&
            isLimit(sdkLimitPlan.getCustomerLimitCount(),
                    sdkLimitPlan.getLimitTypeMap().get(LimitTypeEnum.CUSTOMER.getCode()),
                    limitId)) {
            sdkLimitPlan.setCustomerLimitLessCount(NumberUtil.sub(sdkLimitPlan.getCustomerLimitLessCount(),
                    getCustomerDeductCount(couponList, sdkLimitPlan, promotionCalrBo.getCardInfo().getCustomerId())).intValue());
        }


        if (StringUtils.isNotBlank(promotionCalrBo.getOrder().getTableBrand()) &&
            isLimit(sdkLimitPlan.getTableLimitCount(),
                    sdkLimitPlan.getLimitTypeMap().get(LimitTypeEnum.TABLE.getCode()),
                    limitId)) {
            sdkLimitPlan.setTableLimitLessCount(NumberUtil.sub(sdkLimitPlan.getTableLimitLessCount(),
                    getTableDeductCount(couponList, sdkLimitPlan)).intValue());
        }
    }

    /**
     * Coupons without a customer id are skipped. For this customer, coupons not in USED status, or
     * used at or after customerLimitStartTime, go to the first count. Other customers' coupons,
     * and USED coupons with no using time or an earlier one, go to the second. Example: an own
     * unused coupon, an own coupon used after the start, and another customer's coupon give 2 and
     * 1.
     */
    private static LimitValidResult getCustomerUseCount(List<CouponBo> historyCoupons,
                                                        PromotionCalrBo promotionCalrBo,
                                                        SdkLimitPlanBo sdkLimitPlan) {
        Long customerId = promotionCalrBo.getCardInfo().getCustomerId();
        Integer webHisUsedCount = 0;
        Integer webNoUesCount = 0;
        for (CouponBo historyCoupon : historyCoupons) {
            if (Objects.isNull(historyCoupon.getCustomerId())) {
                continue;
            }
            if (!customerId.equals(historyCoupon.getCustomerId())) {
                webNoUesCount++;
                continue;
            }
            if (!CouponStatusEnum.USED.getStatus().equals(historyCoupon.getCouponStatus())) {
                webHisUsedCount++;
                continue;
            }
            if (Objects.isNull(historyCoupon.getUsingTime())) {
                webNoUesCount++;
                continue;
            }
            if (historyCoupon.getUsingTime().compareTo(sdkLimitPlan.getCustomerLimitStartTime()) >= 0) {
                webHisUsedCount++;
            } else {
                webNoUesCount++;
            }
        }
        return new LimitValidResult(true, "", webHisUsedCount, webNoUesCount);
    }

    /**
     * Every history coupon lands in exactly one count, the first when isCurrTableLimit holds.
     */
    private static LimitValidResult getTableUseCount( List<CouponBo> historyCoupons,
                                                       SdkLimitPlanBo sdkLimitPlan) {
        Integer webHisUsedCount = 0;
        Integer webNoUesCount = 0;
        for (CouponBo historyCoupon : historyCoupons) {
            boolean isLimit = isCurrTableLimit(historyCoupon.getCouponStatus(), historyCoupon.getUsingTime(), sdkLimitPlan);
            if (isLimit) {
                webHisUsedCount++;
            } else {
                webNoUesCount++;
            }
        }
        return new LimitValidResult(true, "", webHisUsedCount, webNoUesCount);
    }

    /**
     * Applies getCustomerUseCount's rule to the coupons just taken: counts only those of
     * customerId that are not USED or were used at or after customerLimitStartTime. A USED coupon
     * with no using time is not counted.
     */
    private static Integer getCustomerDeductCount( List<CouponResultEntity> couponList, SdkLimitPlanBo sdkLimitPlan,
                                                   Long customerId) {
        Integer customerDeductCount = 0;
        for (CouponResultEntity couponResultEntity : couponList) {
            if (!customerId.equals(couponResultEntity.getCustomerId())) {
                continue;
            }
            if (!CouponStatusEnum.USED.getStatus().equals(couponResultEntity.getCouponStatus())) {
                customerDeductCount++;
                continue;
            }
            if (Objects.nonNull(couponResultEntity.getUsingTime()) &&
                couponResultEntity.getUsingTime().compareTo(sdkLimitPlan.getCustomerLimitStartTime()) >= 0) {
                customerDeductCount++;
            }
        }
        return customerDeductCount;
    }

    /**
     * Counts the taken coupons that isCurrTableLimit places under the table limit.
     */
    private static Integer getTableDeductCount(List<CouponResultEntity> couponList,
                                              SdkLimitPlanBo sdkLimitPlan) {
        Integer tableDeductCount = 0;
        for (CouponResultEntity couponResultEntity : couponList) {
            boolean isLimit = isCurrTableLimit(couponResultEntity.getCouponStatus(), couponResultEntity.getUsingTime(), sdkLimitPlan);
            if (isLimit) {
                tableDeductCount++;
            }
        }
        return tableDeductCount;
    }

    /**
     * A coupon counts if its status is anything but USED, or if it was used at or after
     * tableBrandLimitStartTime. With no start time set, USED coupons never count. Example: used at
     * 100 with start 90 gives true; with start 120 it gives false.
     */
    public static boolean isCurrTableLimit(Integer couponStatus, Long usingTime, SdkLimitPlanBo sdkLimitPlan) {
        if (!CouponStatusEnum.USED.getStatus().equals(couponStatus)) {
            return true;
        }
        if (Objects.nonNull(usingTime) && Objects.nonNull(sdkLimitPlan.getTableBrandLimitStartTime()) &&
            usingTime.compareTo(sdkLimitPlan.getTableBrandLimitStartTime()) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Smaller of the two, with a negative argument read as no limit: getMin(4, -1) is 4 and
     * getMin(4, 2) is 2. If both are negative, the second is returned.
     */
    private static Integer getMin(Integer firstValue, Integer lastValue) {
        if (firstValue < 0) {
            return lastValue;
        }
        if (lastValue < 0) {
            return firstValue;
        }
        return NumberUtil.min(firstValue, lastValue);
    }

}
