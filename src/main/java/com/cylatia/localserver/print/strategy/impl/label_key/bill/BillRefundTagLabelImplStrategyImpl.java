/*
 * Shows the template cell's own configured text as a refund tag, but only when the bill carries
 * refund detail; otherwise the cell prints a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

public class BillRefundTagLabelImplStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		if (ticketPrint.getBillTicketPrintExt().getRefundDetail() != null) {
			return cell.getShowtext();
		}
		return " ";
	}

}
