/*
 * Prints the table area name from the bill's sale record.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class BillTableAreaLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		OrderSale os = ticketPrint.getOrderSale();
		// A null sale record and an empty area name both give a single space, so a null sale
		// record is never dereferenced here.
		return os != null?(StringUtils.defaultIfEmpty(os.getAreaName()," ")) : " ";
	}

}
