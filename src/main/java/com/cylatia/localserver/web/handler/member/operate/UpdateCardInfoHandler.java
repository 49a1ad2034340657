/*
 * Serves POST /member/updateCardInfo, forwarding the UpdateCardInfoRequest to
 * CardBaseService.updateCardInfo and returning the result inside a success response.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.operate.UpdateCardInfoRequest;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 修改会员信息
 */
@RequestHandler(method = RequestMethod.POST, value = "/member/updateCardInfo")
public class UpdateCardInfoHandler extends BaseRequestHandler<UpdateCardInfoRequest> {

    private static final Logger log = LoggerFactory.getLogger(UpdateCardInfoHandler.class);

    /**
     * Resolved from PosContext when the handler is constructed; the same service type also handles
     * card password resets.
     */
    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    @Override
    protected BaseResponse<Object> processRequest(UpdateCardInfoRequest request) throws Exception {
        // Any return value, null included, is reported as success; an exception from the service
        // propagates instead of becoming a failure response.
        return BaseResponse.success(cardBaseService.updateCardInfo(request));
    }
}
