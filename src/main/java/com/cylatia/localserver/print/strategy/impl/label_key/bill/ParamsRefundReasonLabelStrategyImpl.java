/*
 * Prints the refund reason from the bill's refund record, or a single space when there is none.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ParamsRefundReasonLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint paramObject, Integer ticketType, TemplateCell templateCell) {

        OrderRefund orderRefund = paramObject.getBillTicketPrintExt().getRefundDetail();
        // A missing record counts as an empty reason, so a null record and a null or empty reason
        // both end in a space; the extension object itself must be present.
        String refundReason = orderRefund != null ? orderRefund.getRefundReason() : StringUtils.EMPTY;

        return StringUtils.isNotEmpty(refundReason) ? refundReason : StringUtils.SPACE;
    }
}
