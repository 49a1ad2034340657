/*
 * Prints the total goods quantity stored on the bill's order master as a plain decimal string,
 * rather than a quantity summed from the details.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 打印订单商品总份数
 */
public class BillOrderGoodsQtyLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		return ticketPrint.getOrderMaster().getGoodsTotalQty().toPlainString();
	}

}
