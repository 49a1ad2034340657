/*
 * Handles POST requests to /food/getGoodsPictureList by passing the GetGoodsPictureRequest to
 * GoodsPictureService.getGoodsPictureList and returning the list of GetGoodsPictureResponse
 * entries in a success response.
 */
package com.cylatia.localserver.web.handler.goods;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.request.GetGoodsPictureRequest;
import com.cylatia.localserver.goods.service.GoodsPictureService;
import com.cylatia.localserver.goods.vo.GetGoodsPictureResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/food/getGoodsPictureList",method = RequestMethod.POST)
public class GetGoodsPictureListHandler extends BaseRequestHandler<GetGoodsPictureRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetGoodsPictureListHandler.class);
    /**
     * Looked up from PosContext once per handler instance rather than on each request.
     */
    GoodsPictureService goodsPictureService = PosContext.getBean(GoodsPictureService.class);

    @Override
    protected BaseResponse<List<GetGoodsPictureResponse>> processRequest(GetGoodsPictureRequest request) throws Exception {
        // No transformation happens here, so the list or exception the service produces fully
        // determines the response.
        return BaseResponse.success(goodsPictureService.getGoodsPictureList(request));
    }
}
