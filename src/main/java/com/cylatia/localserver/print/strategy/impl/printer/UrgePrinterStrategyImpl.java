/*
 * Supplies urge-ticket printer ids to the kitchen strategy base from the urge fields of the
 * per-goods print settings (base slot and slots 1 to 4) and of the goods group settings. Copy
 * counts and backup printers are not overridden, so they are inherited from the base class.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintGoodsSetDTO;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.print.model.builder.TicketPrint;

import lombok.extern.slf4j.Slf4j;

/**
 * 催菜单打印机
 */
@Slf4j
public class UrgePrinterStrategyImpl extends AbstractKitchenPrinterStrategy {

    /**
     * The ticket argument is unused; the goods setting alone decides the id.
     */
    @Override
    public Long getPrintId(PrintGoodsSetDTO printSetDTO, TicketPrint print) {
        return printSetDTO.getUrgePrintId();
    }

    @Override
    public Long getPrintId1(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getUrgePrintId1();
    }

    @Override
    public Long getPrintId2(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getUrgePrintId2();
    }

    @Override
    public Long getPrintId3(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getUrgePrintId3();
    }

    @Override
    public Long getPrintId4(PrintGoodsSetDTO printSetDTO) {
        return printSetDTO.getUrgePrintId4();
    }

    /**
     * Group-level urge printer id, read from the goods group setting.
     */
    @Override
    public Long getPrintIdByGroupPrint(PrintGoodsGroupSet groupSet) {
        return groupSet.getUrgePrintId();
    }

}
