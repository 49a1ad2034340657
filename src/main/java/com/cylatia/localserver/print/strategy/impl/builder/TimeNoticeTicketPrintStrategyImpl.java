/*
 * Builds the ticket that announces a changed expected delivery time by turning the request into
 * one TimeNoticeTicketPrint.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.print.model.builder.TimeNoticeTicketPrint;
import com.cylatia.localserver.print.request.TimeNoticePrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *          期望送达时间变更小票打印参数构建
 *
 */
public class TimeNoticeTicketPrintStrategyImpl implements TicketPrintStrategy<TimeNoticePrintRequest, TimeNoticeTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(TimeNoticeTicketPrintStrategyImpl.class);

    @Override
    public List<TimeNoticeTicketPrint> buildPrintParam(TimeNoticePrintRequest printRequest) {
        // toBean creates the ticket first. The eight setters after it then assign serial number,
        // bill number, platform type, both delivery times, platform order number, order creation
        // time and modify time straight from the request. Those fields therefore match the request
        // whatever toBean maps.
        TimeNoticeTicketPrint timeNoticeTicketPrint = LsBeanUtil.toBean(printRequest, TimeNoticeTicketPrint.class);
        timeNoticeTicketPrint.setSerialNo(printRequest.getSerialNo());
        timeNoticeTicketPrint.setBillNo(printRequest.getBillNo());
        timeNoticeTicketPrint.setPlatformType(printRequest.getPlatformType());
        timeNoticeTicketPrint.setChangedExpectDeliveryTime(printRequest.getChangedExpectDeliveryTime());
        timeNoticeTicketPrint.setExpectDeliveryTime(printRequest.getExpectDeliveryTime());
        timeNoticeTicketPrint.setPlatformOrderNo(printRequest.getPlatformOrderNo());
        timeNoticeTicketPrint.setOrderCreateTime(printRequest.getOrderCreateTime());
        timeNoticeTicketPrint.setModifyTime(printRequest.getModifyTime());
        // Exactly one ticket is produced per request.
        return Lists.newArrayList(timeNoticeTicketPrint);
    }
}
