/*
 * Prints a business-data ticket for a report query. Under a lock keyed by query type and ticket
 * type, it runs the business query, stores the result as JSON on the request and passes the
 * request to PrintService. Every exception, including a failed lock, becomes a failure response
 * with code 0101010001 and the exception message instead of propagating.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessQueryService;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.convert.BusinessQueryConvert;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/print/businessTicket", method = RequestMethod.POST)
public class PrintBusinessTicketHandler extends BaseRequestHandler<BusinessPrintRequest> {

    private static final Logger log = LoggerFactory.getLogger(PrintBusinessTicketHandler.class);
    private final PrintService printService;
    private final BusinessQueryService businessQueryService;

    public PrintBusinessTicketHandler() {
        this.printService = PosContext.getBean(PrintService.class);
        this.businessQueryService = PosContext.getBean(BusinessQueryService.class);
    }


    @Override
    protected Object processRequest(BusinessPrintRequest request) throws Exception {
        Integer ticketType = request.getTicketType();
        // The key has no store or date part, so any two requests with the same query type and
        // ticket type exclude each other.
        String key = "print_" + request.getQueryType() + "_" + ticketType;
        boolean lock = LockUtil.tryLock(key);
        try {
            //获取锁失败,则不打印
            if (!lock) {
                log.warn("[打印小票]正在打印相同的小票,请稍候在试.ticketType={}", ticketType);
                // This is thrown inside the try, so the catch below turns it into the generic
                // failure response and the 0101010124 code is not returned.
                throw new BusinessException("0101010124", "相同的票据正在打印,请稍候在试");
            }
            BusinessQueryRequest businessQueryRequest = BusinessQueryConvert.INSTANCE.entityToVo(request);
            // The query's second argument is always true here. The serialized result is what the
            // print service receives through the request's response field.
            request.setResponse(BaseUtil.toJSONString(businessQueryService.query(businessQueryRequest,true)));
            return BaseResponse.success(printService.printTicketByTicketType(request));
        } catch (Exception e) {
            log.error("打印业务数据小票异常 request={} ", request, e);
            return BaseResponse.fail("0101010001", e.getMessage());
        } finally {
            LockUtil.unlock(key);
        }
    }
}
