/*
 * Fills the refund amount label on a bill by printing the order total amount. It does so only when
 * the order master, its total and a refund record all exist; otherwise it prints a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * 付款账单-退款:￥xxx
 */
public class ParamsRefundMoneyLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint param, Integer ticketType, TemplateCell templateCell) {
        OrderMaster orderMaster = param.getOrderMaster();

        if (orderMaster == null || orderMaster.getOrderTotalAmount() == null) {
            return StringUtils.SPACE;
        }

        OrderRefund refundDetail = param.getBillTicketPrintExt().getRefundDetail();
        // The refund record only decides whether anything prints; none of its fields are read, so
        // the printed figure is the order total.
        if(refundDetail == null){
            return StringUtils.SPACE;
        }

        BigDecimal totalAmount = orderMaster.getOrderTotalAmount();
        // Example: a total of 58.00 prints as 58.
        return BigDecimalUtils.stripTrailingZeros(totalAmount).toPlainString();
    }
}
