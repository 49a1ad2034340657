/*
 * Handles POST /account/operateShortAccount by handing the request straight to the short account
 * service and wrapping the Boolean it returns in a success response.
 */
package com.cylatia.localserver.web.handler.account;

import com.cylatia.localserver.base.request.account.OperateShortAccountRequest;
import com.cylatia.localserver.base.service.account.ShortAccountService;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/account/operateShortAccount")
public class OperateShortAccountHandler extends BaseRequestHandler<OperateShortAccountRequest> {
    private static final Logger log = LoggerFactory.getLogger(OperateShortAccountHandler.class);

    /**
     * Resolved from PosContext once, as the handler object is created, and shared by every request
     * this instance serves. The lookup therefore runs at construction rather than per call.
     */
    ShortAccountService shortAccountService = PosContext.getBean(ShortAccountService.class);

    @Override
    protected BaseResponse<Boolean> processRequest(OperateShortAccountRequest request) throws Exception {
        return BaseResponse.success(shortAccountService.operateShortAccount(request));
    }
}
