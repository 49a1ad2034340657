/*
 * Supplies the dish-passing ticket printer ids and copy counts to the kitchen strategy base, using
 * the pass fields of the per-goods print settings (base slot and slots 1 to 4) and of the goods
 * group settings. Backup-printer lookups are not overridden and are inherited from the base class.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintGoodsSetDTO;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.print.model.builder.TicketPrint;

import lombok.extern.slf4j.Slf4j;

/**
 * 传菜小票打印机
 */
@Slf4j
public class TransmitPrinterStrategyImpl extends AbstractKitchenPrinterStrategy {


    /**
     * The ticket argument is unused; only the goods setting decides the id.
     */
    @Override
    public Long getPrintId(PrintGoodsSetDTO printSetDTO, TicketPrint print) {
        return printSetDTO.getPassPrintId();
    }

    @Override
    public Long getPrintId1(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getPassPrintId1();
    }

    @Override
    public Long getPrintId2(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getPassPrintId2();
    }

    @Override
    public Long getPrintId3(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getPassPrintId3();
    }

    @Override
    public Long getPrintId4(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getPassPrintId4();
    }

    /**
     * Each count pairs with the id slot of the same index; for example getPrintNumber3 goes with
     * getPrintId3.
     */
    @Override
    public Integer getPrintNumber(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getPassNumber();
    }

    @Override
    public Integer getPrintNumber1(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getPassNumber1();
    }

    @Override
    public Integer getPrintNumber2(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getPassNumber2();
    }

    @Override
    public Integer getPrintNumber3(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getPassNumber3();
    }

    @Override
    public Integer getPrintNumber4(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getPassNumber4();
    }

    /**
     * Group-level id and count are read from the goods group setting's pass fields.
     */
    @Override
    public Long getPrintIdByGroupPrint(PrintGoodsGroupSet groupSet) {
        return groupSet.getPassPrintId();
    }

    @Override
    public Integer getPrintNumberByGroupPrint(PrintGoodsGroupSet groupSet) {
        return groupSet.getPassNumber();
    }

}
