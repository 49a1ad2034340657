/*
 * Builds print parameters for a member operation slip by wrapping the request in one
 * MemberOperationPrint.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.print.model.builder.MemberOperationPrint;
import com.cylatia.localserver.print.request.member.MemberOperationPrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberOperationTicketPrintStrategyImpl implements TicketPrintStrategy<MemberOperationPrintRequest, MemberOperationPrint> {

    private static final Logger log = LoggerFactory.getLogger(MemberOperationTicketPrintStrategyImpl.class);

    /**
     * Returns an immutable single-element list; any attempt by a caller to add or remove tickets
     * throws UnsupportedOperationException.
     */
    @Override
    public List<MemberOperationPrint> buildPrintParam(MemberOperationPrintRequest printRequest) throws Exception {
        return Collections.singletonList(new MemberOperationPrint(printRequest));
    }
}
