/*
 * Prints a bill's unpaid amount, computed from four order-master amounts and passed through the
 * trailing-zero helper.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 未付金额，等于 订单总金额-订单优惠-支付优惠-实收
 */
public class ReceiptPayNoPayAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(
            BillTicketPrint billTicketPrint, Integer i, TemplateCell templateCell) {
        // A bill with no order details prints "0" without looking at the order master.
        if (CollectionUtils.isEmpty(billTicketPrint.getOrderDetailList())) {
            return BigDecimal.ZERO.toPlainString();
        }
        OrderMaster orderMaster = billTicketPrint.getOrderMaster();

        // All four amounts must be non-null, since subtract is called on or with each of them. For
        // example, a total of 100, an order discount of 10, a pay discount of 5 and 80 received
        // leave 5 unpaid.
        return BigDecimalUtils.stripTrailingZeros(
                        orderMaster.getOrderTotalAmount().subtract(orderMaster.getOrderDiscountAmount()).subtract(orderMaster.getPayDiscountAmount())
                                .subtract(orderMaster.getActualReceiptAmount()))
                .toPlainString();
    }
}
