/*
 * Labels a bill as a booked order with the fixed text 预订单 when the sale record's book type equals
 * the YesNoEnum.YES code.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

//是否是预订单
public class BookTypeLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		OrderSale orderSale = ticketPrint.getOrderSale();
		if(YesNoEnum.YES.getCode().equals(orderSale.getBookType())){
			return "预订单";
		}
		// Unlike most labels here, an order that is not booked yields an empty string, not a
		// space.
		return "";
	}

}
