/*
 * Exports the reverse-checkout statistics as an .xlsx file. It calls the same
 * RevCheckoutQueryService as the query handler. The response's head list defines the columns and
 * its body rows become JSON objects. The workbook bytes are returned with a time-stamped file
 * name.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.report.RevCheckoutReportRequest;
import com.cylatia.localserver.order.vo.report.RevCheckoutReportResponse;
import com.cylatia.localserver.service.report.RevCheckoutQueryService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * <p>
 * 反结账统计表导出
 * </p>
 */
@RequestHandler("/export/revCheckout")
public class RevCheckoutExportHandler extends BaseRequestHandler<RevCheckoutReportRequest> {

    RevCheckoutQueryService revCheckoutQueryService = PosContext.getBean(RevCheckoutQueryService.class);

    @Override
    protected Object processRequest(RevCheckoutReportRequest request) throws Exception {
        // Whatever page size the client sent is replaced by the largest int before the service
        // sees the request.
        request.setPageSize(Integer.MAX_VALUE);
        final BaseResponse<?> baseResponse = revCheckoutQueryService.getData(request);
        // The cast requires the service to put a RevCheckoutReportResponse in the data; anything
        // else throws ClassCastException.
        RevCheckoutReportResponse revCheckoutReportResponse = (RevCheckoutReportResponse) baseResponse.getData();
        // 导出excel
        byte[] bytes = EasyExcelUtils.exportExcelByte("sheet1",
                getHeadColumnMap(revCheckoutReportResponse),
                revCheckoutReportResponse.getBodyListAsJSONObject());
        return BaseResponse.success(bytes,"反结账统计表-" + TimeUtil.currentDateTime() + ".xlsx");
    }

    /**
     * Copies each head entry's key and display name in list order, so the columns follow the
     * service's head list. An empty list yields an empty map. A repeated key keeps its first
     * position but takes the later name.
     */
    private LinkedHashMap<String, String> getHeadColumnMap(RevCheckoutReportResponse revCheckoutReportResponse) {
        final List<RevCheckoutReportResponse.RevCheckoutReportHead> headList = revCheckoutReportResponse.getHeadList();
        LinkedHashMap<String, String> headColumnMap = new LinkedHashMap<>();
        for (RevCheckoutReportResponse.RevCheckoutReportHead revCheckoutReportHead : headList) {
            headColumnMap.put(revCheckoutReportHead.getKey(), revCheckoutReportHead.getName());
        }
        return headColumnMap;
    }


}
