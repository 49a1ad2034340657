/*
 * Resolves the printer for a test print from the print id already set on the ticket.
 * getPrintSetDTO loads that printer's settings, and getPrintId reads the id back from the
 * converted DTO.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.cylatia.localserver.biz.common.bean.print.dto.BasePrintDTO;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.print.convert.PrintSetConvert;
import com.cylatia.localserver.print.model.builder.TicketPrint;

import lombok.extern.slf4j.Slf4j;

/**
 * 测试打印机获取
 *
 */
@Slf4j
public class TestingPrinterStrategyImpl extends AbstractPrinterStrategy<BasePrintDTO, TicketPrint> {

    @Override
    public Long getPrintId(BasePrintDTO basePrint, TicketPrint ticketPrint) {
        return basePrint.getPrintId();
    }

    @Override
    public BasePrintDTO getPrintSetDTO(TicketPrint print) {
        Long printId = print.getPrintId();
        // Without a print id on the ticket there is nothing to look up, so null is returned.
        if (printId != null) {
            PrintSet printer = printSetManager.getPrinterByPrintId(printId);
            return PrintSetConvert.INSTANCE.convertPrintSetDTO(printer);
        } else {
            return null;
        }
    }
}
