/*
 * Holds the inputs for a point-deduction calculation, and checkParams validates and normalises
 * them in place. A missing card, scheme or level id is rejected, a missing or negative consume
 * amount becomes zero, and a missing or negative point balance is rejected before the balance is
 * truncated.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Comment 积分扣减计算
 **/
@Setter
@ToString
@Getter
@EqualsAndHashCode(callSuper = false)
public class CalcPointDeductRequest extends BaseRequest {
    /**流水号*/
    private String billNo;
    /**会员卡Id*/
    private Long cardId;
    /**会员卡方案Id*/
    private Long cardSchemeId;
    /**会员卡等级Id*/
    private Long cardLevelId;
    /**消费金额*/
    private BigDecimal consumeAmount;
    /**积分余额*/
    private BigDecimal pointBalance;

    @Override
    protected void checkParams() {
        if (cardId == null) {
            throw  new BusinessException("0101010601");
        }
        if (cardSchemeId == null) {
            throw  new BusinessException("0101010618");
        }
        if (cardLevelId == null) {
            throw  new BusinessException("0101010620");
        }
        // A negative or missing amount becomes zero rather than raising an error, so later code
        // can rely on a non-negative value.
        if (consumeAmount == null || consumeAmount.compareTo(BigDecimal.ZERO) < 0) {
            consumeAmount = BigDecimal.ZERO;
        }
        if (pointBalance == null || pointBalance.compareTo(BigDecimal.ZERO) < 0) {
            throw  new BusinessException("0101010604");
        }
        // 积分余额只保留整数部分
        if (0 != pointBalance.remainder(BigDecimal.ONE).signum()) {
            // Truncates toward zero: a balance of 12.7 becomes 12; the balance is non-negative
            // here, so this equals rounding down.
            pointBalance = pointBalance.setScale(0, RoundingMode.DOWN);
        }
    }
}
