/*
 * Serves POST "/order/create": under a lock keyed by the bill number, marks the request as CREATE,
 * runs OrderService.orderOperation and returns a string flag. The flag is "1" for a request marked
 * as reverse checkout; otherwise it is the organisation parameter ORDERED_JUMP_TO_TABLE_INTERFACE.
 * The OperateLog annotation names OrderCreateRecordProcessor as the processor for this operation's
 * record.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.processor.order.OrderCreateRecordProcessor;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description:待点单接口
 */
@OperateLog(processor = OrderCreateRecordProcessor.class)
@RequestHandler(method = RequestMethod.POST, value = "/order/create")
public class OrderLdHandler extends BaseRequestHandler<OrderOperateRequest>{

	private static final Logger log = LoggerFactory.getLogger(OrderLdHandler.class);
    
    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderService orderService = PosContext.getBean(OrderService.class);

	@Override
	protected Object processRequest(OrderOperateRequest request) throws Exception {
		try {
			LockUtil.lock(request.getBillNo());
			// Overwrites the client's operate type; the same orderOperation call acts as SAVE for
			// OrderDetailSaveHandler.
			request.setOperateType(OrderOperateTypeEnum.CREATE.getType());
			orderService.orderOperation(request);

			// Read only after orderOperation returns, so a failed operation never reaches the
			// parameter lookup.
			String jumpToTableInterfaceEnabled = BizBaseUtil.getOrgParamValue(OrgParamEnum.ORDERED_JUMP_TO_TABLE_INTERFACE.getCode());
			// For example, isRevCheckout true returns "1" whatever the parameter holds, while
			// false with the parameter set to "0" returns "0".
			return BaseResponse.success(request.getIsRevCheckout() ? "1" : jumpToTableInterfaceEnabled);
		} finally {
			// Releases the bill on every path, including when orderOperation or the parameter
			// lookup throws.
			LockUtil.unlock(request.getBillNo());
		}
	}
}
