/*
 * Handles POST /member/bscPay. The BscPayRequest goes unchanged to MemberCardService.bscPay, and
 * whatever that returns becomes the payload of a success response.
 */
package com.cylatia.localserver.web.handler.member.trade;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.BscPayRequest;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/member/bscPay")
public class BscPayHandler extends BaseRequestHandler<BscPayRequest> {

	/**
	 * Package-private and resolved from PosContext at construction time. The handler keeps this
	 * same reference for its whole life.
	 */
	MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);

	@Override
	protected BaseResponse<Object> processRequest(BscPayRequest request) throws Exception {
		// A success response is built only if bscPay returns; a thrown exception skips the
		// wrapping.
		return BaseResponse.success(memberCardService.bscPay(request));
	}

}
