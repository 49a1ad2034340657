/*
 * Maps each print ticket type to the printer strategy its enum constant supplies. The table is
 * built once in the constructor and answers every lookup.
 */
package com.cylatia.localserver.print.selector;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.strategy.PrinterStrategy;
import lombok.extern.slf4j.Slf4j;

import java.util.HashMap;
import java.util.Map;

/**
 * @description : 打印机选择器
 **/
@Slf4j
public class PrinterSelector implements Selector<PrintTicketTypeEnum, PrinterStrategy> {

    private final Map<PrintTicketTypeEnum, PrinterStrategy> printerStrategyMap = new HashMap<>();

    public PrinterSelector() {
        // Every constant is added. So select returns null only for a null argument or for a
        // constant that supplies no strategy.
        for(PrintTicketTypeEnum ptte : PrintTicketTypeEnum.values()) {
             printerStrategyMap.put(ptte, ptte.getPrinterStrategy());
        }
    }

    @Override
    public PrinterStrategy select(PrintTicketTypeEnum ptte) {
        return printerStrategyMap.get(ptte);
    }
}
