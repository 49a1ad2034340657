/*
 * Works out how many times a pay-amount-off rule can apply to the remaining amount, checks a
 * chosen count against that limit, and fills in the shared result entity from calrData. calr calls
 * getMaxUseCount first and returns early with a failure code when that count is zero or the chosen
 * count is invalid.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.RuleTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public class DiscountPayCalr extends BaseCalr {

    public static ExecuteCalrResultEntity calr(BigDecimal ruleCondition, BigDecimal ruleValue,
                                               BigDecimal realValue, CalrData calrData) {
        ExecuteCalrResultEntity r = calrData.get计算结果();

        ExecuteCalrResultBo executeHistory = calrData.getExecuteHistory();
        BigDecimal maxUseCount = getMaxUseCount(ruleValue, ruleCondition, calrData);

        // A zero maximum means nothing is left to discount or the limits allow no use, so the
        // result fails before any amount is set.
        if (maxUseCount.compareTo(BigDecimal.ZERO) == 0) {
            r.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
            r.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
            return r;
        }

        r.setGiveCount(maxUseCount);

        //运行次数校验
        if (Objects.nonNull(executeHistory)) {
            // With a history, the chosen count must be positive and no larger than the maximum: a
            // maximum of 2 with a chosen 3 fails.
            if (executeHistory.getHasGiveCount() == null
                    || executeHistory.getHasGiveCount().compareTo(BigDecimal.ZERO) <= 0) {
                r.setCalrResult(CalrResultEnum.CHOOSE_GIVE_COUNT.getCode());
                r.setErrorMsg(CalrResultEnum.CHOOSE_GIVE_COUNT.getName());
                return r;
            }

            if (maxUseCount.compareTo(executeHistory.getHasGiveCount()) < 0) {
                r.setCalrResult(CalrResultEnum.MAX_USE_COUNT_FAIL.getCode());
                r.setErrorMsg(CalrResultEnum.MAX_USE_COUNT_FAIL.getName());
                return r;
            }

            r.setHasGiveCount(executeHistory.getHasGiveCount());
            // Amounts scale with the chosen count: count 2, realValue 25 and ruleValue 30 give a
            // receipt of 50 and a promotion of 60.
            r.setCouponActualReceiptAmount(NumberUtil.mul(realValue, executeHistory.getHasGiveCount()));
            r.setPromotionAmount(NumberUtil.mul(ruleValue, executeHistory.getHasGiveCount()));

            getCalrGoods(calrData, r);
        } else {
            r.setHasGiveCount(BigDecimal.ZERO);
        }

        r.setRuleCondition(ruleCondition);
        r.setRuleValue(ruleValue);
        r.setRealValue(realValue);
        // maxPromotion is what remains of lessAmount after this run's promotion amount.
        r.setMaxPromotion(NumberUtil.sub(calrData.getLessAmount(), r.getPromotionAmount()));
        return r;
    }

    /**
     * Returns 0 when nothing is left and 1 for non-every rule types; otherwise it returns a repeat
     * count bounded through getLimitCount by maxGoodsPromotion.
     */
    private static BigDecimal getMaxUseCount(BigDecimal ruleCondition, BigDecimal ruleValue, CalrData calrData) {
        BigDecimal originalAmount = calrData.getLessAmount();
        if (originalAmount.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO;
        }

        BigDecimal limitCount = calrData.getMaxGoodsPromotion();

        if (!RuleTypeEnum.isEvery(calrData.getRuleType())) {
            return BigDecimal.ONE;
        }
        if (ruleValue.compareTo(BigDecimal.ZERO) == 0) {
            // With a zero ruleValue, every started block counts: 250 over 100 rounds up to 3.
            return getLimitCount(limitCount, NumberUtil.div(originalAmount, ruleCondition, 0, RoundingMode.UP));
        }

        BigDecimal total = getTotal(null, calrData);
        BigDecimal count = getCount(total, ruleValue, calrData.getRuleType());

        BigDecimal fullCount = NumberUtil.div(originalAmount, ruleCondition, 0, RoundingMode.DOWN);

        // A partial block counts once if its remainder reaches ruleValue: 250 over 100 gives 2
        // blocks with 50 left, and ruleValue 30 makes that 3 before the getCount bound.
        boolean compare = originalAmount.remainder(ruleCondition).compareTo(ruleValue) >= 0;

        return getLimitCount(limitCount, NumberUtil.min(count, compare ? NumberUtil.add(fullCount, BigDecimal.ONE) : fullCount));
    }
}
