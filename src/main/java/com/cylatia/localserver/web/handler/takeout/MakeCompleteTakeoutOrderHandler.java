/*
 * Serves "/takeout/makeComplete" by passing the request to
 * MakeCompleteTakeoutOrderService.makeComplete and replying with a success response that carries
 * no data.
 */
package com.cylatia.localserver.web.handler.takeout;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.MakeCompleteTakeoutOrderRequest;
import com.cylatia.localserver.takeout.service.takeout.MakeCompleteTakeoutOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 出品完成
 */
@RequestHandler("/takeout/makeComplete")
public class MakeCompleteTakeoutOrderHandler extends BaseRequestHandler<MakeCompleteTakeoutOrderRequest> {

    /**
     * Obtained from PosContext when the handler is instantiated, so that bean must already be
     * registered.
     */
    private final MakeCompleteTakeoutOrderService makeCompleteTakeoutOrderService = PosContext.getBean(MakeCompleteTakeoutOrderService.class);

    @Override
    protected Object processRequest(MakeCompleteTakeoutOrderRequest request) throws Exception {
        // If makeComplete throws, the exception leaves processRequest and no success response is
        // returned.
        makeCompleteTakeoutOrderService.makeComplete(request);
        return BaseResponse.success();
    }
}
