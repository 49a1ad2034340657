/*
 * Handles POST /member/balanceRefund by passing the parsed BalanceRefundRequest straight to
 * MemberCardService.balanceRefund and wrapping its result in a success response.
 */
package com.cylatia.localserver.web.handler.member.trade;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.BalanceRefundRequest;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * 余额退款
 */
@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/member/balanceRefund")
public class BalanceRefundHandler extends BaseRequestHandler<BalanceRefundRequest> {

	/**
	 * Looked up from PosContext once, when the handler is constructed, so the service must already
	 * be registered there by then.
	 */
	private MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);

	@Override
	protected Object processRequest(BalanceRefundRequest request) throws Exception {
		// Exceptions from the service are not caught here and leave through the throws clause of
		// processRequest.
		return BaseResponse.success(memberCardService.balanceRefund(request));
	}

}
