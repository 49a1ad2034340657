/*
 * Exports the business statistics as an Excel file. The statistics service returns one record per
 * row, and each record is turned into a JSON object. The rows are written under a fixed set of
 * column headings, and the bytes are returned with a file name stamped with the current date and
 * time.
 */
package com.cylatia.localserver.web.handler.report;

import com.google.common.collect.Maps;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.report.BusinessStatisticRequest;
import com.cylatia.localserver.order.vo.report.BusinessStatisticResponse;
import com.cylatia.localserver.service.report.BusinessStatisticService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

@RequestHandler(value = "/export/businessStatistic")
public class BusinessStatisticExportHandler extends BaseRequestHandler<BusinessStatisticRequest> {

    /**
     * Resolved from the context at construction; the JSON route for this report calls the same
     * service method.
     */
    BusinessStatisticService businessStatisticService = PosContext.getBean(BusinessStatisticService.class);

    @Override
    protected Object processRequest(BusinessStatisticRequest request) throws Exception {
        List<BusinessStatisticResponse> businessStatisticList = businessStatisticService.businessStatistic(request);
        // The stream maps and collects in list order, so the rows reach the exporter in the order
        // the service returned them.
        return BaseResponse.success(EasyExcelUtils.exportExcelByte("sheet1", getHeadColumnMap(), businessStatisticList.stream()
                .map(BusinessStatisticResponse::toJSONObject).collect(Collectors.toList())),"营业统计表-" + TimeUtil.currentDateTime() + ".xlsx");
    }

    /**
     * 获取表头导出字段 key-表头字段(英文) value-表头名称(中文)
     *
     * @return 表头字段信息
     */
    private LinkedHashMap<String, String> getHeadColumnMap() {
        // A new map is built on every call, so exports share no header state; because a
        // LinkedHashMap keeps the order of puts, the order of these lines is the order in which
        // the columns are handed over.
        LinkedHashMap<String, String> headColumnMap = Maps.newLinkedHashMap();
        headColumnMap.put("index", "序号");
        headColumnMap.put("date", "日期");
        headColumnMap.put("orderTotalAmount", "销售金额");
        headColumnMap.put("discountAmount", "优惠金额");
        headColumnMap.put("actualReceiptAmount", "实收金额");
        headColumnMap.put("orderCount", "订单数");
        headColumnMap.put("effectiveOrderCount", "有效订单数");
        headColumnMap.put("unpaidOrderCount", "待结账订单数");
        headColumnMap.put("unpaidOrderAmount", "待结账金额");
        headColumnMap.put("paidOrderCount", "已结账订单数");
        headColumnMap.put("paidOrderAmount", "已结账金额");
        headColumnMap.put("canceledOrderCount", "已取消订单数");
        headColumnMap.put("refundOrderCount", "已退单订单数");
        headColumnMap.put("dinnersNumber", "就餐人数");
        headColumnMap.put("avgPersonAmount", "折前人均");
        headColumnMap.put("avgActualPersonAmount", "折后人均");
        headColumnMap.put("avgOrderAmount", "折前单均");
        headColumnMap.put("avgActualOrderAmount", "折后单均");
        // The rates are whatever toJSONObject puts under these keys; no formatting happens here.
        headColumnMap.put("openTableRate", "开台率");
        headColumnMap.put("useTableRate", "翻台率");
        headColumnMap.put("dinersRate", "上座率");
        headColumnMap.put("maxOrderAmount", "最高消费额");
        return headColumnMap;
    }
}
