/*
 * Batch-urges dishes. The request's optStatus goes through MakeStatusEnum to pick an operator from
 * OrderGoodsOptSelector.SELECTOR, which is treated as an UrgeService. Its deal result is returned
 * as success without any lock.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.order.vo.UrgeRequest;
import com.cylatia.localserver.service.order.operator.OrderGoodsOptSelector;
import com.cylatia.localserver.service.order.operator.UrgeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 批量催菜
 **/
@RequestHandler(value = "/order/batchUrge")
public class UrgeHandler extends BaseRequestHandler<UrgeRequest> {

    @Override
    protected Object processRequest(UrgeRequest request) throws Exception {
        // The selected operator must be an UrgeService for the status given. Otherwise the cast
        // throws ClassCastException.
        UrgeService urgeService = (UrgeService) OrderGoodsOptSelector.SELECTOR.get(MakeStatusEnum.getByCode(request.getOptStatus()));
        return BaseResponse.success(urgeService.deal(request));
    }
}
