/*
 * Supplies the QR code label content, which is the pay URL from the bill ticket's extension data.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class QRCodeLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticket, Integer templateCellType, TemplateCell templateCell) {
        // A null or empty URL yields an empty string, not the single space that the other labels
        // return.
        return StringUtils.defaultIfEmpty(ticket.getBillTicketPrintExt().getPayUrl(), "");
    }

}
