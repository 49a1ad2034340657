/*
 * Takes an AppletCommitOrderDto posted to "/order/testAppletLd" and hands it straight to
 * AppletOrderHandleService.handleAppletOrderSave with 0 as the second argument. No lock is taken,
 * and the handler returns null instead of a BaseResponse.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dto.applet.AppletCommitOrderDto;
import com.cylatia.localserver.service.order.wxApplet.AppletOrderHandleService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(value = "/order/testAppletLd", method = RequestMethod.POST)
public class TestAppletLdHandler extends BaseRequestHandler<AppletCommitOrderDto> {

    /**
     * Static, so the lookup happens once at class initialization and every instance shares the
     * same service.
     */
    static AppletOrderHandleService appletOrderHandleService = PosContext.getBean(AppletOrderHandleService.class);

    @Override
    public Object processRequest(AppletCommitOrderDto dto) throws Exception {

        appletOrderHandleService.handleAppletOrderSave(dto, 0);
        return null;

    }
}
