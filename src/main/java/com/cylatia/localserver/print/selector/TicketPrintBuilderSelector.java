/*
 * Chooses the ticket print strategy for a numeric ticket type from a table the constructor fills
 * from every print ticket type constant.
 */
package com.cylatia.localserver.print.selector;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * @description : 小票打印单据选择器
 **/
public class TicketPrintBuilderSelector implements Selector<Integer, TicketPrintStrategy> {

    private final Map<Integer, TicketPrintStrategy> ticketPrintDataStrategyMap = new HashMap<>();

    public TicketPrintBuilderSelector() {
        for(PrintTicketTypeEnum ptte : PrintTicketTypeEnum.values()) {
            // When two constants report the same type, the later one's strategy replaces the
            // earlier. Select returns null for a type that no constant declares.
            ticketPrintDataStrategyMap.put(ptte.getType(), ptte.getPrintDataStrategy());
        }
    }

    @Override
    public TicketPrintStrategy select(Integer type) {
        return ticketPrintDataStrategyMap.get(type);
    }

}
