/*
 * Forwards a KDS quick-login request at /pos/passport/kdsQuickLogin straight to
 * KDSLoginService.kdsQuickLogin and returns its result as a success. This handler does no licence
 * check and no password hashing of its own.
 */
package com.cylatia.localserver.web.handler.login;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.KdsQuickLoginRequest;
import com.cylatia.localserver.kds.service.KDSLoginService;
import com.cylatia.localserver.kds.vo.KdsLoginResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler("/pos/passport/kdsQuickLogin")
public class KdsQuickLoginHandler extends BaseRequestHandler<KdsQuickLoginRequest> {

    private static final Logger log = LoggerFactory.getLogger(KdsQuickLoginHandler.class);

    private final KDSLoginService kdsLoginService
            = PosContext.getBean(KDSLoginService.class);

    @Override
    protected BaseResponse<KdsLoginResponse> processRequest(KdsQuickLoginRequest request) throws Exception {
        // Nothing is caught here, so any exception from kdsQuickLogin leaves processRequest
        // unchanged.
        return BaseResponse.success(kdsLoginService.kdsQuickLogin(request));
    }
}
