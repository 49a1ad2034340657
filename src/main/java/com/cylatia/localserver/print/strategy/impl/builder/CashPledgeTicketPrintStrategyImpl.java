/*
 * Builds print parameters for a cash-pledge ticket by wrapping the request in one
 * CashPledgeTicketPrint, with no data lookup.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.request.CashPledgePrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 押金单策略
 */
public class CashPledgeTicketPrintStrategyImpl implements TicketPrintStrategy<CashPledgePrintRequest, CashPledgeTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(CashPledgeTicketPrintStrategyImpl.class);

    @Override
    public List<CashPledgeTicketPrint> buildPrintParam(CashPledgePrintRequest printRequest) throws Exception {
        // JSON.toJSONString runs before log.info is called, so the request is serialized on every
        // call even when info logging is off.
        log.info("[押金单]打印参数构建. printRequest={}", JSON.toJSONString(printRequest));
        // Returns a mutable one-element ArrayList holding the single ticket built from the
        // request.
        return Lists.newArrayList(new CashPledgeTicketPrint(printRequest));
    }

}
