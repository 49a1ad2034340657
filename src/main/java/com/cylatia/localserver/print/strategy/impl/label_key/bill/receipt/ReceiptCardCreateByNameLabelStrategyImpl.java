/*
 * Supplies the operator-name text for a ticket label, and only recharge tickets carry a value. The
 * strategy reads the operator name from the recharge request inside a MemberRechargePrint. Every
 * other ticket type, and a recharge ticket with no request, yields a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 单据打印标签获取值策略 操作人显示策略接口实现
 */
public class ReceiptCardCreateByNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint printRequest, Integer labelId, TemplateCell templateCell) {
        // 充值单打印
        if (printRequest instanceof MemberRechargePrint) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) printRequest;
            MemberRechargePrintRequest memberRechargePrintRequest = memberRechargePrint.getMemberRechargePrintRequest();
            if (Objects.isNull(memberRechargePrintRequest)) {
                return " ";
            }
            // defaultIfEmpty replaces both null and "" with a space, so an operator name of ""
            // prints as " ".
            return StringUtils.defaultIfEmpty(memberRechargePrintRequest.getOperatorName(), " ");
        }
        return " ";
    }
}
