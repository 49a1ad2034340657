/*
 * Prints the cashier statistics report: the shared query-parameter rows, a separator, the title,
 * then a four-column table. The columns are cashier name, order count, received amount and share
 * of the total. The response stored on the business form request is converted to
 * OperatorStatisticPrintResponse, and each entry of its data list becomes one row.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.OperatorStatisticPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OperatorBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(OperatorBusinessReportTicketGeneratorImpl.class);

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> rows) {
        super.buildBusinessQueryParamRow(businessTicketPrint, rows);
        TemplateTicketUtils.createSeparatorRow(rows);
        TemplateTicketUtils.createLeftCenterTitleRow("[收银人员]", true, rows);

        OperatorStatisticPrintResponse operatorStatisticResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), OperatorStatisticPrintResponse.class);
        //打印表头:收银员,单数,实收金额,占比(%)
        TemplateTicketUtils.createBusinessHeadRow(rows, "收银员", "单数", "实收金额", "占比%");

        // The column titles were written before this check, so an unconvertible response still
        // prints the header with no data under it.
        if (Objects.isNull(operatorStatisticResponse)) {
            return;
        }

        //数据
        for (OperatorStatisticPrintResponse.OperatorStatisticInfo operatorStatisticInfo : CollectionUtils.emptyIfNull(operatorStatisticResponse.getDataList())) {
            // Data rows reuse the head-row helper so their values sit under the same four columns.
            // The percentage arrives as ready-made text, while the amount goes through
            // toPlainString, which prints a BigDecimal such as 1E+2 as 100.
            TemplateTicketUtils.createBusinessHeadRow(rows,
                    operatorStatisticInfo.getOperatorName(),
                    String.valueOf(operatorStatisticInfo.getOrderCount()),
                    operatorStatisticInfo.getActualOrderAmount().toPlainString(),
                    operatorStatisticInfo.getOrderAmountPercentage()
            );
        }
    }
}
