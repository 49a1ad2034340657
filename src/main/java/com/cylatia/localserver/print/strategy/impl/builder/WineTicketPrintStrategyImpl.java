/*
 * Builds print parameters for a wine ticket. It wraps the incoming request in one WineTicketPrint
 * and returns it as the only element of a list, so a caller that expects a list of tickets from a
 * strategy gets exactly one.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.request.WinePrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WineTicketPrintStrategyImpl implements TicketPrintStrategy<WinePrintRequest, WineTicketPrint> {
	private static final Logger log = LoggerFactory.getLogger(WineTicketPrintStrategyImpl.class);

	@Override
	public List<WineTicketPrint> buildPrintParam(WinePrintRequest originRequest) throws Exception {
		WineTicketPrint wineTicketPrint = new WineTicketPrint(originRequest);
		return Lists.newArrayList(wineTicketPrint);
	}
}
