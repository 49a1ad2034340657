/*
 * Builds an Excel export of company employee transaction detail rows. processRequest pins paging
 * to the first page of 2000 rows and loads the rows from CompanyService. Each row is round-tripped
 * through JSON into a JSONObject, and the rows are written with the VO's attribute map. The bytes
 * return in a success response with a timestamped .xlsx name.
 */
package com.cylatia.localserver.web.handler.report;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.EasyExcel.EasyExcelUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.member.vo.CompanyEmployeeTransDetailShopVo;
import com.cylatia.localserver.order.request.pay.holdConsume.QueryTransDetailRequest;
import com.cylatia.localserver.service.member.CompanyService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/export/companyTransList", method = RequestMethod.POST)
public class CompanyTransListExportHandler extends BaseRequestHandler<QueryTransDetailRequest>  {
    private static final Logger log = LoggerFactory.getLogger(CompanyTransListExportHandler.class);
    /**
     * Static, so the bean lookup runs once when the class initialises and is shared by all
     * instances.
     */
    private static final CompanyService companyService = PosContext.getBean(CompanyService.class);

    @Override
    protected Object processRequest(QueryTransDetailRequest request) throws Exception {
        // Overrides whatever paging the caller sent, so the export is limited to the first page of
        // 2000 rows.
        request.setPageNo(1);
        request.setPageSize(2000);
        List<CompanyEmployeeTransDetailShopVo> dataList = companyService.queryEmployeeTransDetail(request);
        // The JSON round trip turns each VO into a property-name map, and a fresh VO instance
        // provides only the column map.
        return BaseResponse.success(EasyExcelUtils.exportExcelByte("sheet1", new CompanyEmployeeTransDetailShopVo().getAttrMap(),
            dataList.stream().map(o-> JSON.parseObject(JSON.toJSONString(o), JSONObject.class)).collect(Collectors.toList())), "企业客户消费明细表-" + TimeUtil.currentDateTime() +
            ".xlsx");
    }
}
