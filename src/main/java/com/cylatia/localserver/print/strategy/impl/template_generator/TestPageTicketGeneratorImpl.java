/*
 * Builds a fixed test ticket: a bold centred marker line and a separator, at the default ticket
 * width. It takes only the template name from the print job, because it extends the plain template
 * generator rather than the business-report one and reads no print parameters.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateTicket;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.ArrayList;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class TestPageTicketGeneratorImpl extends AbstractTemplateTicketGenerator {

	@Override
	protected TemplateTicket getTemplateTicket(OrgPrintJob printJob) {
		TemplateTicket ticket = new TemplateTicket();
		ticket.setWidth(TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH.toString());
		ticket.setTemplatename(printJob.getTicketTypeName());
		ArrayList<TemplateRow> rows = Lists.newArrayList();
		TemplateTicketUtils.createLeftCenterRow("[这是一个测试页]", true, rows);
		TemplateTicketUtils.createSeparatorRow(rows);
		ticket.addRows(rows);
		return ticket;
	}
}
