/*
 * Builds print parameters for a member card-opening slip by wrapping the request in one
 * MemberOpenCardPrint.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.request.member.MemberOpenCardPrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会员开卡打印单策略
 */
public class MemberOpenCardTicketPrintStrategyImpl implements TicketPrintStrategy<MemberOpenCardPrintRequest, MemberOpenCardPrint> {

    private static final Logger log = LoggerFactory.getLogger(MemberOpenCardTicketPrintStrategyImpl.class);

    /**
     * Collections.singletonList is immutable, so unlike the Lists.newArrayList strategies, callers
     * cannot add tickets to this result.
     */
    @Override
    public List<MemberOpenCardPrint> buildPrintParam(MemberOpenCardPrintRequest printRequest) throws Exception {
        return Collections.singletonList(new MemberOpenCardPrint(printRequest));
    }

}
