/*
 * Handles POST requests to /device/register by passing the decoded DeviceRegisterRequest straight
 * to DeviceRegService.deviceRegister and returning whatever it produces inside a success response.
 */
package com.cylatia.localserver.web.handler.device;

import com.cylatia.localserver.base.request.device.DeviceRegisterRequest;
import com.cylatia.localserver.base.service.device.DeviceRegService;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/device/register",method = RequestMethod.POST)
public class DeviceRegisterHandler extends BaseRequestHandler<DeviceRegisterRequest> {
    private static final Logger log = LoggerFactory.getLogger(DeviceRegisterHandler.class);
    /**
     * Package-private, and looked up from PosContext when the handler is constructed rather than
     * on each request.
     */
    DeviceRegService deviceRegService = PosContext.getBean(DeviceRegService.class);
    @Override
    protected BaseResponse<Object> processRequest(DeviceRegisterRequest request) throws Exception {
        // No checks happen here, so any validation of the request comes from deviceRegister, and
        // an exception it throws skips the success response entirely.
        return BaseResponse.success(deviceRegService.deviceRegister(request));
    }
}
