/*
 * Declares how a strategy resolves the Printer for one TicketPrint subtype; implementations may
 * throw any checked exception.
 */
package com.cylatia.localserver.print.strategy;

import com.cylatia.localserver.biz.common.bean.print.Printer;
import com.cylatia.localserver.print.model.builder.TicketPrint;

/**
 * 打印策略类
 */
public interface PrinterStrategy<T extends TicketPrint> {

    /**
     * Interface constant, implicitly public static final, shared by every implementation as the
     * default print count of one.
     */
    Integer DEFAULT_PRINT_NUMBER = 1;

    Printer getPrinter(T print) throws Exception;

}
