/*
 * Finds the ticket template generator for a numeric ticket type. It reads from a map built once in
 * the constructor from each print ticket type constant.
 */
package com.cylatia.localserver.print.selector;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.strategy.TemplateTicketGenerator;

import java.util.HashMap;
import java.util.Map;

public class TemplateTicketSelector implements Selector<Integer, TemplateTicketGenerator> {

    private Map<Integer, TemplateTicketGenerator> templateTicketGeneratorMap = new HashMap<>();

    public TemplateTicketSelector() {
        for(PrintTicketTypeEnum ptte : PrintTicketTypeEnum.values()) {
            // The keys are the constants' integer types. A type repeated across constants keeps
            // the later generator, and an unknown type yields null.
            templateTicketGeneratorMap.put(ptte.getType(), ptte.getTicketGenerator());
        }
    }

    @Override
    public TemplateTicketGenerator select(Integer type) {
        return templateTicketGeneratorMap.get(type);
    }
}
