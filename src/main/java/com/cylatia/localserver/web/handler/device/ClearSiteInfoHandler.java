/*
 * Handles POST requests to /device/clearSiteInfo by asking ClearSiteInfoService to clear the
 * stored site information, then answering with a success response that carries no data.
 */
package com.cylatia.localserver.web.handler.device;

import com.cylatia.localserver.base.request.device.ClearSiteInfoRequest;
import com.cylatia.localserver.base.service.device.ClearSiteInfoService;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/device/clearSiteInfo",method = RequestMethod.POST)
public class ClearSiteInfoHandler extends BaseRequestHandler<ClearSiteInfoRequest> {
    private static final Logger log = LoggerFactory.getLogger(ClearSiteInfoHandler.class);
    /**
     * Resolved from PosContext once, when the handler instance is constructed, so every request
     * this instance serves reuses the same service object.
     */
    private final ClearSiteInfoService clearSiteInfoService = PosContext.getBean(ClearSiteInfoService.class);

    @Override
    protected Object processRequest(ClearSiteInfoRequest request) throws Exception {

        // If clear throws, the exception leaves processRequest before the success response is
        // built, so success is returned only after clear completes normally.
        clearSiteInfoService.clear();
        return BaseResponse.success();
    }
}
