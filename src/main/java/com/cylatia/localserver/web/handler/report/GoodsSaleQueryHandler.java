/*
 * Serves the goods-sale report query: it fetches the statistic rows from GoodsSaleService and
 * returns them, attaching page info built from the request only when a positive page number was
 * sent.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.PageUtils;
import com.cylatia.localserver.order.request.GoodsSaleQueryRequest;
import com.cylatia.localserver.order.vo.report.GoodsSaleStatisticResponse;
import com.cylatia.localserver.service.report.GoodsSaleService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(value = "/report/goodsSale", method = RequestMethod.POST)
public class GoodsSaleQueryHandler  extends BaseRequestHandler<GoodsSaleQueryRequest> {

    GoodsSaleService goodsSaleService = PosContext.getBean(GoodsSaleService.class);
    PageUtils pageUtils = PosContext.getBean(PageUtils.class);

    @Override
    protected BaseResponse<Object> processRequest(GoodsSaleQueryRequest request) throws Exception {
        // The service receives the whole request; this handler returns the list as built and only
        // decides whether to add page info.
        List<GoodsSaleStatisticResponse> goodsSaleResponses = goodsSaleService.getGoodsSaleList(request);
        Integer pageNo = request.getPageNo();
        // A null or non-positive pageNo, e.g. 0, counts as an unpaged request, and the response
        // carries the list alone.
        if(pageNo != null && pageNo > 0){
            return BaseResponse.success(goodsSaleResponses, request.toPageInfo());
        }
        return BaseResponse.success(goodsSaleResponses);
    }
}
