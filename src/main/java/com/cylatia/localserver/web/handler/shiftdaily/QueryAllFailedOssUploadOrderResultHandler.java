/*
 * Lists failed order uploads for the current organization and returns the upload domain service's
 * list in a success response. The organization and group ids come from BizBaseUtil's org info, not
 * from the request, so nothing in the request body changes what is queried.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.domain.entity.uploadOrder.QueryOssUploadOrderResultRequest;
import com.cylatia.localserver.order.domain.entity.uploadOrder.QueryOssUploadOrderResultResponse;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/shiftdaily/queryAllFailedOssUploadOrderResultHandler")
public class QueryAllFailedOssUploadOrderResultHandler extends BaseRequestHandler<QueryOssUploadOrderResultRequest> {
    private static final Logger log = LoggerFactory.getLogger(QueryAllFailedOssUploadOrderResultHandler.class);

    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    @Override
    protected BaseResponse<List<QueryOssUploadOrderResultResponse>> processRequest(QueryOssUploadOrderResultRequest request) throws Exception {
        log.info("--------------------------查询失败的日结上传订单结果--------------------------");
        // Org info is read on every call and supplies both ids passed below.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // No date is passed, only the org id and then the group id, so this query is not narrowed
        // to one business date here.
        return BaseResponse.success(uploadOrderDomainService.queryAllFailedOssUploadOrderResultHandler(
                orgInfo.getOrgId(),
                orgInfo.getGroupId()));
    }
}
