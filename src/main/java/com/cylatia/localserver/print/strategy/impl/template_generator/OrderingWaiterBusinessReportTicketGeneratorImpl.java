/*
 * Prints the ordering-waiter statistics report: query-parameter rows, a separator, the title and a
 * four-column table. The columns are waiter name, order count, items ordered and sales amount. The
 * stored response is converted to OrderingWaiterStatisticPrintResponse, and each entry of its data
 * list is written as one row through the same helper as the header.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.OrderingWaiterStatisticPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderingWaiterBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(OrderingWaiterBusinessReportTicketGeneratorImpl.class);

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> rows) {
        super.buildBusinessQueryParamRow(businessTicketPrint, rows);
        TemplateTicketUtils.createSeparatorRow(rows);
        TemplateTicketUtils.createLeftCenterTitleRow("[点菜人员]", true, rows);


        OrderingWaiterStatisticPrintResponse orderingWaiterStatisticResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), OrderingWaiterStatisticPrintResponse.class);
        //打印表头:点菜员,单数,点菜数,销售金额(元)
        TemplateTicketUtils.createBusinessHeadRow(rows, "点菜员", "单数", "点菜数", "销售金额");
        // The header is already on the ticket at this point, so a null response prints the column
        // titles alone.
        if (orderingWaiterStatisticResponse == null) {
            return;
        }
        //数据
        for (OrderingWaiterStatisticPrintResponse.OrderingWaiterStatisticInfo orderingWaiterStatisticInfo : CollectionUtils.emptyIfNull(orderingWaiterStatisticResponse.getDataList())) {
            // The order count is converted with String.valueOf and the quantity is formatted by
            // BigDecimalUtils.ignoreZeroToString. The amount uses toPlainString, so no value is
            // printed in exponent notation.
            TemplateTicketUtils.createBusinessHeadRow(rows,
                    orderingWaiterStatisticInfo.getWaiterName(),
                    String.valueOf(orderingWaiterStatisticInfo.getOrderCount()),
                    BigDecimalUtils.ignoreZeroToString(orderingWaiterStatisticInfo.getOrderNum()),
                    orderingWaiterStatisticInfo.getOrderAmount().toPlainString()
            );
        }
    }
}
