/*
 * Serves the area list request by passing the request straight to TableService.getAreaList and
 * wrapping whatever it returns in a success response; no locking or state change happens here.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.table.TableService;
import com.cylatia.localserver.table.request.GetAreaRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取分区列表
 */
@RequestHandler(method = RequestMethod.POST, value = "/table/getAreaList")
public class GetAreaListHandler extends BaseRequestHandler<GetAreaRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetAreaListHandler.class);

    /**
     * Per-instance TableService bean looked up from PosContext.
     */
    TableService tableService = PosContext.getBean(TableService.class);

    @Override
    protected BaseResponse<Object> processRequest(GetAreaRequest request) throws Exception {
        // Any exception from the service goes unchanged to the base handler.
        return BaseResponse.success(tableService.getAreaList(request));
    }
}
