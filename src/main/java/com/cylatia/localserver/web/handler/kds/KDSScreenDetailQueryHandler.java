/*
 * Answers a POST query for screen details scoped to the current org. The group and org ids from
 * BizBaseUtil's OrgInfo are written onto the request, which then goes to ScreenDetailService. The
 * service's result is returned as success.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.screen.QueryScreenDetailRequest;
import com.cylatia.localserver.kds.service.ScreenDetailService;
import com.cylatia.localserver.kds.vo.screen.QueryScreenDetailVO;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询屏幕Handler
 * </p>
 */
@RequestHandler(method = RequestMethod.POST, value = "/screen/detail/queryScreenDetail")
public class KDSScreenDetailQueryHandler extends BaseRequestHandler<QueryScreenDetailRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSScreenDetailQueryHandler.class);
    private final ScreenDetailService screenDetailService = PosContext.getBean(ScreenDetailService.class);

    @Override
    protected BaseResponse<QueryScreenDetailVO> processRequest(QueryScreenDetailRequest request) throws Exception {
        // Group and org ids are set from context on every call, replacing any values the client
        // sent in these two fields.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        request.setGroupId(orgInfo.getGroupId());
        request.setOrgId(orgInfo.getOrgId());
        // The ids must be set before this call, because the service receives the same request
        // object that was just modified.
        return BaseResponse.success(screenDetailService.queryScreenDetail(request));
    }
}
