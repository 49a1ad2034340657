/*
 * Builds the reverse-checkout report as a list of column heads plus a page of formatted rows
 * followed by one totals row, wrapped in a successful BaseResponse. getData turns the request into
 * a query object and fetches every matching row from OrderStatusService. It then pages those rows
 * in memory with PageUtils and fetches totals for the same query. setHead fixes the column titles
 * and keys, and setBody fills maps with the same keys from positional string arrays. Dates are
 * converted through getFormatDateStr and code columns through the order enums.
 */
package com.cylatia.localserver.service.report;

import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.common.PageInfo;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.PageUtils;
import com.cylatia.localserver.dao.po.RevCheckoutReportPO;
import com.cylatia.localserver.order.request.report.RevCheckoutReportRequest;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.vo.report.RevCheckoutReportResponse;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反结账查询
 */
public class RevCheckoutQueryService {
    private final OrderStatusService orderStatusService;

    private final PageUtils pageUtils;

    /**
     * Both collaborators are looked up from PosContext once, when the instance is created, so the
     * context must be ready before construction.
     */
    public RevCheckoutQueryService() {
        this.orderStatusService = PosContext.getBean(OrderStatusService.class);
        this.pageUtils = PosContext.getBean(PageUtils.class);
    }

    /**
     * 获取反结账查询结果
     *
     * @param revCheckoutReportRequest 反结账查询请求条件
     * @return BaseResponse<RevCheckoutReportResponse> 反结账查询结果
     */
    public BaseResponse<RevCheckoutReportResponse> getData(RevCheckoutReportRequest revCheckoutReportRequest) throws Exception {
        BaseResponse<RevCheckoutReportResponse> result = BaseResponse.success();
        RevCheckoutReportResponse response = new RevCheckoutReportResponse();
        setHead(response);
        // The same query object is used for both the row list and the totals.
        RevCheckoutReportPO po = revCheckoutReportRequest.revCheckout2BusinessOrderP0();
        // Every matching row is loaded here; paging happens afterwards in memory, so pageSize does
        // not limit this query.
        List<String[]> baseinfoResult = orderStatusService.getRevCheckoutReport(po);
        baseinfoResult = pageUtils.getPagedList(baseinfoResult, revCheckoutReportRequest.getPageSize(), revCheckoutReportRequest.getPageNo());
        // getPageInfo takes no arguments, so it is read straight after getPagedList; keep these
        // two calls together and in this order.
        PageInfo pageInfo = pageUtils.getPageInfo();
        // Totals come from the same query object, so they cover all matching rows, not only the
        // current page.
        String[] calculateInfo = orderStatusService.getRevCheckoutCount(po);
        setBody(response, baseinfoResult, calculateInfo);
        result.setPageInfo(pageInfo);
        result.setSuccess(true);
        result.setData(response);
        return result;
    }

    /**
     * Each row is read by position and must hold at least 18 columns (indexes 0 to 17), and the
     * totals array at least 5. A non-integer value in column 3, 14, 15 or 16 makes
     * Integer.parseInt throw, and a date column in the wrong pattern makes parsing throw, so one
     * bad row fails the whole report.
     */
    private void setBody(RevCheckoutReportResponse response, List<String[]> rows, String[] calculateRow) {
        List<Map<String, Object>> bodyList = new ArrayList<>();
        // The index counts from 1 within the rows passed in, so it restarts on every page.
        int i = 0;
        for (String[] row : rows) {
            Map<String, Object> body = new HashMap<>();
            i++;
            body.put("index", i);
            body.put("workDate", getFormatDateStr(row[0], "yyyyMMdd", "yyyy-MM-dd", false));
            body.put("classes", row[1]);
            body.put("orderNo", row[2]);
            // The status code is compared with each OrderStatusEnum code; when none matches, the
            // orderStatus key is left out of this row's map rather than set to an empty string.
            Arrays.stream(OrderStatusEnum.values())
                    .filter(s -> s.getCode() == Integer.parseInt(row[3]))
                    .findFirst()
                    .ifPresent(s -> body.put("orderStatus", s.getMessage()));
            body.put("tableName", row[4]);
            body.put("dinnerNumber", row[5]);
            // Time columns are 14-digit yyyyMMddHHmmss text and come out as yyyy-MM-dd HH:mm:ss.
            body.put("openTime", getFormatDateStr(row[6], "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss", true));
            body.put("checkoutTime", getFormatDateStr(row[7], "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss", true));
            body.put("orderTotalAmount", row[8]);
            body.put("orderDiscountAmount", row[9]);
            body.put("actualReceiptAmount", row[10]);
            body.put("revCheckoutCount", row[11]);
            body.put("lastRevCheckoutTime", getFormatDateStr(row[12], "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss", true));
            body.put("revCheckoutReason", row[13]);
            body.put("platformType", PlatformTypeEnum.getDesc(Integer.parseInt(row[14])));
            body.put("businessType", BusinessTypeEnum.getName(Integer.parseInt(row[15])));
            body.put("orderType", OrderTypeEnum.getName(Integer.parseInt(row[16])));
            body.put("openTableName", row[17]);
            bodyList.add(body);
        }

        // The totals row is appended after the page rows even when the page is empty. It uses the
        // same keys, with empty strings for columns that have no total.
        Map<String, Object> calculateBody = new HashMap<>();
        // Here index holds a label string instead of a number.
        calculateBody.put("index", "合计");
        calculateBody.put("workDate", "");
        calculateBody.put("classes", "");
        calculateBody.put("orderNo", "");
        calculateBody.put("orderStatus", "");
        calculateBody.put("tableName", "");
        calculateBody.put("dinnerNumber", calculateRow[0]);
        calculateBody.put("openTime", "");
        calculateBody.put("checkoutTime", "");
        calculateBody.put("orderTotalAmount", calculateRow[1]);
        calculateBody.put("orderDiscountAmount", calculateRow[2]);
        calculateBody.put("actualReceiptAmount", calculateRow[3]);
        calculateBody.put("revCheckoutCount", calculateRow[4]);
        calculateBody.put("lastRevCheckoutTime", "");
        calculateBody.put("revCheckoutReason", "");
        calculateBody.put("platformType", "");
        calculateBody.put("businessType", "");
        calculateBody.put("orderType", "");
        calculateBody.put("openTableName", "");
        bodyList.add(calculateBody);

        response.setBodyList(bodyList);
    }

    /**
     * Each head key must match a key put into the body maps, and the list order sets the column
     * order.
     */
    private void setHead(RevCheckoutReportResponse response) {
        List<RevCheckoutReportResponse.RevCheckoutReportHead> headList = new ArrayList<>();
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("序号", "index"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("营业日期", "workDate"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("班次", "classes"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("订单号", "orderNo"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("订单状态", "orderStatus"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("桌台", "tableName"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("人数", "dinnerNumber"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("开台时间", "openTime"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("结账时间", "checkoutTime"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("销售金额", "orderTotalAmount"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("优惠金额", "orderDiscountAmount"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("实收金额", "actualReceiptAmount"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("反结账次数", "revCheckoutCount"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("最后一次反结账时间", "lastRevCheckoutTime"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("最后一次反结账原因", "revCheckoutReason"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("渠道类型", "platformType"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("业务类型", "businessType"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("订单类型", "orderType"));
        headList.add(RevCheckoutReportResponse.RevCheckoutReportHead.of("开台员", "openTableName"));
        response.setHeadList(headList);
    }

    /**
     * hasTime chooses LocalDateTime for patterns with time fields and LocalDate for date-only
     * ones; parsing a date-only pattern as LocalDateTime would throw, because the hour and minute
     * are missing.
     */
    private String getFormatDateStr(String dateStr, String inputPattern, String outputPattern, Boolean hasTime) {
        if (hasTime) {
            return LocalDateTime.parse(dateStr, DateTimeFormatter.ofPattern(inputPattern))
                    .format(DateTimeFormatter.ofPattern(outputPattern));
        }
        return LocalDate.parse(dateStr, DateTimeFormatter.ofPattern(inputPattern))
                .format(DateTimeFormatter.ofPattern(outputPattern));
    }
}
