/*
 * Prints the actual amount total of one order type statistics row into a template cell. The class
 * holds no state and reads only the row, so one instance can serve every row.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.billtype;

import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class ReportBillTypeAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<OrderTypeStatistics> {
    @Override
    public String getShowText(OrderTypeStatistics printContext, Integer lineIndex, TemplateCell cell) {
        BigDecimal totalActualAmount = printContext.getTotalActualAmount();
        // toPlainString avoids exponent form, so a value such as 1E+2 prints as 100. The space
        // fallback applies only if that text is empty.
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(totalActualAmount).toPlainString(), " ");
    }
}
