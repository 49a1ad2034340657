/*
 * Exports the dish-refund statistics to an Excel sheet. The column map is chosen from the
 * request's ruleType, and paging is cleared. The request then goes to the same refund statistics
 * call that GoodsRefundQueryHandler uses. The result is converted to JSONObjects and written under
 * the sheet name with the chosen columns, and the bytes return in a success response with a
 * timestamped .xlsx name.
 */
package com.cylatia.localserver.web.handler.report;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Maps;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.report.GoodsRefundStatisticsRequest;
import com.cylatia.localserver.order.service.GoodsGiftRefundReportQueryService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 退菜统计导出
 */
@RequestHandler("/export/goodsRefund")
public class GoodsRefundExportHandler extends BaseRequestHandler<GoodsRefundStatisticsRequest> {
    private static final Logger log = LoggerFactory.getLogger(GoodsRefundExportHandler.class);

    /**
     * An instance field, so each handler instance looks up the shared report query service when it
     * is constructed.
     */
    private final GoodsGiftRefundReportQueryService goodsGiftRefundReportQueryService = PosContext.getBean(GoodsGiftRefundReportQueryService.class);

    @Override
    protected BaseResponse<Object> processRequest(GoodsRefundStatisticsRequest request) throws Exception {
        // The header choice depends only on ruleType, so building it before paging is cleared has
        // no effect on the result.
        LinkedHashMap<String, String> headerMap = getHeaderMap(request.getRuleType());
        // 查全部
        request.setPageNo(null);
        // Must run before getGoodsRefundStatistic, because that call receives this same request
        // object.
        request.setPageSize(null);
        // The JSON string round trip turns each result element into a JSONObject keyed by property
        // name, ready for headerMap's keys.
        return BaseResponse.success(EasyExcelUtils.exportExcelByte(
            "退菜统计表",
            headerMap,
            JSONArray.parseArray(JSON.toJSONString(goodsGiftRefundReportQueryService.getGoodsRefundStatistic(request)), JSONObject.class)
        ), "退菜统计表-" + TimeUtil.currentDateTime() + ".xlsx");
    }

    /**
     * Insertion order fixes the column order: eight summary columns, plus ten detail columns when
     * ruleType is 1, for 18 in all.
     */
    private static LinkedHashMap<String, String> getHeaderMap(Integer ruleType) {
        LinkedHashMap<String, String> headerMap = Maps.newLinkedHashMap();
        headerMap.put("index", "序号");
        headerMap.put("workDate", "日期");
        headerMap.put("goodsCode", "菜品编码");
        headerMap.put("goodsName", "菜品名称");
        headerMap.put("saleUnit", "单位");
        headerMap.put("offlineCategoryName", "POS分类");
        headerMap.put("returnQty", "退菜数量");
        headerMap.put("returnAmount", "退菜金额");
        // Comparing the Integer with 1 unboxes it, so a null ruleType throws here; any other value
        // keeps the summary layout.
        if (ruleType == 1) {
            headerMap.put("ldTime", "落单时间");
            headerMap.put("refundTime", "退餐时间");
            headerMap.put("refundReason", "退菜原因");
            headerMap.put("refundBy", "退菜人");
            headerMap.put("classes", "班次");
            headerMap.put("timeName", "餐段");
            headerMap.put("tableName", "桌台名称");
            headerMap.put("billNo", "账单编号");
            headerMap.put("businessType", "业务类型");
            headerMap.put("platformType", "订单渠道");
        }
        return headerMap;
    }
}
