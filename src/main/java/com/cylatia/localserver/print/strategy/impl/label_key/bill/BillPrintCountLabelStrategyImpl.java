/*
 * Prints how many times the bill has been printed, taken from its print extension data.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

/**
 * 单据补打次数
 */
public class BillPrintCountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		Integer printCount = ticketPrint.getBillTicketPrintExt().getPrintCount();
		// A null count is shown as 1, treating a bill with no recorded count as its first print.
		return Objects.isNull(printCount)?"1":printCount.toString();
	}

}
