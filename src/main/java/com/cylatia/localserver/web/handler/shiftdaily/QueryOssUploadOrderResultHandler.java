/*
 * Queries the upload result for the business date before the current one, for the current
 * organization, and returns the service's single result in a success response. The request body is
 * not read; the org and group ids come from BizBaseUtil.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.domain.entity.uploadOrder.QueryOssUploadOrderResultRequest;
import com.cylatia.localserver.order.domain.entity.uploadOrder.QueryOssUploadOrderResultResponse;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/shiftdaily/queryOssUploadOrderResultHandler")
public class QueryOssUploadOrderResultHandler extends BaseRequestHandler<QueryOssUploadOrderResultRequest> {
    private static final Logger log = LoggerFactory.getLogger(QueryOssUploadOrderResultHandler.class);

    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    @Override
    protected BaseResponse<QueryOssUploadOrderResultResponse> processRequest(QueryOssUploadOrderResultRequest request) throws Exception {
        log.info("--------------------------查询日结上传订单oss结果--------------------------");
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        log.info("QueryOssUploadOrderResultHandler 手动日结，轮训查询");
        // plusDays with -1 steps the current business date back one day. That previous date, not
        // the current one, is what gets queried.
        Long lastDate = TimeUtil.plusDays(BizBaseUtil.getBusinessDate(),-1L);
        // Arguments go in the order date, org id, group id. Each call repeats the query for the
        // same previous date, so polling callers see the service's current result.
        return BaseResponse.success(uploadOrderDomainService.queryOssUploadOrderResultResponse(lastDate, orgInfo.getOrgId(), orgInfo.getGroupId()));

    }
}
