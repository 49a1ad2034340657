/*
 * Maps the ticket's order status to refund-result text: 同意退款 (refund agreed) for one status code,
 * 拒绝退款 (refund refused) for another, and a single space for any other code.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 付款账单-退款单. 同意退款 or 拒绝退款 or 空格
 */
public class ParamsRefundResultLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint param, Integer ticketType, TemplateCell templateCell) {

        // The order status object must be present on the ticket, as it is read directly.
        Integer statusCode = param.getOrderStatus().getOrderStatus();

        // ORDER_YTD gives the agreed text and ORDER_YQX the refused text; any other code,
        // including null, falls through to a space.
        if (OrderStatusEnum.ORDER_YTD.getCode().equals(statusCode)) {
            return "同意退款";
        }

        if (OrderStatusEnum.ORDER_YQX.getCode().equals(statusCode)) {
            return "拒绝退款";
        }
        return StringUtils.SPACE;
    }
}
