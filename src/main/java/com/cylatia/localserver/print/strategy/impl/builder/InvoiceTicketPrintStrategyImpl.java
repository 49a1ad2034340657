/*
 * Builds print parameters for an invoice slip by wrapping the request in one InvoiceTicketPrint,
 * with no data lookup.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.model.builder.InvoiceTicketPrint;
import com.cylatia.localserver.print.request.InvoicePrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印发票联策略
 */
public class InvoiceTicketPrintStrategyImpl implements TicketPrintStrategy<InvoicePrintRequest, InvoiceTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(InvoiceTicketPrintStrategyImpl.class);

    /**
     * Logs the request through its toString rather than JSON, then returns a mutable one-element
     * ArrayList that callers may extend.
     */
    @Override
    public List<InvoiceTicketPrint> buildPrintParam(InvoicePrintRequest printRequest) {
        log.info("发票联打印参数构建. printRequest={}", printRequest);
        return Lists.newArrayList(new InvoiceTicketPrint(printRequest));
    }
}
