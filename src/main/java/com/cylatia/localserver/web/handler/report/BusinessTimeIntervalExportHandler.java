/*
 * Exports the time-interval report as an Excel file. It queries the report once and flattens the
 * header tree into a column map. It then builds one JSON row per body row. Index and time interval
 * are copied as they are, the per-source fields are copied for sources 1 to 4 only when that
 * source has a column, and the ten total fields are always copied through setData. The workbook
 * bytes are returned with a file name stamped with the current date and time.
 */
package com.cylatia.localserver.web.handler.report;

import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Maps;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.report.BusinessTimeIntervalQueryRequest;
import com.cylatia.localserver.order.service.TimeIntervalReportService;
import com.cylatia.localserver.order.vo.report.TimeIntervalReportResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述:业务类型时段统计表导出
 */
@RequestHandler(value = "/export/timeIntervalReport")
public class BusinessTimeIntervalExportHandler extends BaseRequestHandler<BusinessTimeIntervalQueryRequest> {
    private static final Logger log = LoggerFactory.getLogger(BusinessTimeIntervalExportHandler.class);

    /**
     * Resolved from the context when the handler is constructed; the JSON time-interval route
     * calls the same query.
     */
    private TimeIntervalReportService timeIntervalReportService = PosContext.getBean(TimeIntervalReportService.class);


    @Override
    protected Object processRequest(BusinessTimeIntervalQueryRequest request) throws Exception {
        //先查询返回的内容
        TimeIntervalReportResponse timeIntervalReportResponse = timeIntervalReportService.queryTimeIntervalReport(request);
        //导出
        LinkedHashMap<String, String> headColumnMap = Maps.newLinkedHashMap();
        List<TimeIntervalReportResponse.TimeIntervalHead> headList = timeIntervalReportResponse.getHeadList();
        //表头
        for (TimeIntervalReportResponse.TimeIntervalHead header : headList) {
            // A header with children becomes one column per child, titled parent name, comma,
            // child name; a header without children becomes a single column keyed by its own key.
            if (CollectionUtils.isNotEmpty(header.getChildren())) {
                for (TimeIntervalReportResponse.TimeIntervalHead item : header.getChildren()) {
                    headColumnMap.put(item.getKey(), header.getName() + "," + item.getName());
                }
            } else {
                headColumnMap.put(header.getKey(), header.getName());
            }
        }
        //表体
        List<Map<String, Object>> bodyList = timeIntervalReportResponse.getBodyList();
        List<JSONObject> dataList = new ArrayList<>();
        for (Map<String, Object> map : bodyList) {
            JSONObject body = new JSONObject();
            // Index and time interval keep their original types, unlike the fields copied through
            // setData, which become text.
            body.put("index", map.get("index"));
            body.put("timeInterval", map.get("timeInterval"));
            // Sources are numbered 1 to 4. A source whose orderCount column is missing from the
            // header gets none of its five fields in the row, and a source above 4 is never read.
            // For example, if orderCount_2 is the only such header key, each row holds just the
            // five fields ending in _2.
            for (int i = 1; i <= 4; i++) {
                //获取每个订单来源的参数
                if (headColumnMap.containsKey("orderCount_" + i)) {
                    setData("orderCount_" + i, map, body);
                    setData("orderAmount_" + i, map, body);
                    setData("actualAmount_" + i, map, body);
                    setData("dinnerNumber_" + i, map, body);
                    setData("goodsNumber_" + i, map, body);
                }
            }
            setData("totalOrderCount", map, body);
            setData("totalOrderCountPercentage", map, body);
            setData("totalOrderAmount", map, body);
            setData("totalOrderAmountPercentage", map, body);
            setData("totalActualAmount", map, body);
            setData("totalActualAmountPercentage", map, body);
            setData("totalDinnerNumber", map, body);
            setData("totalDinnerNumberPercentage", map, body);
            setData("totalGoodsNumber", map, body);
            setData("totalGoodsNumberPercentage", map, body);
            dataList.add(body);
        }
        return BaseResponse.success(EasyExcelUtils.exportExcelByte("sheet1", headColumnMap, dataList),
                "业务类型时段统计表查询-" + TimeUtil.currentDateTime() + ".xlsx");
    }

    private void setData(String key, Map<String, Object> dataMap, JSONObject body) {
        // An absent key becomes a single space. Every value is stored as text, so numbers export
        // as strings. A key that is present but mapped to null also becomes a single space.
        Object value = dataMap.get(key);
        body.put(key, value == null ? " " : value.toString());
    }
}
