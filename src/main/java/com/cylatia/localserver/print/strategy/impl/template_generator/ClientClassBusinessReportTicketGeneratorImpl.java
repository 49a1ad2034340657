/*
 * Builds an order-channel share ticket: the shared query-parameter rows, a separator, a "[订单渠道占比]"
 * title and a six-column header, then one row per ClientClassStatisticInfo from the response
 * converted by BaseUtil.toJavaBean. The header comes before the null check, so a null result or an
 * empty data list still prints the header alone.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.ClientClassStatisticPrintResponse;
import com.cylatia.localserver.print.response.ClientClassStatisticPrintResponse.ClientClassStatisticInfo;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

@Slf4j
public class ClientClassBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint rePrint, List<TemplateRow> rows) {
        // 1、 生成 查询参数[公用]
        super.buildBusinessQueryParamRow(rePrint, rows);

        // 分割符
        TemplateTicketUtils.createSeparatorRow(rows);

        // 标题头 [订单渠道占比]
        TemplateTicketUtils.createLeftCenterTitleRow("[订单渠道占比]", true, rows);

        String response = rePrint.getBusinessFormRequest().getResponse();
        ClientClassStatisticPrintResponse clientClassStatisticPrintResponse = BaseUtil.toJavaBean(response, ClientClassStatisticPrintResponse.class);

        // 表头
        TemplateTicketUtils.createAvgBusinessHeadRow(rows, "渠道", "单数", "单均", "销售", "实收", "占比%");

        // By this point the header is in the list, so returning leaves a header with no channel
        // rows.
        if (Objects.isNull(clientClassStatisticPrintResponse)) {
            return;
        }
        Iterator<ClientClassStatisticInfo> iterator = CollectionUtils.emptyIfNull(
                clientClassStatisticPrintResponse.getDataList()).iterator();
        while (iterator.hasNext()) {
            ClientClassStatisticInfo clientClassStatisticInfo = iterator.next();
            // Cells follow the header: channel name, order count, average, sales, actual and
            // share. The three amounts pass through stripTrailingZeros and then toPlainString,
            // which keeps exponent form out of the text, so 1E+2 prints as "100".
            String[] param = { clientClassStatisticInfo.getClientClassName(),
                    String.valueOf(clientClassStatisticInfo.getOrderCount()),
                    BigDecimalUtils.stripTrailingZeros(clientClassStatisticInfo.getAvgOrderAmount()).toPlainString(),
                    BigDecimalUtils.stripTrailingZeros(clientClassStatisticInfo.getTotalAmount()).toPlainString(),
                    BigDecimalUtils.stripTrailingZeros(clientClassStatisticInfo.getActualOrderAmount()).toPlainString(),
                    clientClassStatisticInfo.getOrderAmountPercentage() };
            // Six cells are passed to the same helper used for the header, one row per channel in
            // response order.
            TemplateTicketUtils.createAvgBusinessHeadRow(rows, param);
        }

    }

}
