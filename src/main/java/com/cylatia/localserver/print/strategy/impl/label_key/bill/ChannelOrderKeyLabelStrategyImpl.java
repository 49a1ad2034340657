/*
 * Prints the third-party platform order number, read from a bill ticket's order master or from a
 * notice ticket. Any other ticket class gets a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BaseNoticeTicketPrint;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

//第三方单号/第三方流水号
public class ChannelOrderKeyLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

	@Override
	public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		if (ticketPrint instanceof BillTicketPrint) {
			// Only the bill branch replaces an empty number with a space; the notice ticket's
			// value is returned unchanged.
			return StringUtils.defaultIfEmpty(((BillTicketPrint) ticketPrint).getOrderMaster().getPlatformOrderNo()," ");
		}
		if (ticketPrint instanceof BaseNoticeTicketPrint) {
			return ((BaseNoticeTicketPrint) ticketPrint).getPlatformOrderNo();
		}
		return " ";
	}


}
