/*
 * Produces an Excel download of deposit and take operation records. Records from
 * ExportWineOperateRecordsService go through formatData, which turns each into a JSONObject with
 * display text. Those rows and the ordered header map from getHeadColumnMap are then handed to
 * EasyExcelUtils, and the bytes are returned with a time-stamped file name. The header keys must
 * match row keys, since each one pairs a column title with a row field.
 */
package com.cylatia.localserver.web.handler.wine;

import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.enums.WineOperateTypeEnum;
import com.cylatia.localserver.request.wine.QueryWineOperateRequest;
import com.cylatia.localserver.service.wine.ExportWineOperateRecordsService;
import com.cylatia.localserver.vo.wine.DepositRecordVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 存取酒操作记录导出
 */
@RequestHandler(value = "/export/exportWineOperateRecords", method = RequestMethod.POST)
public class ExportWineOperateRecordsHandler extends BaseRequestHandler<QueryWineOperateRequest> {

    private final ExportWineOperateRecordsService exportWineOperateRecordsService = PosContext.getBean(ExportWineOperateRecordsService.class);

    @Override
    protected Object processRequest(QueryWineOperateRequest request) throws Exception {
        List<DepositRecordVo> records = exportWineOperateRecordsService.queryExport(request);
        // The raw cast lets the DepositRecordVo list reach formatData, which rebuilds every
        // element with JSONObject.from.
        List<JSONObject> data = formatData((List) records);
        LinkedHashMap<String, String> headColumnMap = getHeadColumnMap();
        String fileName = "存取酒操作明细-" + TimeUtil.currentDateTime() + ".xlsx";
        return BaseResponse.success(EasyExcelUtils.exportExcelByte("sheet1", headColumnMap, data), fileName);
    }

    private List<JSONObject> formatData(List<JSONObject> list) {
        List<JSONObject> res = Lists.newArrayList();
        for (int i = 0; i < list.size(); i++) {
            JSONObject data = JSONObject.from(list.get(i));
            // Row numbers are 1-based, so the third record gets index 3.
            data.put("index", i + 1);
            // 操作
            data.put("operateType", WineOperateTypeEnum.getDescByCode(data.getInteger("operateType")));
            // 开封状态
            data.put("open", YesNoEnum.NO.getCode().equals(data.getInteger("open")) ? "未开封" : "已开封");
            // 数量
            data.put("operateNum", new BigDecimal(data.getString("operateNum")).setScale(1).toPlainString());
            // 操作时间
            data.put("operateDate", TimeUtil.toTimeStr(data.getLong("operateDate")));
            res.add(data);
        }
        return res;
    }

    /**
     * The LinkedHashMap's insertion order fixes the column order, index first and remark last.
     */
    private LinkedHashMap<String, String> getHeadColumnMap() {
        LinkedHashMap<String, String> headColumnMap = Maps.newLinkedHashMap();
        headColumnMap.put("index", "序号");
        headColumnMap.put("depositNo", "寄存单号");
        headColumnMap.put("operateType", "操作");
        headColumnMap.put("customerName", "顾客");
        headColumnMap.put("customerPhone", "手机号");
        headColumnMap.put("goodsName", "商品名称");
        headColumnMap.put("open", "商品状态");
        headColumnMap.put("saleUnit", "商品单位");
        headColumnMap.put("operateNum", "数量");
        headColumnMap.put("operateDate", "操作时间");
        headColumnMap.put("serviceUserName", "操作人");
        headColumnMap.put("remark", "备注");
        return headColumnMap;
    }

}
