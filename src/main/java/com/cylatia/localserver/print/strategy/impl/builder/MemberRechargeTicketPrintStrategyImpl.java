/*
 * Builds print parameters for a member recharge slip by wrapping the request in one
 * MemberRechargePrint, with no data lookup.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会员充值打印策略
 */
public class MemberRechargeTicketPrintStrategyImpl implements TicketPrintStrategy<MemberRechargePrintRequest, MemberRechargePrint> {

    private static final Logger log = LoggerFactory.getLogger(MemberRechargeTicketPrintStrategyImpl.class);

    @Override
    public List<MemberRechargePrint> buildPrintParam(MemberRechargePrintRequest printRequest) throws Exception {
        // The fastjson2 serialization runs before log.info is called, so it costs a full JSON pass
        // on every call whatever the log level.
        log.info("[会员充值]打印参数构建. printRequest={}", JSON.toJSONString(printRequest));
        // Returns a mutable one-element ArrayList, so callers may append more tickets.
        return Lists.newArrayList(new MemberRechargePrint(printRequest));
    }
}
