/*
 * Handles POST /card/calcPointDeduct, which uses the /card prefix unlike its /member siblings. It
 * delegates to MemberCardTradeService.calcPointDeductAmount and wraps the result in a success
 * response.
 */
package com.cylatia.localserver.web.handler.member.trade;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.CalcPointDeductRequest;
import com.cylatia.localserver.service.member.MemberCardTradeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/card/calcPointDeduct")
public class CalcPointDeductHandler extends BaseRequestHandler<CalcPointDeductRequest> {

	/**
	 * Uses the trade service rather than MemberCardService, and fetches it from PosContext when
	 * the handler object is created.
	 */
	MemberCardTradeService memberCardTradeService = PosContext.getBean(MemberCardTradeService.class);

	@Override
	protected BaseResponse<Object> processRequest(CalcPointDeductRequest request) throws Exception {
		// This method adds no checks on the request before delegating, and it does not catch
		// exceptions from the service.
		return BaseResponse.success(memberCardTradeService.calcPointDeductAmount(request));
	}

}
