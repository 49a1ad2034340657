/*
 * Carries one accounting subject's total actual receipts for a shift report, with empty or zero
 * defaults.
 */
package com.cylatia.localserver.print.request.shiftPrint;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class IncomeSubjectStatisticsRequest {

    /**
     * 记账主体
     */
    private String subjectName = "";

    /**
     * 实收总额
     */
    private BigDecimal totalActualAmount = BigDecimal.ZERO;
}
