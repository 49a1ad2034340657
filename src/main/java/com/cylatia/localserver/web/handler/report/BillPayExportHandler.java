/*
 * Builds an Excel download of the payment method report. It fetches the report for the request,
 * flattens the two-level header into one column per child header, copies each body row's name,
 * count and amount cells into a JSON row, and returns the workbook bytes with a file name stamped
 * with the current date and time.
 */
package com.cylatia.localserver.web.handler.report;

import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Maps;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.report.BillPayRequest;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.vo.BillPayReportResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:支付方式导出
 */
@RequestHandler(value = "/export/billPay", method = RequestMethod.POST)
public class BillPayExportHandler extends BaseRequestHandler<BillPayRequest> {

    private OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    @Override
    protected Object processRequest(BillPayRequest billPayRequest) throws Exception {
        BillPayReportResponse billPayReportResponse = orderPayService.getBillPayReportByDate(billPayRequest);
        // A LinkedHashMap keeps the order of puts, so the name column comes first and the child
        // columns follow in header order.
        LinkedHashMap<String, String> headColumnMap = Maps.newLinkedHashMap();
        List<BillPayReportResponse.BillPayHead> headList = billPayReportResponse.getHeadList();
        //表头
        headColumnMap.put("name", "支付方式");
        for (BillPayReportResponse.BillPayHead header : headList) {
            //支付方式
            for (BillPayReportResponse.BillPayHead item : header.getChildren()) {
                // Each column is keyed by the child key and titled parent name, comma, child name;
                // a repeated child key replaces the earlier title but keeps its first position.
                headColumnMap.put(item.getKey(), header.getName() + "," + item.getName());
            }
        }
        //表体
        List<Map<String, Object>> bodyList = billPayReportResponse.getBodyList();
        List<JSONObject> dataList = new ArrayList<>();
        for (Map<String, Object> map : bodyList) {
            JSONObject body = new JSONObject();
            //支付方式
            body.put("name", map.get("name").toString());
            // Reads count_i and amount_i for i from 0 up to the head count minus 2; with three
            // heads, that is count_0, amount_0, count_1 and amount_1.
            for (int i = 0; i < headList.size() - 1; i++) {
                // Throws NumberFormatException if the count text is not a whole number, and the
                // whole export then fails.
                long count = Long.parseLong(map.get("count_" + i).toString());
                String amount = map.get("amount_" + i).toString();
                body.put("count_" + i, count);
                body.put("amount_" + i, amount);
            }
            dataList.add(body);
        }
        return BaseResponse.success(EasyExcelUtils.exportExcelByte("sheet1", headColumnMap, dataList),
                "支付方式查询-" + TimeUtil.currentDateTime() + ".xlsx");
    }
}
