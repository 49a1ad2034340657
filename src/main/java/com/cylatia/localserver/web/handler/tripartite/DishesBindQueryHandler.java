/*
 * Answers POST /tripartite/dishesBindQuery by forwarding the request to
 * RfidOperateService.dishesBindQuery and returning its result inside a success response.
 * Validation and lookup are left entirely to the service.
 */
package com.cylatia.localserver.web.handler.tripartite;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.tripartite.RfidOperateService;
import com.cylatia.localserver.tripartite.request.DishesBindQueryRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/tripartite/dishesBindQuery", method = RequestMethod.POST)
public class DishesBindQueryHandler extends BaseRequestHandler<DishesBindQueryRequest> {
    private static final Logger log = LoggerFactory.getLogger(DishesBindQueryHandler.class);
    /**
     * Looked up from PosContext once, when this handler is constructed, and shared by every
     * request the instance processes.
     */
    RfidOperateService rfidOperateService = PosContext.getBean(RfidOperateService.class);

    @Override
    protected BaseResponse<Object> processRequest(DishesBindQueryRequest request) throws Exception {
        return BaseResponse.success(rfidOperateService.dishesBindQuery(request));
    }
}
