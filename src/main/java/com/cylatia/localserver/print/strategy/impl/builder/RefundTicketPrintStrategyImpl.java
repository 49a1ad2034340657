/*
 * Refund ticket strategy that mirrors the make ticket hooks but takes printer ids from the refund
 * fields. The print ways stay as in MakeTicketPrintStrategyImpl, so each slot sends refunds to its
 * refund printer using that slot's configured way. Order detail loading and needPassPrintReq are
 * inherited from AbstractKitchenTicketPrintStrategy.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.print.model.printer.PrinterReq;
import com.cylatia.localserver.print.request.BillPrintRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 退菜单打印策略
 */
public class RefundTicketPrintStrategyImpl extends AbstractKitchenTicketPrintStrategy {

    private static final Logger log = LoggerFactory.getLogger(RefundTicketPrintStrategyImpl.class);

    /**
     * Group refunds use the group's refund printer but keep getMakePrintWay, the group's make
     * print way, and tag the print-setting id as the print-group id.
     */
    @Override
    protected PrinterReq getGroupPrintReq(PrintGoodsGroupSet printGoodsGroupSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsGroupSet.getRefundPrintId());
        printerReq.setPrintWay(printGoodsGroupSet.getMakePrintWay());
        printerReq.setPrintGroupId(printGoodsGroupSet.getPrintSettingId());
        return printerReq;
    }

    /**
     * Base slot pairs getRefundPrintId with getPrintWay; no print-group id is set for per-goods
     * slots.
     */
    @Override
    protected PrinterReq getPrintReq(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getRefundPrintId());
        printerReq.setPrintWay(printGoodsSet.getPrintWay());
        return printerReq;
    }

    /**
     * Slots 1 to 4 follow the same pairing, for example slot 4 uses getRefundPrintId4 with
     * getPrintWay4, so a slot's way is shared between make and refund tickets.
     */
    @Override
    protected PrinterReq getPrintReq1(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getRefundPrintId1());
        printerReq.setPrintWay(printGoodsSet.getPrintWay1());
        return printerReq;
    }

    @Override
    protected PrinterReq getPrintReq2(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getRefundPrintId2());
        printerReq.setPrintWay(printGoodsSet.getPrintWay2());
        return printerReq;
    }

    @Override
    protected PrinterReq getPrintReq3(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getRefundPrintId3());
        printerReq.setPrintWay(printGoodsSet.getPrintWay3());
        return printerReq;
    }

    @Override
    protected PrinterReq getPrintReq4(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        PrinterReq printerReq = new PrinterReq();
        printerReq.setPrintId(printGoodsSet.getRefundPrintId4());
        printerReq.setPrintWay(printGoodsSet.getPrintWay4());
        return printerReq ;
    }

}
