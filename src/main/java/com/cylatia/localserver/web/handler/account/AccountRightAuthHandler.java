/*
 * Answers POST /accountRight/auth by passing the whole request to the account-right auth service
 * and wrapping the Boolean it returns in a success response. The handler adds no checks of its
 * own, so any failure comes out as an exception thrown by the service.
 */
package com.cylatia.localserver.web.handler.account;

import com.cylatia.localserver.base.request.account.AccountRightAuthRequest;
import com.cylatia.localserver.base.service.account.AccountRightAuthService;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验账号的权限
 *
 */
@RequestHandler(method = RequestMethod.POST, value = "/accountRight/auth")
public class AccountRightAuthHandler extends BaseRequestHandler<AccountRightAuthRequest> {

    private static final Logger log = LoggerFactory.getLogger(AccountRightAuthHandler.class);
    /**
     * The bean is looked up from PosContext once, when the handler object is built, and is then
     * reused by every request this instance serves. No lookup happens per call.
     */
    AccountRightAuthService rightAuthService= PosContext.getBean(AccountRightAuthService.class);

    @Override
    protected BaseResponse<Boolean> processRequest(AccountRightAuthRequest request) throws Exception {
        return BaseResponse.success(rightAuthService.auth(request));
    }
}
