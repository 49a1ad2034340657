/*
 * Chooses the printers for retransmitted kitchen tickets. The group setting and each of the five
 * per-goods slots (base and 1 to 4) supply their pass printer id. When the request's
 * specifiedPrint equals SpecifiedPrintEnum.PRINT's code, the matching refund pass printer id is
 * used instead. Every PrinterReq returned is set to MULTIPLE_TO_ONE regardless of any configured
 * print way. Only the group variant also records a print group id.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.print.enums.PrintWayEnum;
import com.cylatia.localserver.print.enums.SpecifiedPrintEnum;
import com.cylatia.localserver.print.model.printer.PrinterReq;
import com.cylatia.localserver.print.request.BillPrintRequest;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransmitTicketPrintStrategyImpl extends AbstractKitchenTicketPrintStrategy {

    private static final Logger log = LoggerFactory.getLogger(TransmitTicketPrintStrategyImpl.class);


    @Override
    protected PrinterReq getGroupPrintReq(PrintGoodsGroupSet printGoodsGroupSet, BillPrintRequest printRequest) {
        Long retransmissionPrintId = printGoodsGroupSet.getPassPrintId();
        Integer specifiedPrint = printRequest.getSpecifiedPrint();
        // Objects.equals tolerates a null specifiedPrint: null or any other code keeps
        // passPrintId, and only PRINT's code switches to refundPassPrintId.
        if (Objects.equals(SpecifiedPrintEnum.PRINT.getCode(), specifiedPrint)) {
            retransmissionPrintId = printGoodsGroupSet.getRefundPassPrintId();
        }
        PrinterReq printer = new PrinterReq();
        printer.setPrintId(retransmissionPrintId);
        // The print way is fixed here instead of being read from the group's settings.
        printer.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());
        // printSettingId becomes the group id; the per-goods methods below set none.
        printer.setPrintGroupId(printGoodsGroupSet.getPrintSettingId());
        return printer;
    }

    @Override
    protected PrinterReq getPrintReq(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        Long retransmissionPrintId = printGoodsSet.getPassPrintId();
        Integer specifiedPrint = printRequest.getSpecifiedPrint();
        // Same rule for the base slot: PRINT's code selects refundPassPrintId, anything else, null
        // included, keeps passPrintId.
        if (Objects.equals(SpecifiedPrintEnum.PRINT.getCode(), specifiedPrint)) {
            retransmissionPrintId = printGoodsSet.getRefundPassPrintId();
        }

        // The per-goods request has only a printer id and the fixed way, with no group id.
        PrinterReq printer = new PrinterReq();
        printer.setPrintId(retransmissionPrintId);
        printer.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());

        return printer;
    }

    @Override
    protected PrinterReq getPrintReq1(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        Long retransmissionPrintId = printGoodsSet.getPassPrintId1();
        Integer specifiedPrint = printRequest.getSpecifiedPrint();
        // Slot 1 pairs passPrintId1 with refundPassPrintId1, and slots 2 to 4 follow the same
        // numbering, so a change to the switching rule has to be repeated in all six methods.
        if (Objects.equals(SpecifiedPrintEnum.PRINT.getCode(), specifiedPrint)) {
            retransmissionPrintId = printGoodsSet.getRefundPassPrintId1();
        }

        PrinterReq printer = new PrinterReq();
        printer.setPrintId(retransmissionPrintId);
        printer.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());

        return printer;
    }

    @Override
    protected PrinterReq getPrintReq2(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        Long retransmissionPrintId = printGoodsSet.getPassPrintId2();
        Integer specifiedPrint = printRequest.getSpecifiedPrint();
        // Slot 2: refundPassPrintId2 for PRINT's code, otherwise passPrintId2.
        if (Objects.equals(SpecifiedPrintEnum.PRINT.getCode(), specifiedPrint)) {
            retransmissionPrintId = printGoodsSet.getRefundPassPrintId2();
        }

        PrinterReq printer = new PrinterReq();
        printer.setPrintId(retransmissionPrintId);
        printer.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());

        return printer;
    }

    @Override
    protected PrinterReq getPrintReq3(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        Long retransmissionPrintId = printGoodsSet.getPassPrintId3();
        Integer specifiedPrint = printRequest.getSpecifiedPrint();
        // Slot 3: refundPassPrintId3 for PRINT's code, otherwise passPrintId3.
        if (Objects.equals(SpecifiedPrintEnum.PRINT.getCode(), specifiedPrint)) {
            retransmissionPrintId = printGoodsSet.getRefundPassPrintId3();
        }

        PrinterReq printer = new PrinterReq();
        printer.setPrintId(retransmissionPrintId);
        printer.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());

        return printer;
    }

    @Override
    protected PrinterReq getPrintReq4(PrintGoodsSet printGoodsSet, BillPrintRequest printRequest) {
        Long retransmissionPrintId = printGoodsSet.getPassPrintId4();
        Integer specifiedPrint = printRequest.getSpecifiedPrint();
        // Slot 4: refundPassPrintId4 for PRINT's code, otherwise passPrintId4.
        if (Objects.equals(SpecifiedPrintEnum.PRINT.getCode(), specifiedPrint)) {
            retransmissionPrintId = printGoodsSet.getRefundPassPrintId4();
        }

        PrinterReq printer = new PrinterReq();
        printer.setPrintId(retransmissionPrintId);
        printer.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());
        return printer;
    }
}
