/*
 * Serves POST requests on the gift-template query path. The parsed request goes unchanged to the
 * member card service, and whatever the service returns comes back wrapped as a success response.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.QueryGiftTemplateRequest;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 查询礼物模板
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/gift/queryGiftTemplates")
@Slf4j
public class QueryGiftTemplateHandler extends BaseRequestHandler<QueryGiftTemplateRequest> {

    /**
     * Resolved from PosContext once, when the handler instance is constructed, and then reused by
     * every request this instance serves.
     */
    MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(QueryGiftTemplateRequest request) throws Exception {
        // Service exceptions are not caught here, so a success response is built only when the
        // query returns normally.
        return BaseResponse.success(memberCardService.queryGiftTemplates(request));
    }
}
