/*
 * Builds a printer test page by wrapping the request in a single TestPageTicketPrint.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.model.builder.TestPageTicketPrint;
import com.cylatia.localserver.print.request.TestPagePrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  测试页打印参数构建
 *
 */
public class TestPageTicketPrintStrategyImpl implements TicketPrintStrategy<TestPagePrintRequest, TestPageTicketPrint> {
    private static final Logger log = LoggerFactory.getLogger(TestPageTicketPrintStrategyImpl.class);

    @Override
    public List<TestPageTicketPrint> buildPrintParam(TestPagePrintRequest printRequest) throws Exception {
        // Always returns a one-element list; nothing in this body throws a checked exception
        // despite the throws clause.
        return Lists.newArrayList(new TestPageTicketPrint(printRequest));
    }
}
