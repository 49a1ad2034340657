/*
 * Returns the payment subjects used at settlement, passing the request's isCrmActive value through
 * to PayDetailService.getPaySubject and wrapping the result in a success response.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.biz.common.request.EmptyRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.pay.PayDetailService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 结算支付方式列表
 *
 */
@RequestHandler("/basic/settlementPayList")
public class SettlementPayListHandler extends BaseRequestHandler<EmptyRequest> {

    /**
     * Resolved from the application context once, when the handler is constructed.
     */
    private final PayDetailService payDetailService = PosContext.getBean(PayDetailService.class);

    @Override
    protected Object processRequest(EmptyRequest emptyRequest) throws Exception {

        return BaseResponse.success(payDetailService.getPaySubject(emptyRequest.getIsCrmActive()));
    }
}
