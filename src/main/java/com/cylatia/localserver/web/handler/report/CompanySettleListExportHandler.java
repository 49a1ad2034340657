/*
 * Builds an Excel export of company customer settlement rows. processRequest forces the query to
 * page 1 with page size 2000 and loads the rows from CompanyService. It then fills each row's
 * paymentWayStr with a summary of amounts per payment subject. The rows become JSONObjects and go
 * to EasyExcelUtils along with the VO's attribute map, and the workbook bytes return in a success
 * response with a timestamped .xlsx name.
 */
package com.cylatia.localserver.web.handler.report;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.member.vo.CompanySettledPayVo;
import com.cylatia.localserver.member.vo.CompanySettledShopInfoVo;
import com.cylatia.localserver.order.request.pay.holdConsume.CompanySettledQueryRequest;
import com.cylatia.localserver.service.member.CompanyService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/export/companySettleList",method = RequestMethod.POST)
public class CompanySettleListExportHandler extends BaseRequestHandler<CompanySettledQueryRequest> {
    private static final Logger log = LoggerFactory.getLogger(CompanySettleListExportHandler.class);
    /**
     * Resolved once at class initialisation, so PosContext must already be able to supply the
     * CompanyService bean when this class loads; every instance shares it.
     */
    private static final CompanyService companyService = PosContext.getBean(CompanyService.class);
    @Override
    protected Object processRequest(CompanySettledQueryRequest request) throws Exception {
        // Paging is overwritten before the query, so the caller's page settings are ignored and
        // only the first page of up to 2000 rows is requested.
        request.setPageNo(1);
        request.setPageSize(2000);
        List<CompanySettledShopInfoVo> dataList = companyService.queryEmployeeSettleList(request);
        //处理收款方式
        for (CompanySettledShopInfoVo companySettledShopInfoVo : dataList) {
            List<CompanySettledPayVo> payList = companySettledShopInfoVo.getPayList();
            // Rows whose payList is null or empty end up with an empty string, not null.
            String payVoStr = "";
            if (CollectionUtils.isNotEmpty(payList)) {
                // Maps each payment subject code to its name; for a repeated code the first name
                // seen is kept, and a null code or name makes the collector throw.
                Map<String, String> payName = payList.stream().collect(Collectors.toMap(CompanySettledPayVo::getPaySubjectCode, CompanySettledPayVo::getPaySubjectName, (key1, key2) -> key1));
                // Sums paymentAmount per code, e.g. A:10.00, A:5.00, B:3.00 gives {A=15.00,
                // B=3.00}; a null amount fails inside BigDecimal.add.
                Map<String, BigDecimal> payAmount = payList.stream().collect(Collectors.groupingBy(CompanySettledPayVo::getPaySubjectCode,
                    Collectors.mapping(CompanySettledPayVo::getPaymentAmount, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
                StringJoiner joiner = new StringJoiner(",");

                // The grouping result is a HashMap, so the joined "name:amount" pairs follow hash
                // order, not payList order.
                payAmount.forEach((payCode, payAmountVal) -> {
                    String payNameAmount = payName.get(payCode) + ":" + payAmountVal;
                    joiner.add(payNameAmount);
                });
                payVoStr = joiner.toString();
            }
            companySettledShopInfoVo.setPaymentWayStr(payVoStr);
        }
        // Each VO is serialised to JSON and parsed back so every row becomes a property-name map;
        // the throwaway VO instance only supplies the column map.
        return BaseResponse.success(EasyExcelUtils.exportExcelByte("sheet1", new CompanySettledShopInfoVo().getAttrMap(),
            dataList.stream().map(o-> JSON.parseObject(JSON.toJSONString(o), JSONObject.class)).collect(Collectors.toList())), "企业客户结算表-" + TimeUtil.currentDateTime() +
            ".xlsx");
    }
}
