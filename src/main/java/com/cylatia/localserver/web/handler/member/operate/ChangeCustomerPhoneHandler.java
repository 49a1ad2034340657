/*
 * Accepts POST /member/changeCustomerPhone, passes the ChangeCustomerPhoneRequest as-is to
 * ChangeCustomerPhoneService, and wraps the service result in a success response.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.operate.ChangeCustomerPhoneRequest;
import com.cylatia.localserver.member.service.ChangeCustomerPhoneService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会员手机号修改
 */
@RequestHandler(method = RequestMethod.POST, value = "/member/changeCustomerPhone")
public class ChangeCustomerPhoneHandler extends BaseRequestHandler<ChangeCustomerPhoneRequest> {

    private static final Logger log = LoggerFactory.getLogger(ChangeCustomerPhoneHandler.class);

    /**
     * Looked up via PosContext when this handler is instantiated; the final field means the
     * reference never changes afterwards.
     */
    private final ChangeCustomerPhoneService changeCustomerPhoneService = PosContext.getBean(ChangeCustomerPhoneService.class);

    @Override
    protected BaseResponse<Object> processRequest(ChangeCustomerPhoneRequest request) throws Exception {
        // The service result is used as the payload without inspection, so even a null result is
        // reported as success; a thrown exception is left for the caller.
        return BaseResponse.success(changeCustomerPhoneService.changeCustomerPhone(request));
    }
}
