/*
 * Returns true when the promotion total falls below the configured balance threshold, and false
 * when the limit is off, gifting is closed, or the rule is unrecognised.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import com.cylatia.kaci.scrm.promotion.sdk.enums.BalanceLimittRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;

import java.math.BigDecimal;
import java.util.Objects;

public class ValidBalanceOperator extends BaseOperator {
	@Override
	public Object executeInner(Object[] list) throws Exception {
		boolean result = false;
		final BigDecimal realTotalAmount = (BigDecimal) list[0];
		final BigDecimal promotionTotalAmount = (BigDecimal) list[1];
		final Integer balanceLimit = (Integer) list[2];
		// This is parsed before the early returns, so slot 3 must be a numeric string even when
		// the limit is off.
		final BigDecimal balanceLimitAmount = new BigDecimal((String) list[3]);
		final Integer closePresentStatus = (Integer) list[4];
		if (BalanceLimittRuleEnum.UN_LIMIT.getCode().equals(balanceLimit)) {
			return result;
		}
		//判断是否关闭赠送余额
		if (Objects.nonNull(closePresentStatus) && closePresentStatus == YesOrNoEnum.YES.getValue()) {
			return result;
		}
		if (BalanceLimittRuleEnum.ORDER_AMOUNT.getCode().equals(balanceLimit)) {
			// Under the order-amount rule, the result is true only when the promotion total is
			// strictly less than the real total.
			if (promotionTotalAmount.compareTo(realTotalAmount) >= 0) {
				result = false;
			} else {
				result = true;
			}
		} else if (BalanceLimittRuleEnum.FIX_BALANCE.getCode().equals(balanceLimit)) {
			//限制金额为 0，则默认改为 0.01
			if (balanceLimitAmount.compareTo(BigDecimal.ZERO) == 0) {
				// A zero fixed limit is raised to 0.01, so a promotion total of 0.00 yields true
				// while 0.01 yields false.
				result = promotionTotalAmount.compareTo(new BigDecimal("0.01")) >= 0 ? false : true;
			} else {
				result = promotionTotalAmount.compareTo(balanceLimitAmount) >= 0 ? false : true;
			}
		}
		return result;
	}

}
