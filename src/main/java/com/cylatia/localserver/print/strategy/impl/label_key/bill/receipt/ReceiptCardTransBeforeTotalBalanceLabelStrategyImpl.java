/*
 * Renders the total balance held before a recharge as label text, but only for MemberRechargePrint
 * tickets. The balance is taken from the nested recharge request, run through
 * BigDecimalUtils.defaultScaleTwoForHalfUp and written with toPlainString. Other ticket types
 * print one space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

/**
 * 单据打印标签获取值策略 充值前总余额显示策略接口实现
 */
public class ReceiptCardTransBeforeTotalBalanceLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint printRequest, Integer labelId, TemplateCell templateCell) {
        // 充值单打印
        if (printRequest instanceof MemberRechargePrint) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) printRequest;
            MemberRechargePrintRequest memberRechargePrintRequest = memberRechargePrint.getMemberRechargePrintRequest();
            if (Objects.isNull(memberRechargePrintRequest)) {
                // A recharge ticket whose request is absent prints a space rather than throwing on
                // the getter below.
                return " ";
            }
            // toPlainString gives digits only, so 2.5E+1 would print as 25 instead of in exponent
            // form.
            return BigDecimalUtils.defaultScaleTwoForHalfUp(memberRechargePrintRequest.getTransBeforeTotalBalance()).toPlainString();
        }
        return " ";
    }
}
