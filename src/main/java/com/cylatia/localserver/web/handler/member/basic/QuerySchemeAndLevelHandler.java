/*
 * Serves POST requests that ask for card schemes and levels. The request is handed directly to the
 * card base service, and its return value is wrapped as a successful response without validation
 * or conversion here.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.QuerySchemeAndLevelRequest;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 查询卡方案和等级
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/querySchemeAndLevel")
@Slf4j
public class QuerySchemeAndLevelHandler extends BaseRequestHandler<QuerySchemeAndLevelRequest> {

    /**
     * Obtained from PosContext once at construction time and shared across all requests handled by
     * this instance.
     */
    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    @Override
    protected BaseResponse<Object> processRequest(QuerySchemeAndLevelRequest request) throws Exception {
        // The service result becomes the response payload as is. A thrown exception skips the
        // success wrapper and leaves this method unchanged.
        return BaseResponse.success(cardBaseService.querySchemeAndLevel(request));
    }
}
