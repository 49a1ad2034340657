/*
 * Handles /pay/scanCardSupplement by passing the supplement request to the supplement method of
 * the scan card service. The result is returned as success without looking at its pay status.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.supplement.SupplementRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.service.pay.extension.online.ScanCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 刷卡补单
 */
@RequestHandler(value = "/pay/scanCardSupplement")
public class ScanCardSupplementHandler extends BaseRequestHandler<SupplementRequest> {

    ScanCardService scanCardService = PosContext.getBean(ScanCardService.class);
    @Override
    protected BaseResponse<PayResponse> processRequest(SupplementRequest request) throws Exception {
        // Unlike the card payment handler, a canceled status here is not turned into a fail
        // response.
        return BaseResponse.success(scanCardService.supplement(request));
    }
}
