/*
 * Renders the order total amount on a bill ticket as plain decimal text, and falls back to "0"
 * when the order master or its total is missing.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

public class OrderTotalAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint param, Integer ticketType, TemplateCell templateCell) {
        OrderMaster orderMaster = param.getOrderMaster();

        // A missing order master or a null total prints 0 instead of a blank, so the cell still
        // shows a number.
        if (orderMaster == null || orderMaster.getOrderTotalAmount() == null) {
            return BigDecimal.ZERO.toPlainString();
        }

        BigDecimal totalAmount = orderMaster.getOrderTotalAmount();

        // toPlainString keeps a stripped value such as 100 out of exponent form; a stored 12.50
        // prints as 12.5.
        return BigDecimalUtils.stripTrailingZeros(totalAmount).toPlainString();
    }
}
