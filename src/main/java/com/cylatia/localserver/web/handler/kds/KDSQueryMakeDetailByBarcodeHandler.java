/*
 * Answers a barcode lookup for make details. The request goes unchanged to ScreenMakeService, and
 * whatever that service returns is wrapped as a successful response.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.screen.MakeDetailBarcodeQueryRequest;
import com.cylatia.localserver.kds.service.ScreenMakeService;
import com.cylatia.localserver.kds.vo.QueryMakeDetailByBarcodeVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler("/screen/kds/queryMakeDetailByBarcode")
public class KDSQueryMakeDetailByBarcodeHandler extends BaseRequestHandler<MakeDetailBarcodeQueryRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSQueryMakeDetailByBarcodeHandler.class);
    /**
     * Looked up from PosContext once per handler instance, when the field initializer runs at
     * construction.
     */
    private final ScreenMakeService screenMakeService = PosContext.getBean(ScreenMakeService.class);

    @Override
    protected BaseResponse<QueryMakeDetailByBarcodeVo> processRequest(MakeDetailBarcodeQueryRequest request) throws Exception {
        // An exception from the service is not caught here, because processRequest declares throws
        // Exception. Only a normal return becomes a success response.
        return BaseResponse.success(screenMakeService.queryMakeDetailByBarcode(request));
    }
}
