/*
 * Serves POST /member/memberTransTypeList by returning the list built by
 * MemberTransTypeEnum.getTransTypeList, wrapped in a success response.
 */
package com.cylatia.localserver.web.handler.member.query;

import com.cylatia.localserver.biz.common.enums.member.MemberTransTypeEnum;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.member.request.query.CardTransDetailQueryRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/member/memberTransTypeList")
public class MemberTransTypeListHandler extends BaseRequestHandler<CardTransDetailQueryRequest> {

	@Override
	protected Object processRequest(CardTransDetailQueryRequest request) throws Exception {
		// The incoming CardTransDetailQueryRequest is not consulted, so the returned list is the
		// same for every request.
		return BaseResponse.success(MemberTransTypeEnum.getTransTypeList());
	}
}
