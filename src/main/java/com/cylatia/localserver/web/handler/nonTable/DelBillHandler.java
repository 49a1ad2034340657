/*
 * Handles the non-table delete-bill route by passing the whole request to DelBillService.del and
 * answering with an empty success response once that call returns.
 */
package com.cylatia.localserver.web.handler.nonTable;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.DelBillRequest;
import com.cylatia.localserver.service.nonTable.DelBillService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/nonTable/delBill")
public class DelBillHandler extends BaseRequestHandler<DelBillRequest> {
    /**
     * The service is looked up from PosContext once per handler instance, when the field is
     * initialised.
     */
    private final DelBillService delBillService = PosContext.getBean(DelBillService.class);

    @Override
    protected Object processRequest(DelBillRequest delBillRequest) throws Exception {
        // Any exception thrown by del propagates out of processRequest, so the success response is
        // only built after the delete finishes without error.
        delBillService.del(delBillRequest);
        return BaseResponse.success();
    }
}
