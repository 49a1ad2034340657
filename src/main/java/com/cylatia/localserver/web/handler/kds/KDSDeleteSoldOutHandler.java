/*
 * Removes a sold-out setting. Each KDSDeleteSoldOutQuery is turned into a
 * DeleteSoldOutSettingRequest with LsBeanUtil.toBean and passed to
 * SoldOutSettingAppCmdService.deleteSoldOutSetting, after which a bare success is returned. The
 * RequestHandler annotation sets no method.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.soldout.request.DeleteSoldOutSettingRequest;
import com.cylatia.localserver.soldout.request.KDSDeleteSoldOutQuery;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingAppCmdService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description 恢复售卖
 */
@RequestHandler(value = "/sc/soldout/setting/deleteSoldOutSetting")
public class KDSDeleteSoldOutHandler extends BaseRequestHandler<KDSDeleteSoldOutQuery> {

    /**
     * Set once in the constructor and shared by every request to this handler instance.
     */
    SoldOutSettingAppCmdService soldOutSettingAppCmdService;

    public KDSDeleteSoldOutHandler() {
        this.soldOutSettingAppCmdService = PosContext.getBean(SoldOutSettingAppCmdService.class);
    }

    @Override
    protected BaseResponse<Void> processRequest(KDSDeleteSoldOutQuery query) throws Exception {
        // Only what LsBeanUtil.toBean places on the new DeleteSoldOutSettingRequest reaches
        // deleteSoldOutSetting. The query object itself is never passed on.
        soldOutSettingAppCmdService.deleteSoldOutSetting(LsBeanUtil.toBean(query, DeleteSoldOutSettingRequest.class));
        return BaseResponse.success();
    }
}
