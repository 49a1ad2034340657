/*
 * Lists swim-lane details. The request is mapped to a QueryKdsSwimDetailListDto by
 * SwimConfigConvert, queried through KdsSwimManager.queryKdsSwimDetailList, and the result is
 * returned inside a success response. Unlike the save handler, this one adds no org, group or user
 * from the context, so the DTO holds only what the converter maps from the request.
 */
package com.cylatia.localserver.web.handler.kds.swim;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.convert.SwimConfigConvert;
import com.cylatia.localserver.kds.dto.QueryKdsSwimDetailListDto;
import com.cylatia.localserver.kds.manager.KdsSwimManager;
import com.cylatia.localserver.kds.request.screen.swim.QueryKdsSwimDetailListRequest;
import com.cylatia.localserver.kds.vo.QueryKdsSwimDetailListVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询泳道详情列表
 */
@RequestHandler(method = RequestMethod.POST, value = "/screen/kds/queryKdsSwimDetailList")
public class KDSQuerySwimDetailListHandler extends BaseRequestHandler<QueryKdsSwimDetailListRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSQuerySwimDetailListHandler.class);

    private final KdsSwimManager swimManager = PosContext.getBean(KdsSwimManager.class);


    @Override
    protected BaseResponse<QueryKdsSwimDetailListVo> processRequest(QueryKdsSwimDetailListRequest param) throws Exception {
        QueryKdsSwimDetailListDto dto = SwimConfigConvert.INSTANCE.convert(param);

        QueryKdsSwimDetailListVo queryKdsSwimDetailListVo = swimManager.queryKdsSwimDetailList(dto);

        // Whatever the manager returns, null included, is wrapped as success; failures reach the
        // caller only as exceptions thrown out of processRequest.
        BaseResponse<QueryKdsSwimDetailListVo> baseResponse = BaseResponse.success(queryKdsSwimDetailListVo);

        return baseResponse;
    }

}
