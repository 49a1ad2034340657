/*
 * Builds the audit log export for POST /export/operateRecord. It fetches the export list from
 * OperateRecordService and round-trips it through fastjson into a list of JSONObject rows.
 * EasyExcelUtils then writes those rows under the fixed column map from getHeaderMap. The workbook
 * bytes are returned in a success response with a file name stamped with the current date-time.
 */
package com.cylatia.localserver.web.handler.log;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordService;
import com.cylatia.localserver.biz.common.request.OperateRecordRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.LinkedHashMap;

@RequestHandler(method = RequestMethod.POST, value = "/export/operateRecord")
public class OperateRecordExportHandler extends BaseRequestHandler<OperateRecordRequest> {

    /**
     * Looked up from PosContext when the handler instance is created, so the bean must already be
     * registered at that point.
     */
    OperateRecordService operateRecordService = PosContext.getBean(OperateRecordService.class);

    @Override
    protected BaseResponse<Object> processRequest(OperateRecordRequest request) throws Exception {

        // Serialising and re-parsing turns each record into a JSONObject keyed by property name,
        // the shape the header map's keys address. The file name is the sheet title, a hyphen,
        // TimeUtil.currentDateTime() and ".xlsx".
        return BaseResponse.success(EasyExcelUtils.exportExcelByte("审计日志表", getHeaderMap(), JSONArray.parseArray(JSON.toJSONString(operateRecordService.getList4Export(request)), JSONObject.class)), "审计日志表-" + TimeUtil.currentDateTime() + ".xlsx");
    }

    /**
     * A LinkedHashMap keeps insertion order, so the entries run from createTime to content; each
     * value is the Chinese column title for its key.
     */
    private static LinkedHashMap<String, String> getHeaderMap() {
        LinkedHashMap<String, String> map = Maps.newLinkedHashMap();

        map.put("createTime", "操作时间");
        map.put("createBy", "操作人");
        map.put("type2Name", "类型");
        map.put("deviceName", "设备");
        map.put("content", "操作明细");

        return map;
    }
}
