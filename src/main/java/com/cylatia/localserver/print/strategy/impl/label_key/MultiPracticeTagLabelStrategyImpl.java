/*
 * Supplies the text for a label cell on a bill ticket: the multi-practice tag of the first order
 * detail, or an empty string when the ticket has no details.
 */
package com.cylatia.localserver.print.strategy.impl.label_key;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 一物多料支持打印
 */
public class MultiPracticeTagLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		List<PrintOrderDetail> details = ticketPrint.getOrderDetailList();
		if (CollectionUtils.isNotEmpty(details)) {
			// Only the first detail is read, so tags on later details are never shown.
			return details.get(0).getMultiPracticeTag();
		}
		return "";
	}

}
