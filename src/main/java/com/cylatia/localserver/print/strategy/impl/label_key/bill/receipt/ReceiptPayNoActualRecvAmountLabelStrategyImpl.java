/*
 * Prints the actual received amount of a bill, taken from the order master and passed through the
 * trailing-zero helper.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 实收
 */
public class ReceiptPayNoActualRecvAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint billTicketPrint, Integer i, TemplateCell templateCell) {
        // A bill with no order details prints "0" whatever amount the order master holds.
        if (CollectionUtils.isEmpty(billTicketPrint.getOrderDetailList())) {
            return BigDecimal.ZERO.toPlainString();
        }
        // The order master and its actual receipt amount are read without null checks, so both
        // must be present once details exist.
        return BigDecimalUtils.stripTrailingZeros(billTicketPrint.getOrderMaster().getActualReceiptAmount()).toPlainString();
    }
}
