/*
 * Builds an Excel export of cash pledge records: it pages through CashPledgeService.getList 1000
 * rows at a time into one list, converts the rows to JSON objects, formats the dates, appends a
 * total row and hands the rows plus a column map to EasyExcelUtils. The bytes are returned with a
 * file name built from the sheet title and the current date-time.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.request.CashPledgeListRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeService;
import com.cylatia.localserver.vo.CashPledgeListResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/export/cashPledge", method = RequestMethod.POST)
public class CashPledgeExportListHandler extends BaseRequestHandler<CashPledgeListRequest> {

    private static final Logger log = LoggerFactory.getLogger(CashPledgeExportListHandler.class);
    CashPledgeService cashPledgeService = PosContext.getBean(CashPledgeService.class);

    @Override
    protected BaseResponse<Object> processRequest(CashPledgeListRequest request) throws Exception {
        // Collects every row across pages; with no records it stays empty and the file holds only
        // the total row.
        List<CashPledgeListResponse.CashPledgeVo> list = Lists.newArrayList();
        BigDecimal totalAmount = new BigDecimal(0);
        // isEnd is true while the latest page returned rows; it starts true so the first page is
        // fetched.
        boolean isEnd = true;
        int pageNo = 1;
        // page through all records until an empty page is returned
        while (isEnd) {
            int finalPageNo = pageNo;

            try {
                // Overwrites the paging fields on the caller's request, so the page number and
                // size sent by the client are not used.
                request.setPageNo(finalPageNo);
                request.setPageSize(1000);
                CashPledgeListResponse response = cashPledgeService.getList(request);
                // Replaced on every pass, so the value kept is from the last call, the one that
                // returned an empty page.
                totalAmount = response.getTotalAmount();
                List<CashPledgeListResponse.CashPledgeVo> cashPledgeList = response.getCashPledgeList();

                // Example: 2500 records give pages of 1000, 1000 and 500, then an empty page 4
                // ends the loop after four queries.
                isEnd = CollectionUtils.isNotEmpty(cashPledgeList);
                if (isEnd) {
                    list.addAll(cashPledgeList);
                }
                pageNo++;
            } catch (SQLException e) {
                log.error("CashPledgeExportListHandler-processRequest-error:", e);
                // On a database error, paging stops and the error is passed to the caller instead
                // of building a partial file.
                throw e;
            }
        }
        LinkedHashMap<String, String> headerMap = getHeaderMap();
        // A JSON round trip turns each record into a JSONObject keyed by field name, so formatData
        // can replace values with display strings.
        List<JSONObject> jsonObjects = JSONArray.parseArray(JSON.toJSONString(list), JSONObject.class);
        formatData(jsonObjects, totalAmount);
        byte[] bytes = EasyExcelUtils.exportExcelByte("押金统计表", headerMap, jsonObjects);
        return BaseResponse.success(bytes, ("押金统计表" + "-" + TimeUtil.currentDateTime() + ".xlsx"));
    }

    /**
     * Rewrites workDate and createTime in place through TimeUtil, then appends one extra row with
     * only workDate set to the total label and amount set to totalAmount; the other columns in
     * that row stay empty.
     */
    private void formatData(List<JSONObject> list, BigDecimal totalAmount) {
        for (JSONObject jsonObject : list) {
            jsonObject.put("workDate", TimeUtil.toDateStr(jsonObject.getLong("workDate")));
            jsonObject.put("createTime", TimeUtil.toTimeStr(jsonObject.getLong("createTime")));
        }
        JSONObject endInfo = new JSONObject();
        endInfo.put("workDate", "总计");
        endInfo.put("amount", totalAmount);
        list.add(endInfo);
    }

    /**
     * Insertion order sets the column order of the sheet; each key must match a field name in the
     * JSON rows, and the values are the column titles.
     */
    private static LinkedHashMap<String, String> getHeaderMap() {
        LinkedHashMap<String, String> headerMap = new LinkedHashMap<>();
        headerMap.put("workDate", "日期");
        headerMap.put("name", "顾客姓名");
        headerMap.put("phoneNumber", "顾客手机号");
        headerMap.put("amount", "押金金额");
        headerMap.put("paySubjectName", "支付方式");
        headerMap.put("statusStr", "押金状态");
        headerMap.put("createBy", "收银员");
        headerMap.put("classes", "班次");
        headerMap.put("createTime", "创建时间");
        headerMap.put("remark", "押金备注");
        headerMap.put("useBillNo", "押金核销单号");
        return headerMap;
    }
}
