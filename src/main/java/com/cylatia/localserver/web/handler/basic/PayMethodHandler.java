/*
 * Returns the payment subject list from PaySubjectService wrapped in a success response; the empty
 * request supplies no filter.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.biz.common.request.EmptyRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 支付方式列表
 *
 */
@RequestHandler("/basic/payMethodList")
public class PayMethodHandler extends BaseRequestHandler<EmptyRequest> {

    /**
     * Fetched from the application context once per handler instance, at construction time.
     */
    private final PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    @Override
    protected Object processRequest(EmptyRequest emptyRequest) throws Exception {

        return BaseResponse.success(paySubjectService.paySubjectList());
    }
}
