/*
 * Handles POST /member/changeCardPwd by forwarding the ChangeCardPwdRequest unchanged to
 * ChangeCardPwdService and returning its result inside a success response.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.operate.ChangeCardPwdRequest;
import com.cylatia.localserver.member.service.ChangeCardPwdService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会员密码修改
 */
@RequestHandler(method = RequestMethod.POST, value = "/member/changeCardPwd")
public class ChangeCardPwdHandler extends BaseRequestHandler<ChangeCardPwdRequest> {

    private static final Logger log = LoggerFactory.getLogger(ChangeCardPwdHandler.class);

    /**
     * Fetched from PosContext during instance construction and kept final, so each request on this
     * instance reuses the same service reference.
     */
    private final ChangeCardPwdService changeCardPwdService = PosContext.getBean(ChangeCardPwdService.class);

    @Override
    protected BaseResponse<Object> processRequest(ChangeCardPwdRequest request) throws Exception {
        // Only a normal return yields a success response; if the service throws, the exception
        // propagates out of this method.
        return BaseResponse.success(changeCardPwdService.changeCardPwd(request));
    }
}
