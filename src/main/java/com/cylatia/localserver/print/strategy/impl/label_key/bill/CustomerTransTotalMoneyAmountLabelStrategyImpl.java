/*
 * Prints the customer's accumulated consumption total, read from the bill's order sale.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

/**
 * customerTransTotalMoneyAmount 顾客交易总金额
 *
 */
public class CustomerTransTotalMoneyAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // A total equal to -1 prints an empty string. compareTo ignores scale, so both -1 and
        // -1.00 match.
        if (new BigDecimal(-1).compareTo(ticketPrint.getOrderSale().getCardTotalConsumeAmount()) == 0) {
            return "";
        }
        // 累计消费总金额
        return ticketPrint.getOrderSale().getCardTotalConsumeAmount().toPlainString();
    }
}
