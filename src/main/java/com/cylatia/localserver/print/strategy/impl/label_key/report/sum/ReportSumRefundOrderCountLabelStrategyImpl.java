/*
 * Prints the refunded order count from the shift ticket's business data. It reaches that data
 * through the print shift form request, its middle part and the summary data.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.sum;

import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

// 退货订单
public class ReportSumRefundOrderCountLabelStrategyImpl implements TemplateLabelShowTextStrategy<ShiftTicketPrint> {
    /**
     * Each object along that chain must be non-null, or a NullPointerException is thrown.
     */
    @Override
    public String getShowText(ShiftTicketPrint shiftTicketPrint, Integer lineIndex, TemplateCell label) {
        // The count is turned into text with String.valueOf, without BigDecimal trimming, so 3
        // refunded orders prints as 3.
        return  StringUtils.defaultIfEmpty(
                String.valueOf(shiftTicketPrint.getPrintShiftFormRequest().getMiddle().getBizSummaryData().getBusinessData().getRefundedOrderCount()),
                " ");
    }
}
