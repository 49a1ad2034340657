/*
 * Builds the bill label that adds the order master's actual receipt amount, order discount amount
 * and pay discount amount into one total. The sum is printed with trailing zeros stripped.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

public class PayAndPromotionTotalAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticket, Integer templateCellType, TemplateCell templateCell) {
        OrderMaster order = ticket.getOrderMaster();
        // Example: 88.00 received, 10.00 order discount and 2.50 pay discount give 100.50, printed
        // as 100.5. toPlainString keeps a whole total such as 100 out of exponent form.
        BigDecimal totalAmount = BigDecimalUtils.add(order.getActualReceiptAmount(), order.getOrderDiscountAmount())
                        .add(order.getPayDiscountAmount());
        return BigDecimalUtils.stripTrailingZeros(totalAmount).toPlainString();
    }

}
