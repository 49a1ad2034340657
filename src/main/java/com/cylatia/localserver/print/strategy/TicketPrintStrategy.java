package com.cylatia.localserver.print.strategy;

import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.request.PrintRequest;

import java.util.List;

/**
 * 根据具体打印请求构建打印参数
 *
 * @param <T> {@link PrintRequest}
 * @param <RT> {@link TicketPrint}
 */
public interface TicketPrintStrategy<T extends PrintRequest, RT extends TicketPrint> {

    /**
     * The result is a list so that one request can yield several print params.
     */
    List<RT> buildPrintParam(T t) throws Exception;
}
