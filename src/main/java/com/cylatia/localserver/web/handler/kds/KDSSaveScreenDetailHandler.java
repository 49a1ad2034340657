/*
 * Saves a KDS screen detail and then syncs screen details for the same org. The request is stamped
 * with the current org's group and org ids, the logged-in user's name and the current time, then
 * uploaded through UploadKdsScreenService. After the upload returns, an OrgBasicInfoSyncRequest of
 * type KDS_SCREEN_DETAIL for that org is run through OrgBasicInfoSyncService. The sync runs only
 * if the upload does not throw.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.kds.request.screen.KdsSaveScreenDetailRequest;
import com.cylatia.localserver.kds.service.UploadKdsScreenService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 保存屏幕Handler
 * </p>
 */
@RequestHandler(method = RequestMethod.POST, value = "/screen/detail/saveScreenDetail")
public class KDSSaveScreenDetailHandler extends BaseRequestHandler<KdsSaveScreenDetailRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSSaveScreenDetailHandler.class);
    private final UploadKdsScreenService uploadKdsScreenService = PosContext.getBean(UploadKdsScreenService.class);
    private OrgBasicInfoSyncService basicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);

    @Override
    protected BaseResponse<Void> processRequest(KdsSaveScreenDetailRequest request) throws Exception {
        // Org and user are read from BizBaseUtil and RequestContext, not from the client. They
        // overwrite whatever the request body held for the group, org and updateBy fields.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String userName = RequestContext.getUser().getUserName();
        // A single timestamp is taken before the upload, so updateTime records when this request
        // was handled.
        Long now = TimeUtil.currentDateTime();
        request.setGroupId(orgInfo.getGroupId());
        request.setOrgId(orgInfo.getOrgId());
        request.setUpdateBy(userName);
        request.setUpdateTime(now);
        // Runs before the sync below. An exception here skips the sync and leaves this method.
        uploadKdsScreenService.uploadKdsScreenDetail(request);
        // The sync request reuses the same orgInfo, so it targets the org that was just written
        // to, and it also carries that org's path.
        OrgBasicInfoSyncRequest createRequest = new OrgBasicInfoSyncRequest();
        createRequest.setGroupId(orgInfo.getGroupId());
        createRequest.setOrgId(orgInfo.getOrgId());
        createRequest.setOrgPath(orgInfo.getPath());
        createRequest.setType(OrgInfoTypeEnum.KDS_SCREEN_DETAIL.getType());
        createRequest.setPageNo(1);
        // Page number 1 and page size -1 are the paging values given to the sync call.
        createRequest.setPageSize(-1);
        basicInfoSyncService.basicInfoSync(createRequest);
        // The success response has no body. Failures surface only as exceptions from the two
        // service calls above.
        return BaseResponse.success();
    }
}
