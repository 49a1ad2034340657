/*
 * Exposes /takeout/delivery/checkThirdDeliveryAuth, calling
 * CheckThirdDeliveryAuthService.checkAuth, which is resolved from PosContext in the constructor,
 * and wrapping its answer in a success response.
 */
package com.cylatia.localserver.web.handler.delivery;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.CheckDeliveryAuthRequest;
import com.cylatia.localserver.takeout.service.delivery.CheckThirdDeliveryAuthService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 校验用户是否已授权第三方配送运力
 */
@RequestHandler("/takeout/delivery/checkThirdDeliveryAuth")
public class CheckThirdDeliveryAuthHandler extends BaseRequestHandler<CheckDeliveryAuthRequest> {

    private final CheckThirdDeliveryAuthService checkThirdDeliveryAuthService;

    public CheckThirdDeliveryAuthHandler() {
        this.checkThirdDeliveryAuthService = PosContext.getBean(CheckThirdDeliveryAuthService.class);
    }

    @Override
    protected Object processRequest(CheckDeliveryAuthRequest request) throws Exception {
        // The request object is accepted but never read, because checkAuth takes no arguments, so
        // any fields a client sends have no effect on the result.
        return BaseResponse.success(checkThirdDeliveryAuthService.checkAuth());
    }
}
