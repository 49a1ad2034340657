/*
 * Fallback strategy that adds nothing to AbstractBillTicketPrintStrategy and uses its behaviour
 * unchanged.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认策略
 */
public class DefaultTicketPrintStrategyImpl extends AbstractBillTicketPrintStrategy {

    private static final Logger log = LoggerFactory.getLogger(DefaultTicketPrintStrategyImpl.class);

}
