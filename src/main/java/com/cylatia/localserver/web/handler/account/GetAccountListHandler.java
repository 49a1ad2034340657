/*
 * Serves POST /account/getAccountList by delegating to the user account service's org account
 * lookup and returning its list unchanged inside a success response. The service bean is resolved
 * when the handler is constructed and reused for every request this instance handles.
 */
package com.cylatia.localserver.web.handler.account;

import com.cylatia.localserver.base.request.account.GetAccountListRequest;
import com.cylatia.localserver.base.service.account.UserAccountService;
import com.cylatia.localserver.base.vo.account.GetAccountListResponse;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/account/getAccountList")
public class GetAccountListHandler extends BaseRequestHandler<GetAccountListRequest> {

    private static final Logger log = LoggerFactory.getLogger(GetAccountListHandler.class);
    UserAccountService accountService = PosContext.getBean(UserAccountService.class);

    @Override
    protected BaseResponse<List<GetAccountListResponse>> processRequest(GetAccountListRequest request) throws Exception {
        // The list the service returns is wrapped as-is, including an empty one. No filtering or
        // paging happens here.
        return BaseResponse.success(accountService.getOrgAccountList(request));
    }
}
