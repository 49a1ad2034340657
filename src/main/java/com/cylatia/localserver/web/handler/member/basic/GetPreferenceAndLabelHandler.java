/*
 * Answers POST /member/getPreferenceAndLabel by handing the request to
 * MemberDataService.getPreferenceAndLabel and wrapping its result in a success response, with no
 * processing here.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.GetPreferenceAndLabelRequest;
import com.cylatia.localserver.service.member.MemberDataService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/member/getPreferenceAndLabel")
public class GetPreferenceAndLabelHandler extends BaseRequestHandler<GetPreferenceAndLabelRequest> {

    private static final Logger log = LoggerFactory.getLogger(GetPreferenceAndLabelHandler.class);

    /**
     * Fetched from PosContext at field initialisation, once per handler instance.
     */
    MemberDataService memberDataService = PosContext.getBean(MemberDataService.class);

    @Override
    protected BaseResponse<Object> processRequest(GetPreferenceAndLabelRequest request) throws Exception {
        // The payload is typed as Object, so whatever the service returns is passed through;
        // exceptions are not caught.
        return BaseResponse.success(memberDataService.getPreferenceAndLabel(request));
    }
}
