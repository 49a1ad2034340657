/*
 * Produces the orderer section of a business report ticket by appending rows to the caller's
 * templateRows list in a fixed order. The order is: the base class's query-parameter rows, a
 * title, a separator, a four-column header, then one row per OrderDetail in the converted
 * response. The response on the request is turned into an OrderDetailsPrintResponse, and its
 * result list alone decides how many data rows follow the header.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.OrderDetailsPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

/**
 * 菜品点菜人
 *
 **/
@Slf4j
public class GoodsDetailUserNameBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {
    /**
     * 构建业务内容
     */
    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> templateRows) {
        //1.构建业务查询参数
        super.buildBusinessQueryParamRow(businessTicketPrint, templateRows);

        //2.组装点菜员标题
        TemplateTicketUtils.createLeftCenterTitleRow("[点菜人员]", true, templateRows);
        TemplateTicketUtils.createSeparatorRow(templateRows);

        //3.组装点菜员数据
        OrderDetailsPrintResponse paymentsPrintResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), OrderDetailsPrintResponse.class);
        List<OrderDetail> orderDetailList = paymentsPrintResponse.getResultList();

        TemplateTicketUtils.createBusinessHeadRow(templateRows, "点菜员", "单数", "点菜数", "销售金额");
        // emptyIfNull turns a null result list into an empty one, so in that case the header
        // stands alone with no data rows under it.
        for (OrderDetail orderDetail : CollectionUtils.emptyIfNull(orderDetailList)) {
            // Data rows reuse the header call and pass four values in the header's column order.
            // toPlainString keeps each number out of exponent notation, so a value such as 1E+2
            // prints as 100.
            TemplateTicketUtils.createBusinessHeadRow(templateRows,
                    orderDetail.getUserName(),
                    orderDetail.getRemindCount().toString(),
                    BigDecimalUtils.stripTrailingZeros(orderDetail.getGoodsQty()).toPlainString(),
                    BigDecimalUtils.stripTrailingZeros(orderDetail.getGoodsSaleAmount()).toPlainString()
            );
        }
    }
}
