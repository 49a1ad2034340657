/*
 * Chooses the printers for urge tickets. The group setting and each of the five per-goods slots
 * supply their urge printer id, paired with a print way from the same source. The request argument
 * is never read.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.print.model.printer.PrinterReq;
import com.cylatia.localserver.print.request.BillPrintRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *          立即出餐催单小票打印参数构建
 *
 */
public class UrgeTicketPrintStrategyImpl extends AbstractKitchenTicketPrintStrategy {

    private static final Logger log = LoggerFactory.getLogger(UrgeTicketPrintStrategyImpl.class);


    @Override
    protected PrinterReq getGroupPrintReq(PrintGoodsGroupSet printGoodsGroupSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // The group path takes its print way from makePrintWay rather than from a separate urge
        // field, and records printSettingId as the group id.
        printer.setPrintId(printGoodsGroupSet.getUrgePrintId());
        printer.setPrintWay(printGoodsGroupSet.getMakePrintWay());
        printer.setPrintGroupId(printGoodsGroupSet.getPrintSettingId());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // Per-goods slots pair urgePrintIdN with printWayN of the same number; for example, slot 2
        // uses urgePrintId2 and printWay2. No group id is set.
        printer.setPrintId(printGoodsSet.getUrgePrintId());
        printer.setPrintWay(printGoodsSet.getPrintWay());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq1(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // Slot 1: urgePrintId1 with printWay1.
        printer.setPrintId(printGoodsSet.getUrgePrintId1());
        printer.setPrintWay(printGoodsSet.getPrintWay1());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq2(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // Slot 2: urgePrintId2 with printWay2.
        printer.setPrintId(printGoodsSet.getUrgePrintId2());
        printer.setPrintWay(printGoodsSet.getPrintWay2());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq3(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // Slot 3: urgePrintId3 with printWay3.
        printer.setPrintId(printGoodsSet.getUrgePrintId3());
        printer.setPrintWay(printGoodsSet.getPrintWay3());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq4(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // Slot 4: urgePrintId4 with printWay4; a null id is passed through unchanged.
        printer.setPrintId(printGoodsSet.getUrgePrintId4());
        printer.setPrintWay(printGoodsSet.getPrintWay4());
        return printer;
    }
}
