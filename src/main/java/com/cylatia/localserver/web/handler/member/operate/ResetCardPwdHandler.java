/*
 * Handles POST /member/resetCardPwd by passing the ResetCardPwdRequest to
 * CardBaseService.resetCardPwd and returning its result as a success response.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.operate.ResetCardPwdRequest;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/member/resetCardPwd")
public class ResetCardPwdHandler extends BaseRequestHandler<ResetCardPwdRequest>{

    private static final Logger log = LoggerFactory.getLogger(ResetCardPwdHandler.class);

    /**
     * Package-private and non-final; the same CardBaseService type also backs the
     * /member/updateCardInfo handler.
     */
    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    @Override
    protected BaseResponse<Object> processRequest(ResetCardPwdRequest param) throws Exception {
        // The service result is wrapped without inspection; exceptions are not caught here and
        // propagate out of processRequest.
        return BaseResponse.success(cardBaseService.resetCardPwd(param));
    }
}
