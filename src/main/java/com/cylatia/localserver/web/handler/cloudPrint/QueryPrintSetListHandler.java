/*
 * Returns the list of printer settings that match the request, taken directly from the cloud print
 * settings service and wrapped in a success response. Unlike the write handlers beside it, it
 * never calls LockUtil, so it neither checks nor holds the printer or device keys they use.
 */
package com.cylatia.localserver.web.handler.cloudPrint;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.cloudPrintSet.QueryPrintSetListRequest;
import com.cylatia.localserver.print.response.CloudPrintSetResponse;
import com.cylatia.localserver.print.service.CloudPrintSetService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * @Title: QueryPrintSetListHandler.java
 * @Description: 云打印-查询打印机设置列表
 */
@RequestHandler("/cloud/printerSet/queryPrintSetList")
public class QueryPrintSetListHandler extends BaseRequestHandler<QueryPrintSetListRequest> {

    private final CloudPrintSetService cloudPrintSetService = PosContext.getBean(CloudPrintSetService.class);

    @Override
    protected BaseResponse<List<CloudPrintSetResponse>> processRequest(QueryPrintSetListRequest request) throws Exception {
        return BaseResponse.success(cloudPrintSetService.queryPrintSetList(request));
    }
}
