/*
 * Chooses whose name to print on a ticket by ticket type. Cash pledge tickets use the order
 * creator from the pledge request. Refund tickets use the first detail's refund person. The
 * change, urge, whole-urge, wake-up and transfer-dish types use the operator name from the bill
 * extension. Every other type falls back to the order master's open-table name. Each branch
 * returns a single space when the name is empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class OrderCreateByLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {

        // 押金单逻辑
        if (PrintTicketTypeEnum.CASH_PLEDGE.getType().equals(ticketType)) {
            // This test must come before the cast below, because a cash pledge ticket is handled
            // as a CashPledgeTicketPrint rather than a BillTicketPrint.
            return StringUtils.defaultIfEmpty(((CashPledgeTicketPrint) ticketPrint).getCashPledgePrintRequest()
                    .getOrderCreateBy(), " ");
        }
        // Every ticket type past the cash pledge branch must be a BillTicketPrint, or the cast
        // throws ClassCastException.
        BillTicketPrint billTicketPrint = (BillTicketPrint) ticketPrint;
        //退货单逻辑
        if (PrintTicketTypeEnum.REFUND.getType().equals(ticketType)) {
            // 退款人
            PrintOrderDetail printOrderDetail = billTicketPrint.getOrderDetailList().get(0);
            // The detail list must have at least one element for refund tickets; only the first
            // item's refund person is read.
            return StringUtils.defaultIfEmpty(printOrderDetail.getRefundBy(), " ");
        }

        //换单
        if (PrintTicketTypeEnum.CHANGE.getType().equals(ticketType)) {
            // 操作员姓名
            return StringUtils.defaultIfEmpty(billTicketPrint.getBillTicketPrintExt().getOperatorName(), " ");
        }

        //催菜
        if (PrintTicketTypeEnum.URGE.getType().equals(ticketType)) {
            // 操作员姓名
            return StringUtils.defaultIfEmpty(billTicketPrint.getBillTicketPrintExt().getOperatorName(), " ");
        }

        //整单催菜
        if (PrintTicketTypeEnum.WHOLE_URGE.getType().equals(ticketType)) {
            // 操作员姓名
            return StringUtils.defaultIfEmpty(billTicketPrint.getBillTicketPrintExt().getOperatorName(), " ");
        }

        //叫起
        if (PrintTicketTypeEnum.WAKE_UP.getType().equals(ticketType)) {
            // 操作员姓名
            return StringUtils.defaultIfEmpty(billTicketPrint.getBillTicketPrintExt().getOperatorName(), " ");
        }

        //转菜
        if (PrintTicketTypeEnum.TRANSFER_DISH.getType().equals(ticketType)) {
            // 操作员姓名
            return StringUtils.defaultIfEmpty(billTicketPrint.getBillTicketPrintExt().getOperatorName(), " ");
        }

        // 其他逻辑
        return StringUtils.defaultIfEmpty(billTicketPrint.getOrderMaster().getOpenTableName(), " ");
    }
}
