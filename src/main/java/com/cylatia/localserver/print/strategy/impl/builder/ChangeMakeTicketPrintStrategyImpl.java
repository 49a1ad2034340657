/*
 * Pick-up ticket strategy built on AbstractKitchenTicketPrintStrategy. It supplies the printer
 * request for a goods group and for each of the five per-goods printer slots; every one targets a
 * make printer but forces the MULTIPLE_TO_ONE print way instead of the configured way. It also
 * loads order details with the YES flag and returns true from needPassPrintReq, which the base
 * flow reads.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.print.enums.PrintWayEnum;
import com.cylatia.localserver.print.model.printer.PrinterReq;
import com.cylatia.localserver.print.request.BillPrintRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 取餐单打印策略
 */
public class ChangeMakeTicketPrintStrategyImpl extends AbstractKitchenTicketPrintStrategy {

    private static final Logger log = LoggerFactory.getLogger(ChangeMakeTicketPrintStrategyImpl.class);

    /**
     * Targets the group's make printer and stamps the group's print-setting id on the request; the
     * group's own make print way is not read, because the way is fixed to MULTIPLE_TO_ONE.
     */
    @Override
    protected PrinterReq getGroupPrintReq(PrintGoodsGroupSet printGoodsGroupSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsGroupSet.getMakePrintId());
        printerReq.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());
        printerReq.setPrintGroupId(printGoodsGroupSet.getPrintSettingId());
        return printerReq;
    }

    /**
     * Base per-goods slot: the goods' make printer with the fixed merge way; unlike the group
     * hook, no print-group id is set here.
     */
    @Override
    protected PrinterReq getPrintReq(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getMakePrintId());
        printerReq.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());
        return printerReq;
    }

    /**
     * Slots 1 to 4 repeat this pattern, each reading its matching numbered make printer id, for
     * example slot 1 uses getMakePrintId1. The way stays MULTIPLE_TO_ONE, whereas
     * MakeTicketPrintStrategyImpl reads getPrintWay1 to getPrintWay4 per slot.
     */
    @Override
    protected PrinterReq getPrintReq1(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getMakePrintId1());
        printerReq.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());
        return printerReq;
    }

    @Override
    protected PrinterReq getPrintReq2(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getMakePrintId2());
        printerReq.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());
        return printerReq;
    }

    @Override
    protected PrinterReq getPrintReq3(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getMakePrintId3());
        printerReq.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());
        return printerReq;
    }

    @Override
    protected PrinterReq getPrintReq4(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getMakePrintId4());
        printerReq.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());
        return printerReq;
    }

    /**
     * Passes YesNoEnum.YES as the second filter argument to orderDetailManager, where
     * ConsumeDetailTicketPrintStrategyImpl passes null; how the flag narrows the details is
     * decided inside the manager.
     */
    @Override
    protected List<OrderDetail> getOrderDetailsByOrderNo(BillPrintRequest printRequest) {
        String orderNo = printRequest.getOrderNo();
        return orderDetailManager.getOrderDetailsByOrderNo(orderNo, YesNoEnum.YES.getCode());
    }

    /**
     * Among the kitchen strategies in this package, only this one overrides the hook to return
     * true.
     */
    @Override
    protected boolean needPassPrintReq() {
        return true;
    }
}
