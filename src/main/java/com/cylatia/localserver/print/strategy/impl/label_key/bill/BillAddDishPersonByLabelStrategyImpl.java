/*
 * Returns the name of the person who added dishes for a label cell. For cash-pledge tickets this
 * is the order creator; for other tickets it is the user name on the bill's first order detail.
 * Any missing value becomes a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 加菜人姓名打印
 */
public class BillAddDishPersonByLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
	@Override
	public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		// Branching is by ticket type code, so any type that is not cash-pledge must be a
		// BillTicketPrint or the cast fails.
		if (PrintTicketTypeEnum.CASH_PLEDGE.getType().equals(ticketType)) {
			return StringUtils.defaultIfEmpty(((CashPledgeTicketPrint) ticketPrint).getCashPledgePrintRequest().getOrderCreateBy()," ");
		}else{
			BillTicketPrint billTicketPrint = (BillTicketPrint)ticketPrint;
			List<PrintOrderDetail> orderDetailList = billTicketPrint.getOrderDetailList();
			if(CollectionUtils.isEmpty(orderDetailList)){
				return " ";
			}
			// Only the first detail's user name is printed, even when later details carry other
			// names.
			PrintOrderDetail orderDetail = orderDetailList.get(0);
			return  StringUtils.defaultIfEmpty(orderDetail.getUserName()," ");
		}
	}
}
