/*
 * Prints several report sections on one ticket by delegating to each report's own generator. It
 * prints the shared query filters once, then parses the response as a JSON array of per-report
 * results keyed by queryType. For each requested queryType in list order, it renders the matching
 * section into the same row list. The order of the list, not the order of the response, fixes the
 * section order on paper.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BatchBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(BatchBusinessReportTicketGeneratorImpl.class);

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> templateRows) {
        BusinessPrintRequest businessFormRequest = businessTicketPrint.getBusinessFormRequest();
        Integer ticketTypeOrigin = businessFormRequest.getTicketType();

        // 临时切换票据类型以打印查询条件，之后恢复
        businessFormRequest.setTicketType(PrintTicketTypeEnum.REPORT_BUSINESS_SUMMERY_DATA.getType());
        // The batch type would make buildBusinessQueryParamRow return early, so the type is
        // briefly set to the summary type to print the filters. It is then restored before
        // anything else reads it.
        super.buildBusinessQueryParamRow(businessTicketPrint, templateRows);
        businessFormRequest.setTicketType(ticketTypeOrigin);

        // 解析批量查询结果
        JSONArray responseArry = JSONArray.parseArray(businessFormRequest.getResponse());

        // A null or empty response leaves only the header, filters and tail on the ticket.
        if (Objects.isNull(responseArry) || responseArry.isEmpty()) {
            return;
        }

        // 构建批量营业数据
        Map<Integer, JSONObject> responseMap = responseArry.toJavaList(JSONObject.class).stream().collect(Collectors.toMap(s -> s.getInteger("queryType"), Function.identity(), (value1, value2) -> value1));

        // The deep copy is made through a JSON round trip. Each section's response and ticket type
        // is written into this copy, so the loop does not overwrite the batch request's stored
        // response.
        BusinessTicketPrint businessTicketPrintCopy = BaseUtil.toJavaBean(BaseUtil.toJSONString(businessTicketPrint), BusinessTicketPrint.class);
        // A queryType with no result or no matching ticket type is skipped, and the next one still
        // prints.
        for (Integer queryType : businessFormRequest.getQueryTypeList()) {
            if (!responseMap.containsKey(queryType)) {
                log.info("act=BatchBusinessReportTicketGeneratorImpl queryType={} 数据不存在", queryType);
                continue;
            }
            JSONObject jsonObject = responseMap.get(queryType);
            // 对应的报表票据类型为 -(queryType + 1000)
            Integer ticket = -(1000 + queryType);
            // For example, queryType 5 becomes -(1000 + 5) = -1005, and that ticket type is looked
            // up.
            PrintTicketTypeEnum printTicketType = PrintTicketTypeEnum.getPrintTicketTypeByType(ticket);
            if (Objects.isNull(printTicketType)) {
                //没有找到对应的打印类型
                continue;
            }
            businessFormRequest.setPrintTicketTypeByType(printTicketType);
            businessTicketPrintCopy.getBusinessFormRequest().setPrintTicketTypeByType(printTicketType);
            // The enum's generator is cast to this abstract base. A generator of another kind
            // would throw ClassCastException here.
            AbstractBusinessReportTicketGenerator<BusinessTicketPrint> temp = (AbstractBusinessReportTicketGenerator) printTicketType.getTicketGenerator();
            log.info("act=BatchBusinessReportTicketGeneratorImpl queryType={} ticket={} response={} 开始调用渲染类", queryType, ticket, jsonObject);
            businessTicketPrintCopy.getBusinessFormRequest().setResponse(BaseUtil.toJSONString(jsonObject));
            // Only the body builder is called. Each section therefore adds its own filter and data
            // rows, but no extra header or tail.
            temp.buildBusinessTemplateRows(businessTicketPrintCopy, templateRows);
            log.info("act=BatchBusinessReportTicketGeneratorImpl queryType={} ticket={} 调用渲染类完成", queryType, ticket);

        }
    }
}
