/*
 * Resolves the customer or receiver name printed in a label cell. It first checks the concrete
 * print class, then the ticket type code, and uses a single space when nothing matches. The chosen
 * name is then masked through DesensitizationUtil.chineseName when the cell's desensitization flag
 * equals the YES code, and a blank result is replaced by a space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.CashPledgePrintRequest;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * 收件人名字
 */
public class ReceiverNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // The flag is read before branching but applied only after a name is chosen, so each
        // branch's result goes through the same masking step.
        int desensitFlag = templateCell.getDesensitFlag();
        String receiverName;
        if (ticketPrint instanceof MemberRechargePrint) {
            MemberRechargePrintRequest memberRechargePrintRequest = ((MemberRechargePrint) ticketPrint).getMemberRechargePrintRequest();
            if (Objects.isNull(memberRechargePrintRequest)) {
                // A member-recharge print without its request returns at once, so this space skips
                // both masking and the final blank check.
                return " ";
            }
            receiverName = memberRechargePrintRequest.getCustomerName();
        } else if (ticketPrint instanceof CashPledgeTicketPrint) {
            // A missing cash-pledge request yields a space here, which still passes through
            // masking when the flag is set.
            receiverName = Optional.ofNullable(((CashPledgeTicketPrint) ticketPrint).getCashPledgePrintRequest()).map(CashPledgePrintRequest::getCustomerName).orElse(" ");
        } else if (ticketPrint instanceof WineTicketPrint) {
            receiverName = ((WineTicketPrint) ticketPrint).getWineOrder().getCustomerName();
        } else if (PrintTicketTypeEnum.CASH_PLEDGE.getType().equals(ticketType)) {
            receiverName = ((CashPledgeTicketPrint) ticketPrint).getCashPledgePrintRequest().getOrderCreateBy();
        }
        // 外卖单：展示收件人名字
        else if (PrintTicketTypeEnum.TAKE_OUT_MERCHANT.getType().equals(ticketType)
                || PrintTicketTypeEnum.TAKE_OUT_CUSTOM.getType().equals(ticketType)) {
            // Takeout types are tested after the instanceof branches. A member-recharge,
            // cash-pledge or wine print with a takeout type code therefore still takes its own
            // branch above.
            receiverName = ((BillTicketPrint) ticketPrint).getOrderSale().getReceiverName();
        }
        // 其他账单：展示下单用户名
        else if (ticketPrint instanceof BillTicketPrint) {
            // Bill tickets of every other type show the ordering user's name from the order
            // master.
            receiverName = ((BillTicketPrint) ticketPrint).getOrderMaster().getUserName();
        } else {
            receiverName = " ";
        }
        // 脱敏
        if (YesNoEnum.YES.getCode().equals(desensitFlag)) {
            receiverName = DesensitizationUtil.chineseName(receiverName);
        }
        // defaultIfBlank maps null, empty and whitespace-only names, including a masked result, to
        // one space.
        return StringUtils.defaultIfBlank(receiverName, " ");
    }
}
