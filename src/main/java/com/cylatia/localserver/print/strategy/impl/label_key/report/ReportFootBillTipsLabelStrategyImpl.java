/*
 * Builds a one-line notice for the foot of a shift ticket about orders still awaiting settlement,
 * read from the tail of the shift form request. The order count and total amount are inserted into
 * fixed text. Any other case yields a single space, so the cell still has content.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.lang3.ObjectUtils;

public class ReportFootBillTipsLabelStrategyImpl implements TemplateLabelShowTextStrategy<ShiftTicketPrint> {
    @Override
    public String getShowText(ShiftTicketPrint printContext, Integer lineIndex, TemplateCell cell) {
        // The count must be positive and the amount above zero: count 2 with amount 0.80 shows the
        // notice, while a missing count or amount gives a blank cell.
        if (ObjectUtils.allNotNull(printContext.getPrintShiftFormRequest().getTail().getPendingSettlementOrderCount(),
                printContext.getPrintShiftFormRequest().getTail().getTotalPendingSettlementOrderAmount()) &&
                printContext.getPrintShiftFormRequest().getTail().getPendingSettlementOrderCount().intValue() > 0 &&
                printContext.getPrintShiftFormRequest().getTail().getTotalPendingSettlementOrderAmount().signum() > 0) {
            // Both values are read again after the guard, which has already shown that they are
            // non-null, that the count is above zero and that the amount's signum is positive.
            Integer pendingSettlementOrderCount = printContext.getPrintShiftFormRequest().getTail().getPendingSettlementOrderCount();
            BigDecimal amount = printContext.getPrintShiftFormRequest().getTail().getTotalPendingSettlementOrderAmount();
            // The count is appended first and then the amount, each between pieces of fixed text.
            // The getter chain assumes that the request and its tail are non-null.
            return "存在待结账单" + pendingSettlementOrderCount + "笔" + "," + "账单金额" + BigDecimalUtils.stripTrailingZeros(amount) + "元";
        } else {
            return " ";
        }
    }
}
