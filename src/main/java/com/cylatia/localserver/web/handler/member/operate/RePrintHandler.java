/*
 * Handles POST /member/rePrint by asking MemberCardService to query the member order and print it
 * again, turning any exception into a failure response instead of letting it escape.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.member.request.query.RePrintRequest;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/member/rePrint")
public class RePrintHandler extends BaseRequestHandler<RePrintRequest> {

    private static final Logger log = LoggerFactory.getLogger(RePrintHandler.class);

    /**
     * Package-private and not final, unlike most other handlers in this package; it is resolved
     * from PosContext once per handler instance.
     */
    MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);

    @Override
    protected Object processRequest(RePrintRequest param) throws Exception {
        try {
            // The call returns nothing to use, so success carries no payload.
            memberCardService.queryOrderAndPrint(param);
        }catch (Exception e){
            // Logs the request together with the exception so that the stack trace is kept
            // alongside the failing parameters.
            log.error("重打会员订单失败 param {}", param, e);
            // Every exception type is reported the same way, with SERVER_ERROR and the exception
            // message, which may be null.
            return BaseResponse.fail(ApiCode.SERVER_ERROR,e.getMessage());
        }
        // Reached only when queryOrderAndPrint finished without throwing.
        return BaseResponse.success();
    }
}
