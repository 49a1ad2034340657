/*
 * Handles POST requests to /food/goodsPracticeList by forwarding the GoodsPracticeRequest to
 * GoodsPracticeService.getGoodsPracticeList and returning its list of GoodsPracticeResponse
 * entries as a success response.
 */
package com.cylatia.localserver.web.handler.goods;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.request.GoodsPracticeRequest;
import com.cylatia.localserver.goods.service.GoodsPracticeService;
import com.cylatia.localserver.goods.vo.GoodsPracticeResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/food/goodsPracticeList",method = RequestMethod.POST)
public class GoodsPracticeListHandler extends BaseRequestHandler<GoodsPracticeRequest> {
    private static final Logger log = LoggerFactory.getLogger(GoodsPracticeListHandler.class);

    /**
     * Looked up from PosContext once per handler instance.
     */
    GoodsPracticeService goodsPracticeService = PosContext.getBean(GoodsPracticeService.class);
    @Override
    protected BaseResponse<List<GoodsPracticeResponse>> processRequest(GoodsPracticeRequest request) throws Exception {
        // The request goes to the service unchanged, and a thrown exception propagates from
        // processRequest instead of a success response.
        return BaseResponse.success(goodsPracticeService.getGoodsPracticeList(request));
    }
}
