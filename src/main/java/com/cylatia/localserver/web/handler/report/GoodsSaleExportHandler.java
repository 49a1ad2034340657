/*
 * Serves a POST export of goods sales as an .xlsx download. The handler fetches export rows from
 * GoodsSaleService and turns them into generic JSON objects. It passes those rows to
 * EasyExcelUtils with a sheet title and a column header map, and returns the resulting bytes with
 * a file name stamped with the current date-time. The request's queryType picks the header set:
 * goods-level, dish-category or POS-category columns.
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
import com.cylatia.localserver.order.request.GoodsSaleQueryRequest;
import com.cylatia.localserver.service.report.GoodsSaleService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.LinkedHashMap;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(value = "/export/goodsSale", method = RequestMethod.POST)
public class GoodsSaleExportHandler  extends BaseRequestHandler<GoodsSaleQueryRequest> {
    /**
     * Resolved from PosContext once, when the handler instance is built.
     */
    GoodsSaleService goodsSaleService = PosContext.getBean(GoodsSaleService.class);

    @Override
    protected BaseResponse<Object> processRequest(GoodsSaleQueryRequest request) throws Exception {
        // Serializing to JSON text and parsing it back turns whatever row type the service returns
        // into JSONObject maps keyed by property name, the same keys used in the header map, e.g.
        // goodsQty or returnAmount.
        return BaseResponse.success(
                EasyExcelUtils.exportExcelByte("销售菜品表", getHeaderMap(request.getQueryType()),
                JSONArray.parseArray(JSON.toJSONString(goodsSaleService.goodsSaleExport(request)), JSONObject.class)),
                "销售菜品表-"+ TimeUtil.currentDateTime()+".xlsx");
    }

    /**
     * Builds an insertion-ordered map from row property key to Chinese column title, so the put
     * order below is the column order; every variant starts with serialNo.
     */
    private static LinkedHashMap<String, String> getHeaderMap(Integer queryType) {
        LinkedHashMap<String, String> headMap = Maps.newLinkedHashMap();
        // queryType is unboxed for the comparison, so a null value throws NullPointerException; 0
        // gives per-goods columns ending with both category names.
        if(queryType == 0) {
            headMap.put("serialNo", "序号");
            headMap.put("goodsCode", "菜品编码");
            headMap.put("goodsName", "菜品名称");
            headMap.put("saleUnit", "菜品单位");
            headMap.put("goodsQty", "销售数量");
            headMap.put("goodsSaleAmount", "销售金额");
            headMap.put("goodsQtyRatio", "销售数量占比（%）");
            headMap.put("returnQty", "退菜数量");
            headMap.put("returnAmount", "退菜金额");
            headMap.put("returnQtyRatio", "退菜数量占比（%）");
            headMap.put("discountAmount", "优惠金额");
            headMap.put("orderNum", "销售账单数");
            headMap.put("categoryName", "菜品分类");
            headMap.put("offlineCategoryName", "POS分类");
        }else if(queryType == 1) {
            headMap.put("serialNo", "序号");
            headMap.put("categoryName", "菜品分类");
            headMap.put("goodsQty", "销售数量");
            headMap.put("goodsSaleAmount", "销售金额");
            headMap.put("goodsQtyRatio", "销售数量占比（%）");
            headMap.put("returnQty", "退菜数量");
            headMap.put("returnAmount", "退菜金额");
            headMap.put("returnQtyRatio", "退菜数量占比（%）");
            headMap.put("discountAmount", "优惠金额");
            headMap.put("orderNum", "销售账单数");
        } else {
            headMap.put("serialNo", "序号");
            headMap.put("offlineCategoryName", "POS分类");
            headMap.put("goodsQty", "销售数量");
            headMap.put("goodsSaleAmount", "销售金额");
            headMap.put("goodsQtyRatio", "销售数量占比（%）");
            headMap.put("returnQty", "退菜数量");
            headMap.put("returnAmount", "退菜金额");
            headMap.put("returnQtyRatio", "退菜数量占比（%）");
            headMap.put("discountAmount", "优惠金额");
            headMap.put("orderNum", "销售账单数");
        }
        return headMap;
    }
}
