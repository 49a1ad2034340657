/*
 * Supplies the cell text for a payment type's total actual paid amount from PayDetailStatistics.
 * The amount is trimmed by BigDecimalUtils.stripTrailingZeros, printed in plain notation, and
 * given a single-space fallback.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.pay;

import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportPayAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<PayDetailStatistics> {
    /**
     * The record must be non-null, because its getter is called directly.
     */
    @Override
    public String getShowText(PayDetailStatistics payDetailStatistics, Integer lineIndex, TemplateCell label) {
        // For example, a paid amount of 2.4E+2 prints as 240.
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(payDetailStatistics.getTotalPayActualAmount()).toPlainString()," ");
    }
}
