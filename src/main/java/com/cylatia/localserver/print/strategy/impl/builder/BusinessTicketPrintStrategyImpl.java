/*
 * Builds print parameters for the business summary report by wrapping the request in one
 * BusinessTicketPrint, with no data lookup.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印综合业务表单策略
 */
public class BusinessTicketPrintStrategyImpl implements TicketPrintStrategy<BusinessPrintRequest, BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(BusinessTicketPrintStrategyImpl.class);

    /**
     * Logs the request through its toString, then returns a mutable one-element ArrayList, so
     * callers may add further tickets to it.
     */
    @Override
    public List<BusinessTicketPrint> buildPrintParam(BusinessPrintRequest printRequest) {
        log.info("[综合业务报表]打印参数构建. printRequest={}", printRequest);
        return Lists.newArrayList(new BusinessTicketPrint(printRequest));
    }
}
