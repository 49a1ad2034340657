/*
 * Maps a wait-make kitchen ticket onto printer settings for AbstractKitchenPrinterStrategy, where
 * each override reads one printer id or copy count from either a goods group setting or a
 * per-goods PrintGoodsSetDTO. Group lookups read the group's wait-make fields, while every
 * per-goods lookup reads the general make and bak fields (the unnumbered slot plus slots 1 to 4),
 * so at goods level this ticket shares printers with any strategy reading the same fields.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintGoodsSetDTO;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.print.model.builder.TicketPrint;

import lombok.extern.slf4j.Slf4j;

/**
 * 待制作小票
 */
@Slf4j
public class WaitMakeTicketPrinterStrategyImpl extends AbstractKitchenPrinterStrategy {

    /**
     * The group-level printer comes from the dedicated wait-make field, unlike the per-goods
     * methods below, which read the shared make fields.
     */
    @Override
    public Long getPrintIdByGroupPrint(PrintGoodsGroupSet goodsGroupSet) {
        return goodsGroupSet.getWaitMakePrintId();
    }

    @Override
    public Integer getPrintNumberByGroupPrint(PrintGoodsGroupSet goodsGroupSet) {
        return goodsGroupSet.getWaitMakePrintNumber();
    }

    @Override
    public Long getPrintId(PrintGoodsSetDTO printGoodsSet, TicketPrint ticketPrint) {
        // The per-goods main printer is the make printer, the same field the wakeup strategy
        // returns, so both ticket types resolve to one printer at goods level.
        return printGoodsSet.getMakePrintId();
    }

    @Override
    public Long getPrintId1(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getMakePrintId1();
    }

    @Override
    public Long getPrintId2(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getMakePrintId2();
    }

    @Override
    public Long getPrintId3(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getMakePrintId3();
    }

    @Override
    public Long getPrintId4(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getMakePrintId4();
    }

    /**
     * Backup printers pair slot for slot with getPrintId through getPrintId4, read from the bak
     * fields.
     */
    @Override
    public Long getBackPrintId(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getBakPrintId();
    }

    @Override
    public Long getBackPrintId1(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getBakPrintId1();
    }

    @Override
    public Long getBackPrintId2(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getBakPrintId2();
    }

    @Override
    public Long getBackPrintId3(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getBakPrintId3();
    }

    @Override
    public Long getBackPrintId4(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getBakPrintId4();
    }


    /**
     * Copy counts come from the make number fields, numbered like the printer id slots above, so
     * slot 2's count is getMakeNumber2.
     */
    @Override
    public Integer getPrintNumber(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getMakeNumber();
    }

    @Override
    public Integer getPrintNumber1(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getMakeNumber1();
    }

    @Override
    public Integer getPrintNumber2(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getMakeNumber2();
    }

    @Override
    public Integer getPrintNumber3(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getMakeNumber3();
    }

    @Override
    public Integer getPrintNumber4(PrintGoodsSetDTO printGoodsSet) {
        return printGoodsSet.getMakeNumber4();
    }


    /**
     * The group backup printer is the bak-make field, which the wakeup strategy also reads.
     */
    @Override
    public Long getBakPrintIdByGroupPrint(PrintGoodsGroupSet goodsGroupSet) {
        return goodsGroupSet.getBakMakePrintId();
    }

    /**
     * Returns true no matter whether any backup id above is actually set.
     */
    @Override
    public boolean existBackPrinter() {
        return true;
    }
}
