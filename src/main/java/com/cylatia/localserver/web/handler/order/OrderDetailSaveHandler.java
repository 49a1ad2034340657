/*
 * Serves POST "/orderDetail/create": under a lock keyed by the bill number, marks the request as a
 * SAVE operation, runs OrderService.orderOperation and returns an empty success response.
 * OrderLdHandler shares orderOperation but sets CREATE, so the operate type decides what that call
 * does. The method carries @Deprecated.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 待点单
 */
@RequestHandler(method = RequestMethod.POST, value = "/orderDetail/create")
public class OrderDetailSaveHandler extends BaseRequestHandler<OrderOperateRequest>{

	private static final Logger log = LoggerFactory.getLogger(OrderDetailSaveHandler.class);

	/**
	 * Resolved from PosContext once per handler instance.
	 */
	OrderService orderService = PosContext.getBean(OrderService.class);

	@Deprecated
	@Override
	protected Object processRequest(OrderOperateRequest request) throws Exception {
		try {
			LockUtil.lock(request.getBillNo());
			// Overwrites whatever operate type the client sent, and must run before orderOperation
			// reads the request.
			request.setOperateType(OrderOperateTypeEnum.SAVE.getType());
			orderService.orderOperation(request);
			return BaseResponse.success();
		} finally {
			// Runs whether orderOperation returns or throws, so the bill's lock is always
			// released.
			LockUtil.unlock(request.getBillNo());
		}
	}
}
