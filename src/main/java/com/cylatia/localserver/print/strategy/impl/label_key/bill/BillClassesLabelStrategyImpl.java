/*
 * Prints the shift recorded on the bill's order master. A null or empty value is replaced with a
 * single space, so the cell is never blank.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 班次打印
 */
public class BillClassesLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		return StringUtils.defaultIfEmpty(ticketPrint.getOrderMaster().getClasses()," ");
	}


}
