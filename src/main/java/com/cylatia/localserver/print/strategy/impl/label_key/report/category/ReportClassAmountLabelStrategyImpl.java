/*
 * Prints the actual amount total of one goods category statistics row into a template cell; only
 * the row is read, not the line index or the cell.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.category;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsCategoryStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class ReportClassAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<GoodsCategoryStatistics> {
    @Override
    public String getShowText(GoodsCategoryStatistics printContext, Integer lineIndex, TemplateCell cell) {
        BigDecimal totalActualAmount = printContext.getTotalActualAmount();
        // toPlainString writes the result without exponent notation, so a value like 1E+2 shows as
        // 100.
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(totalActualAmount).toPlainString(), " ");
    }
}
