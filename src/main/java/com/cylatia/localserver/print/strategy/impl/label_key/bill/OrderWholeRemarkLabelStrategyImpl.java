/*
 * Chooses the whole-order remark for several kinds of ticket. The ticket-type code is checked
 * first for cash-pledge tickets, and after that the runtime class of the ticket decides where the
 * remark comes from. Any other ticket prints a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.RemarkNoticeTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.CashPledgePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 整单备注
 */
public class OrderWholeRemarkLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint param, Integer ticketType, TemplateCell templateCell) {

        // This branch is chosen by ticketType, not by instanceof, so a cash-pledge type code must
        // arrive with a CashPledgeTicketPrint for the cast to hold.
        if(PrintTicketTypeEnum.CASH_PLEDGE.getType().equals(ticketType)){
            CashPledgePrintRequest cashPledgePrintRequest = ((CashPledgeTicketPrint) param).getCashPledgePrintRequest();
            // A null or empty cash-pledge remark prints as an empty string rather than a space.
            if (StringUtils.isEmpty(cashPledgePrintRequest.getOrderRemark())) {
                return "";
            }
            return StringUtils.defaultIfEmpty(cashPledgePrintRequest.getOrderRemark(), StringUtils.SPACE);
        }

        // Wine tickets return the wine order's remark as it stands, with no empty-string fallback.
        if(param instanceof WineTicketPrint) {
            return ((WineTicketPrint) param).getWineOrder().getRemark();
        }

        // Bill tickets turn a null or empty order remark into an empty string.
        if (param instanceof BillTicketPrint) {
            OrderMaster orderMaster = ((BillTicketPrint) param).getOrderMaster();
            if (StringUtils.isEmpty(orderMaster.getOrderRemark())) {
                return "";
            }
            return orderMaster.getOrderRemark();
        }

        // Remark notice tickets return their remark unchanged.
        if(param instanceof RemarkNoticeTicketPrint){
            RemarkNoticeTicketPrint remarkNoticeTicketPrint = (RemarkNoticeTicketPrint) param;
            return remarkNoticeTicketPrint.getOrderRemark();
        }

        //填充空格
        return StringUtils.SPACE;
    }
}
