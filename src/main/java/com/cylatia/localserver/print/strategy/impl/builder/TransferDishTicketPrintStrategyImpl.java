/*
 * Transfer-dish tickets reuse the make-ticket strategy unchanged except for one hook.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 转菜小票打印参数构建
 *
 */
public class TransferDishTicketPrintStrategyImpl extends MakeTicketPrintStrategyImpl {

    private static final Logger log = LoggerFactory.getLogger(TransferDishTicketPrintStrategyImpl.class);


    @Override
    protected boolean needPassPrintReq() {
        // Answers true for every transfer ticket, regardless of the request's content.
        return true;
    }
}
