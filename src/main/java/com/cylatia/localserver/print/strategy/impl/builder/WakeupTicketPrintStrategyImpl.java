/*
 * Chooses the printers for wakeup tickets. The group setting uses its dishInitiation printer id
 * and way together with its print setting id. Each per-goods slot reuses that slot's make printer
 * id and print way. The request argument is never read.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.print.model.printer.PrinterReq;
import com.cylatia.localserver.print.request.BillPrintRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 唤醒小票打印参数构建
 *
 */
public class WakeupTicketPrintStrategyImpl extends AbstractKitchenTicketPrintStrategy {

    private static final Logger log = LoggerFactory.getLogger(WakeupTicketPrintStrategyImpl.class);


    @Override
    protected PrinterReq getGroupPrintReq(PrintGoodsGroupSet printGoodsGroupSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // Group path: dishInitiationPrintId and dishInitiationPrintWay, with printSettingId
        // recorded as the group id.
        printer.setPrintId(printGoodsGroupSet.getDishInitiationPrintId());
        printer.setPrintWay(printGoodsGroupSet.getDishInitiationPrintWay());
        printer.setPrintGroupId(printGoodsGroupSet.getPrintSettingId());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // The per-goods slots read makePrintIdN with printWayN, the same fields the wait-make
        // strategy reads, so only the group path tells the two apart; no group id is set.
        printer.setPrintId(printGoodsSet.getMakePrintId());
        printer.setPrintWay(printGoodsSet.getPrintWay());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq1(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // Slot 1: makePrintId1 with printWay1.
        printer.setPrintId(printGoodsSet.getMakePrintId1());
        printer.setPrintWay(printGoodsSet.getPrintWay1());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq2(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // Slot 2: makePrintId2 with printWay2.
        printer.setPrintId(printGoodsSet.getMakePrintId2());
        printer.setPrintWay(printGoodsSet.getPrintWay2());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq3(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // Slot 3: makePrintId3 with printWay3.
        printer.setPrintId(printGoodsSet.getMakePrintId3());
        printer.setPrintWay(printGoodsSet.getPrintWay3());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq4(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printer = new PrinterReq();
        // Slot 4: makePrintId4 with printWay4; a null id is passed through unchanged.
        printer.setPrintId(printGoodsSet.getMakePrintId4());
        printer.setPrintWay(printGoodsSet.getPrintWay4());
        return printer;
    }
}
