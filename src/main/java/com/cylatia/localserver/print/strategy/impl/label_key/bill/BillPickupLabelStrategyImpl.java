/*
 * Prints the pickup code from a bill ticket's sale record. A single space is used when the code is
 * empty and for any ticket that is not a bill ticket, so other ticket types can share this label.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 取餐码
 */
public class BillPickupLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
	@Override
	public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell item) {
		if (ticketPrint instanceof BillTicketPrint) {
			return StringUtils.defaultIfEmpty(((BillTicketPrint) ticketPrint).getOrderSale().getPickupCode()," ");
		}
		return  " ";
	}
}
