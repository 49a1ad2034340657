/*
 * Triggers a sync of basic store data for POST /basic/basicSync and is marked for operation
 * logging through BasicInfoSyncRecordProcessor. Syncing is refused while the network is
 * unavailable; otherwise the handler routes by the request's type. Sold-out info starts the
 * sold-out sync task, kitchen printer goods re-syncs the kitchen printer config, and every other
 * type goes to the org basic info sync service with a freshly built request. All three sync paths
 * return an empty success response.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.base.service.org.KitchenPrinterConfigService;
import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.processor.other.BasicInfoSyncRecordProcessor;
import com.cylatia.localserver.soldout.task.SoldOutSyncTask;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基础信息数据同步
 *
 */

@OperateLog(processor = BasicInfoSyncRecordProcessor.class)
@RequestHandler(method = RequestMethod.POST, value = "/basic/basicSync")
public class BasicInfoSyncHandler extends BaseRequestHandler<OrgBasicInfoSyncRequest> {

    private static final Logger log = LoggerFactory.getLogger(BasicInfoSyncHandler.class);
    OrgBasicInfoSyncService basicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);


    @Override
    protected Object processRequest(OrgBasicInfoSyncRequest request) throws Exception {
        // The network check comes before any type branch, so the sold-out and printer syncs are
        // skipped offline as well. The failure is returned as a response, not thrown.
        if (!CacheUtil.isNetworkAvailable()) {
            log.error("网络不可用, 不进行数据同步");
            return BaseResponse.fail("0101010034", MessagesProperties.getMessage("0101010034"));
        }

        // The enum's type value is the receiver of equals, so a null request type matches neither
        // branch and falls through to the general sync.
        if (OrgInfoTypeEnum.SOLD_OUT_INFO.getType().equals(request.getType())) {
            SoldOutSyncTask.start();
            return BaseResponse.success();
        }
        if (OrgInfoTypeEnum.PRINT_KITCHEN_GOODS.getType().equals(request.getType())) {
            KitchenPrinterConfigService.syncKitchenPrinterConfig();
            return BaseResponse.success();
        }

        // A new request is built instead of passing on the caller's. Only the copied fields reach
        // the service, and the org path comes from the locally held org info rather than from the
        // client.
        OrgBasicInfoSyncRequest orgBasicInfoSyncRequest = new OrgBasicInfoSyncRequest();
        orgBasicInfoSyncRequest.setGroupId(request.getGroupId());
        orgBasicInfoSyncRequest.setOrgId(request.getOrgId());
        orgBasicInfoSyncRequest.setType(request.getType());
        orgBasicInfoSyncRequest.setOrgPath(BizBaseUtil.getOrgInfo().getPath());
        orgBasicInfoSyncRequest.setScreenResolutionList(request.getScreenResolutionList());
        // Paging is fixed at page 1 with size -1, whatever the caller sent.
        orgBasicInfoSyncRequest.setPageNo(1);
        orgBasicInfoSyncRequest.setPageSize(-1);
        orgBasicInfoSyncRequest.setSyncType(request.getSyncType());
        basicInfoSyncService.basicInfoSync(orgBasicInfoSyncRequest);
        return BaseResponse.success();
    }

}
