/*
 * Saves sold-out settings. The detail list from the request is moved into a
 * SaveSoldOutSettingRequest and handed to SoldOutSettingAppCmdService, and an empty success is
 * returned once that call completes.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.soldout.request.KDSSaveSoldOutSettingRequest;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingRequest;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingAppCmdService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler("/sc/soldout/setting/saveSoldOutSetting")
public class KDSSaveSoldOutSettingHandler extends BaseRequestHandler<KDSSaveSoldOutSettingRequest> {

    SoldOutSettingAppCmdService soldOutSettingAppCmdService = PosContext.getBean(SoldOutSettingAppCmdService.class);

    @Override
    protected BaseResponse<Void> processRequest(KDSSaveSoldOutSettingRequest request) throws Exception {

        SaveSoldOutSettingRequest saveRequest = new SaveSoldOutSettingRequest();
        // Only the detail list is carried over from the incoming request. All other fields of the
        // save request keep their defaults.
        saveRequest.setSoldOutSettingDetails(request.getSoldOutSettingDetailDtoList());
        soldOutSettingAppCmdService.saveSoldOutSetting(saveRequest);
        // Reached only if the save returns normally. A thrown exception propagates out of
        // processRequest instead.
        return BaseResponse.success();
    }
}
