/*
 * Produces the ticket title from the template cell's show text. A fully refunded bill gets a
 * refund suffix, and wine take or deposit tickets ordered from the WeChat applet get a replacement
 * title; every other case keeps the template text.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 标题前缀(退单/用户存取酒)
 */
public class TitleBillTypeStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    private static final Logger log = LoggerFactory.getLogger(TitleBillTypeStrategyImpl.class);

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        if (ticketPrint instanceof BillTicketPrint) {
            // 全单退
            Integer isAllRefund = ((BillTicketPrint) ticketPrint).getOrderSale().getIsAllRefund();
            // 退单前缀
            if (YesNoEnum.YES.getCode().equals(isAllRefund) && PrintTicketTypeEnum.BILL.getType().equals(ticketType)) {
                // Needs both a full-refund sale and the BILL ticket type. For example, show text
                // "结账单" becomes "结账单(退单)".
                return templateCell.getShowtext() + "(退单)";
            }
        } else if (PrintTicketTypeEnum.TAKE_WINE.getType().equals(ticketType)) {
            // 用户下单打印
            if (ClientTypeEnum.WECHAT_APPLET.getType().equals(ticketPrint.getClientType())) {
                // Wine ticket types are checked only for non-bill prints. When the client is the
                // WeChat applet the whole title is replaced rather than prefixed.
                return "(用户)取酒通知单";
            }
        } else if (PrintTicketTypeEnum.DEPOSIT_WINE.getType().equals(ticketType)) {
            // 用户下单打印
            if (ClientTypeEnum.WECHAT_APPLET.getType().equals(ticketPrint.getClientType())) {
                return "(用户)存酒通知单";
            }
        }
        // Non-refund bills, refunds printed under other ticket types, and wine tickets from other
        // clients all print the template text unchanged.
        return templateCell.getShowtext();
    }
}
