/*
 * Exports goods order detail rows to Excel. processRequest clears paging and asks
 * GoodsOrderDetailService for the statistics. It takes the detail info list from the result and
 * converts each entry with its own toJSONObject. The rows are written under a fixed 21-column
 * header, and the bytes return in a success response with a timestamped .xlsx name.
 */
package com.cylatia.localserver.web.handler.report;

import com.google.common.collect.Maps;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.report.GoodsOrderDetailStatisticRequest;
import com.cylatia.localserver.order.service.GoodsOrderDetailService;
import com.cylatia.localserver.order.vo.report.GoodsOrderDetailStatisticResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/export/goodsOrderDetail", method = RequestMethod.POST)
public class GoodsOrderDetailExportHandler extends BaseRequestHandler<GoodsOrderDetailStatisticRequest> {
    private static final Logger log = LoggerFactory.getLogger(GoodsOrderDetailExportHandler.class);
    /**
     * Static, so the bean is resolved once when the class initialises and is shared across all
     * instances.
     */
    private static final GoodsOrderDetailService goodsOrderDetailService = PosContext.getBean(GoodsOrderDetailService.class);
    @Override
    protected Object processRequest(GoodsOrderDetailStatisticRequest request) throws Exception {
        // Paging is cleared on the same request object before it reaches the service, so the query
        // is not limited to one page.
        request.setPageNo(null);
        request.setPageSize(null);
        // Only the detail list is exported; any other content of the statistics response is
        // dropped, and a null list would fail on stream().
        List<GoodsOrderDetailStatisticResponse.GoodsOrderDetailInfo> dataList = goodsOrderDetailService.statisticsGoodsOrderDetailByCondition(request).getGoodsOrderDetailInfoList();
        // Unlike the other exports, rows are built with toJSONObject instead of a JSON string
        // round trip.
        return BaseResponse.success(EasyExcelUtils.exportExcelByte("sheet1", getHeadColumnMap(),
            dataList.stream().map(GoodsOrderDetailStatisticResponse.GoodsOrderDetailInfo::toJSONObject).collect(Collectors.toList())), "菜品订单明细查询-" + TimeUtil.currentDateTime() +
            ".xlsx");
    }

    /**
     * Column keys map to header titles in insertion order, so changing the order of the put calls
     * reorders the sheet's columns.
     */
    private LinkedHashMap<String, String> getHeadColumnMap() {
        LinkedHashMap<String, String> headerMap = Maps.newLinkedHashMap();
        headerMap.put("index", "序号");
        headerMap.put("billNo", "账单号");
        headerMap.put("orderStatus", "订单状态");
        headerMap.put("tableName", "桌台");
        headerMap.put("dinnerNumber", "人数");
        headerMap.put("createTime", "创建时间");
        headerMap.put("firstCategory", "一级销售分类");
        headerMap.put("secondCategory", "二级销售分类");
        headerMap.put("goodsName", "菜品名称");
        headerMap.put("goodsUnit", "菜品单位");
        headerMap.put("orderingStaff", "点菜员");
        headerMap.put("ldTime", "菜品落单时间");
        headerMap.put("goodsQty", "点菜数量");
        headerMap.put("goodsAmount", "点菜金额");
        headerMap.put("returnGoodsQuantity", "退菜数量");
        headerMap.put("returnGoodsAmount", "退菜金额");
        headerMap.put("giftGoodsQuantity", "赠菜数量");
        headerMap.put("giftGoodsAmount", "赠菜金额");
        headerMap.put("flavorMethod", "口味做法");
        headerMap.put("isSetMeal", "套餐标记");
        headerMap.put("setMealName", "套餐名");
        return headerMap;
    }
}
