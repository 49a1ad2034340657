/*
 * Computes a fixed-amount reduction. The discount is ruleValue times getCount of the order total
 * against ruleCondition, written with the condition and value into the result entity held by
 * calrData.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;

import java.math.BigDecimal;

/**
 * @desc 满减执行计算器
 */
public class OrderReduceCalr extends BaseCalr {

    public static ExecuteCalrResultEntity calr(BigDecimal ruleCondition, BigDecimal ruleValue, BigDecimal unusedRuleValue, CalrData calrData) {
        // 金额口径
        BigDecimal promotionAmount = getTotal(null, calrData);

        ExecuteCalrResultEntity calrResultEntity = calrData.get计算结果();
        // For example, a reduction of 10 with a count of 2 gives 20, and getCalrGoods is called
        // afterwards.
        calrResultEntity.setPromotionAmount(NumberUtil.mul(ruleValue, getCount(promotionAmount, ruleCondition, calrData.getRuleType())));

        calrResultEntity.setRuleCondition(ruleCondition);
        calrResultEntity.setRuleValue(ruleValue);

        getCalrGoods(calrData, calrResultEntity);
        return calrResultEntity;
    }
}
