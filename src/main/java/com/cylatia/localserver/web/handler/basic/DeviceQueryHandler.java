/*
 * Looks up a device's cloud record for /basic/deviceQuery by passing the request's identify code
 * to the org base info service and returning its result inside a success response.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.base.request.device.DeviceQueryRequest;
import com.cylatia.localserver.base.service.org.OrgBaseInfoService;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler("/basic/deviceQuery")
public class DeviceQueryHandler extends BaseRequestHandler<DeviceQueryRequest> {
    private final OrgBaseInfoService orgBaseInfoService = PosContext.getBean(OrgBaseInfoService.class);

    @Override
    protected Object processRequest(DeviceQueryRequest request) throws Exception {
        // Only the identify code is read from the request.
        return BaseResponse.success(orgBaseInfoService.getCloudDeviceInfo(request.getIdentifyCode()));
    }
}
