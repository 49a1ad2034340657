/*
 * Builds one remark-notice ticket. It bean-copies the request into a RemarkNoticeTicketPrint, then
 * sets eight fields explicitly from the request, and returns the ticket in a list.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.print.model.builder.RemarkNoticeTicketPrint;
import com.cylatia.localserver.print.request.RemarkNoticePrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印备注通知单策略
 */
public class RemarkNoticeTicketPrintStrategyImpl implements TicketPrintStrategy<RemarkNoticePrintRequest, RemarkNoticeTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(RemarkNoticeTicketPrintStrategyImpl.class);

    /**
     * After LsBeanUtil.toBean copies the matching properties, serial number, bill number, platform
     * type, changed and order remarks, platform order number, create time and modify time are set
     * directly, so those eight fields carry the request values whether or not the bean copy mapped
     * them.
     */
    @Override
    public List<RemarkNoticeTicketPrint> buildPrintParam(RemarkNoticePrintRequest printRequest) {
        RemarkNoticeTicketPrint remarkNoticeTicketPrint = LsBeanUtil.toBean(printRequest, RemarkNoticeTicketPrint.class);
        remarkNoticeTicketPrint.setSerialNo(printRequest.getSerialNo());
        remarkNoticeTicketPrint.setBillNo(printRequest.getBillNo());
        remarkNoticeTicketPrint.setPlatformType(printRequest.getPlatformType());
        remarkNoticeTicketPrint.setChangedRemark(printRequest.getChangedRemark());
        remarkNoticeTicketPrint.setOrderRemark(printRequest.getOrderRemark());
        remarkNoticeTicketPrint.setPlatformOrderNo(printRequest.getPlatformOrderNo());
        remarkNoticeTicketPrint.setOrderCreateTime(printRequest.getOrderCreateTime());
        remarkNoticeTicketPrint.setModifyTime(printRequest.getModifyTime());
        // Returns a mutable one-element ArrayList holding the single populated ticket.
        return Lists.newArrayList(remarkNoticeTicketPrint);
    }
}
