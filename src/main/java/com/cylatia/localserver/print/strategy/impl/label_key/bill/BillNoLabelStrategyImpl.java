/*
 * Resolves the bill number for a label cell from the source the ticket class provides. That is a
 * member recharge request, a notice ticket, or otherwise the order master of a bill ticket.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BaseNoticeTicketPrint;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class BillNoLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

	@Override
	public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		//billNo from memberRecharge
		if (ticketPrint instanceof MemberRechargePrint) {
			final MemberRechargePrintRequest memberRechargePrintRequest = ((MemberRechargePrint) ticketPrint).getMemberRechargePrintRequest();
			if (Objects.isNull(memberRechargePrintRequest)) {
				return " ";
			}
			return memberRechargePrintRequest.getBillNo();
		}
		//billNo from BaseNoticeTicketPrint
		if (ticketPrint instanceof BaseNoticeTicketPrint) {
			return ((BaseNoticeTicketPrint) ticketPrint).getBillNo();
		}
		// Any class not matched above is cast to BillTicketPrint, and only this branch replaces an
		// empty number with a space.
		return StringUtils.defaultIfEmpty(((BillTicketPrint) ticketPrint).getOrderMaster().getBillNo(), " ");
	}


}
