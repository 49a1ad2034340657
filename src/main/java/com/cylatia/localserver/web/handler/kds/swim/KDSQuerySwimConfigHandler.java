/*
 * Returns the swim-lane configuration for one allot. processRequest copies only the allot id from
 * the request into a QuerySwimConfigDto, passes it to KdsSwimService.querySwimConfig and wraps the
 * result in a success response.
 */
package com.cylatia.localserver.web.handler.kds.swim;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.dto.QuerySwimConfigDto;
import com.cylatia.localserver.kds.request.screen.swim.QuerySwimConfigRequest;
import com.cylatia.localserver.kds.service.KdsSwimService;
import com.cylatia.localserver.kds.vo.QuerySwimConfigVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * KDS查询屏幕泳道配置
 */
@RequestHandler(method = RequestMethod.POST, value = "/mc/screen/kds/querySwimConfig")
public class KDSQuerySwimConfigHandler extends BaseRequestHandler<QuerySwimConfigRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSQuerySwimConfigHandler.class);


    /**
     * Fetched from PosContext when the handler is constructed, not per request.
     */
    private final KdsSwimService kdsSwimService = PosContext.getBean(KdsSwimService.class);

    @Override
    protected BaseResponse<QuerySwimConfigVo> processRequest(QuerySwimConfigRequest paramVo) throws Exception {
        QuerySwimConfigDto querySwimConfigDto = new QuerySwimConfigDto();
        // allotId is the only request field read, and a null allot id is passed on as it is.
        querySwimConfigDto.setAllotId(paramVo.getAllotId());
        QuerySwimConfigVo querySwimConfigVo = kdsSwimService.querySwimConfig(querySwimConfigDto);

        return BaseResponse.success(querySwimConfigVo);
    }
}
