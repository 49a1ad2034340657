/*
 * Pairs an income subject name with its actual amount total; both fields stay null after the
 * no-args constructor.
 */
package com.cylatia.localserver.order.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class IncomeSubjectStatisticsDTO {
    private String subjectName;
    private BigDecimal totalActualAmount;
}
