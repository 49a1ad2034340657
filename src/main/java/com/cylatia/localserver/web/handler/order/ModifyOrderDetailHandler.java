/*
 * Serves POST "/orderDetail/modify": forwards the request to OrderDetailService.modifyOrderDetail
 * and returns that result inside a success response. The declared return type is Object, but the
 * value is a BaseResponse.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.ModifyGoodsQtyOrderDetailRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * @Description:修改订单数量
 */
@RequestHandler(method = RequestMethod.POST, value = "/orderDetail/modify")
public class ModifyOrderDetailHandler extends BaseRequestHandler<ModifyGoodsQtyOrderDetailRequest>{

    private static final Logger log = LoggerFactory.getLogger(ModifyOrderDetailHandler.class);

    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    @Override
	protected Object processRequest(ModifyGoodsQtyOrderDetailRequest request) throws Exception {
        // No bill lock is taken here, so any guarding of concurrent changes to the same bill is
        // left to the service.
        return BaseResponse.success(orderDetailService.modifyOrderDetail(request));
    }
}
