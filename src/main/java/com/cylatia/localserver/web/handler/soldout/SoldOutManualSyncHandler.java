/*
 * Triggers a sold-out sync on demand, but only after checking that the network is available.
 * Otherwise it throws a business error before anything is synced.
 */
package com.cylatia.localserver.web.handler.soldout;

import com.cylatia.localserver.biz.common.request.EmptyRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.soldout.service.biz.SoldOutSyncService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description: 沽清手动同步
 */
@RequestHandler("/soldOut/manualSync")
public class SoldOutManualSyncHandler extends BaseRequestHandler<EmptyRequest> {
    private final SoldOutSyncService soldOutSettingAppCmdService = PosContext.getBean(SoldOutSyncService.class);

    @Override
    protected Object processRequest(EmptyRequest request) throws Exception {

        //检测网络健康状态
        if (!CacheUtil.isNetworkAvailable()) {
            // Failing fast here keeps sync from being attempted while the cached network status
            // reports the network as down.
            throw new BusinessException("0101010034");
        }

        // The field is named like the settings command service but holds the sync service. The
        // sync call receives the YES code as its argument.
        soldOutSettingAppCmdService.sync(YesNoEnum.YES.getCode());

        return BaseResponse.success();
    }
}
