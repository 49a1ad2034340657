/*
 * Builds the shift-handover ticket by wrapping the whole request in a single ShiftTicketPrint,
 * with no lookups or filtering.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.request.shiftPrint.ShiftPrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *          交接班小票打印参数构建
 *
 */
public class ShiftTicketPrintStrategyImpl implements TicketPrintStrategy<ShiftPrintRequest, ShiftTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(ShiftTicketPrintStrategyImpl.class);

    @Override
    public List<ShiftTicketPrint> buildPrintParam(ShiftPrintRequest printRequest) {
        // The full request is logged at info level before the ticket is built, so each handover
        // print records its input.
        log.info("交接班打印参数构建. printRequest={}", printRequest);
        return Lists.newArrayList(new ShiftTicketPrint(printRequest));
    }
}
