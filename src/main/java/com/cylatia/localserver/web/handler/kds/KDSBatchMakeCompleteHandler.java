/*
 * Marks several KDS make records complete in one POST call. Before delegating to
 * ScreenMakeService.batchMakeComplete, the handler stamps the request with the group and
 * organisation IDs taken from BizBaseUtil.getOrgInfo. As a result, the service works with those
 * IDs rather than with values supplied by the client.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.screen.KDSMakeBathOperateShopRequest;
import com.cylatia.localserver.kds.service.ScreenMakeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 批量完成制作
 */
@RequestHandler(value = "/pos/screen/kds/batchComplete", method = RequestMethod.POST)
public class KDSBatchMakeCompleteHandler extends BaseRequestHandler<KDSMakeBathOperateShopRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSBatchMakeCompleteHandler.class);

    private final ScreenMakeService screenMakeService;

    public KDSBatchMakeCompleteHandler() {
        this.screenMakeService = PosContext.getBean(ScreenMakeService.class);
    }

    @Override
    protected BaseResponse<Void> processRequest(KDSMakeBathOperateShopRequest request) {
        // Both setters must run before the service call, because the request object is what
        // carries these IDs into batchMakeComplete. Any groupId or orgId the client sent is
        // overwritten.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        request.setGroupId(orgInfo.getGroupId());
        request.setOrgId(orgInfo.getOrgId());
        screenMakeService.batchMakeComplete(request);
        return BaseResponse.success();
    }
}
