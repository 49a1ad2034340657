/*
 * Toggles the swim-lane switch by handing the request unchanged to
 * KdsParamManager.updateSwimSwitch and returning success. Unlike the temp-save and allot handlers,
 * it clears no cache and submits no upload at this level.
 */
package com.cylatia.localserver.web.handler.kds.swim;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.manager.KdsParamManager;
import com.cylatia.localserver.kds.request.screen.swim.UpdateSwimSwitchRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/mc/screen/kds/updateSwimSwitch")
public class KDSSwimUpdateSwitchHandler extends BaseRequestHandler<UpdateSwimSwitchRequest> {


    private static final Logger log = LoggerFactory.getLogger(KDSSwimUpdateSwitchHandler.class);


    private final KdsParamManager kdsParamManager = PosContext.getBean(KdsParamManager.class);

    @Override
    protected BaseResponse<Void> processRequest(UpdateSwimSwitchRequest param) throws Exception {

        // No user, group or org is stamped here; the manager gets the request exactly as received.
        kdsParamManager.updateSwimSwitch(param);

        return BaseResponse.success();
    }
}
