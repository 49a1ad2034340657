/*
 * Builds print parameters for a regular member rights package slip by wrapping the request in one
 * MemberRightsPackagePrint.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.request.member.MemberRightsPackagePrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会员普通类型权益包
 */
public class MemberRightsPackageTicketPrintStrategyImpl implements TicketPrintStrategy<MemberRightsPackagePrintRequest, MemberRightsPackagePrint> {

    private static final Logger log = LoggerFactory.getLogger(MemberRightsPackageTicketPrintStrategyImpl.class);

    /**
     * Returns an immutable single-element list; adding to or removing from it throws
     * UnsupportedOperationException.
     */
    @Override
    public List<MemberRightsPackagePrint> buildPrintParam(MemberRightsPackagePrintRequest printRequest) throws Exception {
        return Collections.singletonList(new MemberRightsPackagePrint(printRequest));
    }

}
