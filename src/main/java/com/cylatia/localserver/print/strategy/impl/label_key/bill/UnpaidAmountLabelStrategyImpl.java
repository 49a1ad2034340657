/*
 * Computes the order's unpaid amount as total minus order discount minus payment discount minus
 * actual receipt, printed as a plain decimal string.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 未付金额
 */
public class UnpaidAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        if (CollectionUtils.isEmpty(ticketPrint.getOrderDetailList())) {
            // An order with no detail lines prints "0" without reading any master amount.
            return BigDecimal.ZERO.toPlainString();
        }
        OrderMaster master = ticketPrint.getOrderMaster();
        // For example, 100.00 − 10.00 − 5.00 − 80.00 gives 5.00. A negative result, from
        // overpayment, is kept as is.
        BigDecimal unpaidAmount = master.getOrderTotalAmount().subtract(master.getOrderDiscountAmount()).subtract(master.getPayDiscountAmount()).subtract(master.getActualReceiptAmount());
        // toPlainString avoids exponent notation, so a value like 1E+2 prints as "100".
        return BigDecimalUtils.stripTrailingZeros(unpaidAmount).toPlainString();
    }
}
