/*
 * Carries point-deduction figures for a payment: the most points usable and their money value,
 * beside the points, amount and transaction sum actually applied.
 */
package com.cylatia.localserver.dto;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;

@Data
@NoArgsConstructor
@ToString
public class PointDeductDTO {
    /**
     * 积分的数量
     */
    private BigDecimal maxDeductPoint;

    /**
     * 积分抵扣多少钱
     */
    private BigDecimal maxPointDeductAmount;
    /**
     * 实际使用的交易金额
     */
    private BigDecimal actualTransAmount;
    /**
     * 实际使用的积分数量
     */
    private BigDecimal actualDeductPoint;
    /**
     * 实际积分抵扣多少钱
     */
    private BigDecimal actualDeductAmount;
}
