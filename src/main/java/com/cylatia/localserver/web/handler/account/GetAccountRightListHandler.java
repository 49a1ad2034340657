/*
 * Returns the rights held by one account for POST /account/getRightList, reading them through the
 * static BizBaseUtil helper keyed by the request's account id. Unlike the other account handlers,
 * it holds no service bean.
 */
package com.cylatia.localserver.web.handler.account;

import com.cylatia.localserver.base.request.account.GetAccountRightListRequest;
import com.cylatia.localserver.biz.common.bean.basic.AccountRightVo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取账号的权限
 *
 */
@RequestHandler(method = RequestMethod.POST, value = "/account/getRightList")
public class GetAccountRightListHandler extends BaseRequestHandler<GetAccountRightListRequest> {

    private static final Logger log = LoggerFactory.getLogger(GetAccountRightListHandler.class);

    @Override
    protected BaseResponse<List<AccountRightVo>> processRequest(GetAccountRightListRequest request) throws Exception {
        // Only the account id is taken from the request. The resulting list goes back wrapped in a
        // success response, with no further shaping.
        return BaseResponse.success(BizBaseUtil.getAccountRight(request.getAccountId()));
    }
}
