/*
 * Make ticket strategy for the kitchen flow. Each printer-request hook pairs a make printer id
 * with the matching configured print way from the goods or group setting. The five per-goods
 * slots, base and 1 to 4, pair getMakePrintIdN with getPrintWayN, and the group hook pairs
 * getMakePrintId with getMakePrintWay and adds the print-setting id. Order detail loading and
 * needPassPrintReq are inherited from AbstractKitchenTicketPrintStrategy.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.print.model.printer.PrinterReq;
import com.cylatia.localserver.print.request.BillPrintRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 出餐单打印策略
 */
public class MakeTicketPrintStrategyImpl extends AbstractKitchenTicketPrintStrategy {

    private static final Logger log = LoggerFactory.getLogger(MakeTicketPrintStrategyImpl.class);

    /**
     * Group-level request: the group's make printer, the group's make print way, and its
     * print-setting id tagged as the print-group id.
     */
    @Override
    protected PrinterReq getGroupPrintReq(PrintGoodsGroupSet printGoodsGroupSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsGroupSet.getMakePrintId());
        printerReq.setPrintWay(printGoodsGroupSet.getMakePrintWay());
        printerReq.setPrintGroupId(printGoodsGroupSet.getPrintSettingId());
        return printerReq;
    }

    /**
     * The printer id and print way come from the same slot, so each slot can print in its own way;
     * the base slot uses getMakePrintId with getPrintWay.
     */
    @Override
    protected PrinterReq getPrintReq(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getMakePrintId());
        printerReq.setPrintWay(printGoodsSet.getPrintWay());
        return printerReq;
    }

    /**
     * Slots 1 to 4 follow the same pairing, for example slot 3 uses getMakePrintId3 with
     * getPrintWay3; none of them set a print-group id.
     */
    @Override
    protected PrinterReq getPrintReq1(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getMakePrintId1());
        printerReq.setPrintWay(printGoodsSet.getPrintWay1());
        return printerReq;
    }

    @Override
    protected PrinterReq getPrintReq2(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getMakePrintId2());
        printerReq.setPrintWay(printGoodsSet.getPrintWay2());
        return printerReq;
    }

    @Override
    protected PrinterReq getPrintReq3(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getMakePrintId3());
        printerReq.setPrintWay(printGoodsSet.getPrintWay3());
        return printerReq;
    }

    @Override
    protected PrinterReq getPrintReq4(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getMakePrintId4());
        printerReq.setPrintWay(printGoodsSet.getPrintWay4());
        return printerReq;
    }

}
