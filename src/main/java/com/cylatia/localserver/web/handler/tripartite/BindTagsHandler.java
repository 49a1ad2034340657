/*
 * Serves POST /tripartite/bindTags. It passes the whole BindTagsRequest to
 * RfidOperateService.bindDishToTags and wraps the returned value in a success response. The
 * handler does no checks of its own, so an exception from the service propagates out of
 * processRequest.
 */
package com.cylatia.localserver.web.handler.tripartite;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.tripartite.RfidOperateService;
import com.cylatia.localserver.tripartite.request.BindTagsRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/tripartite/bindTags", method = RequestMethod.POST)
public class BindTagsHandler extends BaseRequestHandler<BindTagsRequest> {
    private static final Logger log = LoggerFactory.getLogger(BindTagsHandler.class);
    /**
     * The service is fetched from PosContext when the handler object is built, so every call on
     * this instance reuses that one reference.
     */
    RfidOperateService rfidOperateService = PosContext.getBean(RfidOperateService.class);

    @Override
    protected BaseResponse<Object> processRequest(BindTagsRequest request) throws Exception {
        return BaseResponse.success(rfidOperateService.bindDishToTags(request));
    }
}
