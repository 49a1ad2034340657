/*
 * Serves POST "/orderDetail/getTableStatus": looks up one table's status through TableService,
 * using the table code carried in the request, and wraps it in a success response. The table code
 * is the only field of the request that is read.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.QueryTableStatusRequest;
import com.cylatia.localserver.order.vo.TableStatusResponse;
import com.cylatia.localserver.service.table.TableService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * @Description:获取桌台状态
 */
@RequestHandler(method = RequestMethod.POST, value = "/orderDetail/getTableStatus")
public class GetTableStatusHandler extends BaseRequestHandler<QueryTableStatusRequest>{

    private static final Logger log = LoggerFactory.getLogger(GetTableStatusHandler.class);


    /**
     * Resolved from PosContext once per handler instance.
     */
    TableService tableService = PosContext.getBean(TableService.class);

    @Override
    protected BaseResponse<TableStatusResponse> processRequest(QueryTableStatusRequest request) throws Exception {
        // The table code is passed unchecked, so a null or blank code reaches TableService as is.
        return BaseResponse.success(tableService.getTableStatus(request.getTableCode()));
    }
}
