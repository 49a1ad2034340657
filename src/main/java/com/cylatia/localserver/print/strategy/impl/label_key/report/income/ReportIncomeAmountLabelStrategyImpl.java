/*
 * Supplies the cell text for an income subject's total actual amount from IncomeSubjectStatistics.
 * The amount is trimmed by BigDecimalUtils.stripTrailingZeros, printed with toPlainString, and
 * falls back to one space when empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.income;

import com.cylatia.localserver.biz.common.bean.print.report.shift.IncomeSubjectStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportIncomeAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<IncomeSubjectStatistics> {
    /**
     * The record must be non-null, because its getter is called directly.
     */
    @Override
    public String getShowText(IncomeSubjectStatistics incomeSubjectStatistics, Integer lineIndex, TemplateCell label) {
        // For example, an amount of 5E+2 is printed as 500 rather than 5E+2.
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(incomeSubjectStatistics.getTotalActualAmount()).toPlainString()," ");
    }
}
