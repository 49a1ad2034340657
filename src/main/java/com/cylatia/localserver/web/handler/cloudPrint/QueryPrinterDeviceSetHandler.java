/*
 * Returns the print device settings for the request from the device settings service, passing the
 * service's result to BaseResponse.success as is. It never calls LockUtil, so unlike
 * EditPrinterDeviceSetHandler it does not build, check or release a device-id key.
 */
package com.cylatia.localserver.web.handler.cloudPrint;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.cloudPrintSet.QueryPrinterDeviceSetRequest;
import com.cylatia.localserver.print.response.CloudPrinterDeviceSetResponse;
import com.cylatia.localserver.print.service.CloudPrinterDeviceSetService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Title: QueryPrinterDeviceSetHandler.java
 * @Description: 云打印-查询打印设备设置
 */
@RequestHandler("/cloud/printerDeviceSet/queryPrintDeviceSet")
public class QueryPrinterDeviceSetHandler extends BaseRequestHandler<QueryPrinterDeviceSetRequest> {

    private final CloudPrinterDeviceSetService cloudPrinterDeviceSetService = PosContext.getBean(CloudPrinterDeviceSetService.class);

    @Override
    protected BaseResponse<CloudPrinterDeviceSetResponse> processRequest(QueryPrinterDeviceSetRequest request) throws Exception {
        return BaseResponse.success(cloudPrinterDeviceSetService.queryPrintDeviceSet(request));
    }
}
