/*
 * Handles /logout by calling LoginService.logout and returning an empty success response.
 * OperateLog names LogoutRecordProcessor for recording the call.
 */
package com.cylatia.localserver.web.handler.login;

import com.cylatia.localserver.base.request.login.LogoutRequest;
import com.cylatia.localserver.base.service.login.LoginService;
import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.processor.other.LogoutRecordProcessor;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@OperateLog(processor = LogoutRecordProcessor.class)
@RequestHandler("/logout")
public class LogoutHandler extends BaseRequestHandler<LogoutRequest> {

    LoginService loginService = PosContext.getBean(LoginService.class);

    @Override
    protected BaseResponse<Object> processRequest(LogoutRequest request) {

        // processRequest declares no checked exceptions, so only an unchecked exception from
        // logout can escape, and then no success is returned.
        loginService.logout(request);
        return BaseResponse.success();
    }
}
