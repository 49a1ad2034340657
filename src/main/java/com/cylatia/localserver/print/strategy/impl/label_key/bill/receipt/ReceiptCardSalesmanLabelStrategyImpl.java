/*
 * Produces the salesman text for a ticket label from either a recharge or an open-card ticket,
 * taking the salesman from that ticket's print request. Any other ticket type prints a single
 * space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 单据打印标签获取值策略 营业员显示策略接口实现
 */
public class ReceiptCardSalesmanLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint printRequest, Integer labelId, TemplateCell templateCell) {
        // 充值单打印
        if (printRequest instanceof MemberRechargePrint) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) printRequest;
            MemberRechargePrintRequest memberRechargePrintRequest = memberRechargePrint.getMemberRechargePrintRequest();
            if (Objects.isNull(memberRechargePrintRequest)) {
                return " ";
            }
            // A null or empty salesman on a recharge request becomes a space through
            // defaultIfEmpty.
            return StringUtils.defaultIfEmpty(memberRechargePrintRequest.getSalesman(), " ");
        }
        // 开卡单
        if (printRequest instanceof MemberOpenCardPrint) {
            MemberOpenCardPrint memberOpenCardPrint = (MemberOpenCardPrint) printRequest;
            // Open-card tickets return getSalesman unchanged, so null or "" reaches the caller,
            // and the open-card request must be non-null.
            return memberOpenCardPrint.getMemberOpenCardPrintRequest().getSalesman();
        }
        // Fallback for ticket types not matched above.
        return " ";
    }
}
