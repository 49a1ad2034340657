/*
 * Prints the order type name of one statistics row into a template cell, using a single space when
 * the name is null or empty; lineIndex and cell play no part.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.billtype;

import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportBillTypeNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<OrderTypeStatistics> {
    @Override
    public String getShowText(OrderTypeStatistics printContext, Integer lineIndex, TemplateCell cell) {
        return StringUtils.defaultIfEmpty(printContext.getOrderTypeName(), " ");
    }
}
