/*
 * Lists every print ticket type as a map from type code to display name, built from
 * PrintTicketTypeEnum.getEnumList. The request body is ignored.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.UnPrintListRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/basic/ticketTypeList", method = RequestMethod.POST)
public class PrintTicketTypeHandler extends BaseRequestHandler<UnPrintListRequest> {

    private static final Logger log = LoggerFactory.getLogger(PrintTicketTypeHandler.class);

    @Override
    protected Object processRequest(UnPrintListRequest request) throws Exception {
        // Collectors.toMap throws IllegalStateException if two enum entries share a type code. The
        // raw Map cast only adapts the collector's generic type for BaseResponse.success.
        return BaseResponse.success((Map) PrintTicketTypeEnum.getEnumList().stream()
                .collect(Collectors.toMap(PrintTicketTypeEnum::getType, PrintTicketTypeEnum::getName)));
    }
}
