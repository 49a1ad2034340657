/*
 * Prints the total order count of one order type statistics row into a template cell.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.billtype;

import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportBillTypeNumberLabelStrategyImpl implements TemplateLabelShowTextStrategy<OrderTypeStatistics> {
    @Override
    public String getShowText(OrderTypeStatistics printContext, Integer lineIndex, TemplateCell cell) {
        // The Integer count is turned into text with String.valueOf, so a count of 7 prints as 7.
        return StringUtils.defaultIfEmpty(String.valueOf(printContext.getTotalOrderCount()), " ");
    }
}
