/*
 * Prints the discount amount total of one order type statistics row into a template cell,
 * formatted the same way as the actual amount strategy.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.billtype;

import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class ReportBillTypeDiscountAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<OrderTypeStatistics> {
    @Override
    public String getShowText(OrderTypeStatistics printContext, Integer lineIndex, TemplateCell cell) {
        BigDecimal totalDiscountAmount = printContext.getTotalDiscountAmount();
        // Plain-string output prints a value like 1E+2 as 100. The lineIndex and cell arguments
        // are ignored, so the text depends only on the row.
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(totalDiscountAmount).toPlainString(), " ");
    }
}
