/*
 * Tags a bill ticket with #加菜# when every order detail's goods batch number is above 1.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

public class AddDishTagLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {


	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {

		// 加菜单：ticketPrint内的所有orderDetail的goodsBatchNo都大于1
		boolean allAddDish = ticketPrint.getOrderDetailList().stream().allMatch(detail -> detail.getGoodsBatchNo() > 1);

		return allAddDish ?"#加菜#" : "";
	}

}
