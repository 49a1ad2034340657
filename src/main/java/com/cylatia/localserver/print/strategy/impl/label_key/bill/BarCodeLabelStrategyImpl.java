/*
 * Chooses the bar-code text for a label cell. For cash-pledge tickets it reads the code from the
 * cash-pledge request; any other ticket is cast to a bill ticket and the code comes from its order
 * details. Every path ends in a non-empty string, with a single space for a missing code.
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

public class BarCodeLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

	@Override
	public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		String barCode;
		// The ticket type code picks the branch, not the object's class, so a cash-pledge type
		// code paired with another ticket class fails the cast.
		if (PrintTicketTypeEnum.CASH_PLEDGE.getType().equals(ticketType)) {
			barCode = ((CashPledgeTicketPrint) ticketPrint).getCashPledgePrintRequest().getBarcode();
		} else {
			BillTicketPrint billTicketPrint = (BillTicketPrint)ticketPrint;
			List<PrintOrderDetail> orderDetailList = billTicketPrint.getOrderDetailList();
			if (CollectionUtils.isEmpty(orderDetailList)) {
				return " ";
			}

			//一物多码，默认用最后一条订单商品明细条码
			barCode = orderDetailList.get(orderDetailList.size()-1).getBarcode();
			//最后一条明细条码为空时取第一条明细条码
			if(StringUtils.isEmpty(barCode)){
				barCode = orderDetailList.get(0).getBarcode();
			}
		}
		//条码为空时打印空格
		barCode = StringUtils.defaultIfEmpty(barCode," ");
		return barCode;
	}

}
