/*
 * Answers the kitchen strategy base's printer questions for the make ticket, using the make fields
 * of the per-goods print settings and of the goods group settings. Primary printer ids come as a
 * base slot plus slots 1 to 4, and each slot has a copy count with the same index. Backup printer
 * ids come in matching slots. This is the only kitchen strategy shown that overrides
 * existBackPrinter.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintGoodsSetDTO;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.print.model.builder.TicketPrint;

import lombok.extern.slf4j.Slf4j;

/**
 * 制作小票打印机
 */
@Slf4j
public class MakeTicketPrinterStrategyImpl extends AbstractKitchenPrinterStrategy {

    /**
     * Group-level lookup: reads the make printer id stored on the goods group setting instead of
     * the per-goods DTO.
     */
    @Override
    public Long getPrintIdByGroupPrint(PrintGoodsGroupSet groupSet) {
        return groupSet.getMakePrintId();
    }

    /**
     * Copy count for the group-level make printer, taken from the same group setting as the id.
     */
    @Override
    public Integer getPrintNumberByGroupPrint(PrintGoodsGroupSet groupSet) {
        return groupSet.getMakePrintNumber();
    }

    /**
     * The ticket argument is ignored, so only the goods setting decides the id.
     */
    @Override
    public Long getPrintId(PrintGoodsSetDTO printSetDTO, TicketPrint print) {
        return printSetDTO.getMakePrintId();
    }

    @Override
    public Long getPrintId1(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getMakePrintId1();
    }

    @Override
    public Long getPrintId2(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getMakePrintId2();
    }

    @Override
    public Long getPrintId3(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getMakePrintId3();
    }

    @Override
    public Long getPrintId4(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getMakePrintId4();
    }

    /**
     * Backup ids are read from the DTO's bak fields. Unlike the primary ids and counts, these
     * names carry no make prefix.
     */
    @Override
    public Long getBackPrintId(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getBakPrintId();
    }

    @Override
    public Long getBackPrintId1(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getBakPrintId1();
    }

    @Override
    public Long getBackPrintId2(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getBakPrintId2();
    }

    @Override
    public Long getBackPrintId3(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getBakPrintId3();
    }

    @Override
    public Long getBackPrintId4(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getBakPrintId4();
    }

    /**
     * Each count pairs with the id slot of the same index; for example getPrintNumber2 goes with
     * getPrintId2.
     */
    @Override
    public Integer getPrintNumber(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getMakeNumber();
    }

    @Override
    public Integer getPrintNumber1(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getMakeNumber1();
    }

    @Override
    public Integer getPrintNumber2(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getMakeNumber2();
    }

    @Override
    public Integer getPrintNumber3(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getMakeNumber3();
    }

    @Override
    public Integer getPrintNumber4(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getMakeNumber4();
    }

    /**
     * 备用打印机
     */
    @Override
    public Long getBakPrintIdByGroupPrint(PrintGoodsGroupSet groupSet) {
        // The group-level backup id comes from the group's bakMake field.
        return groupSet.getBakMakePrintId();
    }

    /**
     * Returns true unconditionally, so the base class treats this role as having a backup printer.
     */
    @Override
    public boolean existBackPrinter() {
        return true;
    }
}
