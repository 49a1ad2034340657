/*
 * Prints the customer name from the bill's order master. The name is passed through
 * DesensitizationUtil.chineseName when the cell's desensitization flag equals the YesNoEnum.YES
 * code.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 客户姓名打印
 */
public class CustomerNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
	    // The flag is held as a primitive int and boxed for the equals call against the YES code.
	    int desensitFlag = cell.getDesensitFlag();
		String userName = ticketPrint.getOrderMaster().getUserName();
		return YesNoEnum.YES.getCode().equals(desensitFlag)?DesensitizationUtil.chineseName(userName):userName;
	}
}
