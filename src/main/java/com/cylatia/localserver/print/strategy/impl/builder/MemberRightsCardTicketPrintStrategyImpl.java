/*
 * Builds print parameters for a service-type member rights card slip by wrapping the request in
 * one MemberRightsCardPrint.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.request.member.MemberRightsCardPrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会员权益卡-服务类型打印单策略
 */
public class MemberRightsCardTicketPrintStrategyImpl implements TicketPrintStrategy<MemberRightsCardPrintRequest, MemberRightsCardPrint> {

    private static final Logger log = LoggerFactory.getLogger(MemberRightsCardTicketPrintStrategyImpl.class);

    /**
     * Returns an immutable single-element list from Collections.singletonList, so callers must
     * copy it before adding tickets.
     */
    @Override
    public List<MemberRightsCardPrint> buildPrintParam(MemberRightsCardPrintRequest printRequest) throws Exception {
        return Collections.singletonList(new MemberRightsCardPrint(printRequest));
    }

}
