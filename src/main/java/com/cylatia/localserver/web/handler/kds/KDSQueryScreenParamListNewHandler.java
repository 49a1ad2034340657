/*
 * Answers a POST query for KDS screen parameters. The request is converted to a
 * QueryKdsParamListDto, ScreenParamService builds the parameter list from that dto, and the result
 * is wrapped in a QueryKdsScreenParamListNewVo.
 */
package com.cylatia.localserver.web.handler.kds;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.convert.ScreenParamConvert;
import com.cylatia.localserver.kds.dto.QueryKdsParamListDto;
import com.cylatia.localserver.kds.request.screen.QueryKdsParamListRequest;
import com.cylatia.localserver.kds.service.ScreenParamService;
import com.cylatia.localserver.kds.vo.QueryKdsScreenParamListNewVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/mc/screen/kds/queryKdsScreenParamListNew")
public class KDSQueryScreenParamListNewHandler extends BaseRequestHandler<QueryKdsParamListRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSQueryScreenParamListNewHandler.class);
    private final ScreenParamService screenParamService = PosContext.getBean(ScreenParamService.class);

    @Override
    protected BaseResponse<QueryKdsScreenParamListNewVo> processRequest(QueryKdsParamListRequest request) throws Exception {
        // The service receives only the dto, so request fields reach the query only through this
        // conversion.
        QueryKdsParamListDto dto = ScreenParamConvert.INSTANCE.convert(request);

        // The second argument of of is always a new empty list. That part of the response is
        // therefore empty whatever the request holds, and only the first part carries the
        // service's result.
        return BaseResponse.success(QueryKdsScreenParamListNewVo.of(screenParamService.queryKdsScreenParamListNew(dto), Lists.newArrayList()));
    }
}
