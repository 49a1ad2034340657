/*
 * Prints the member's money balance after the transaction from the recharge request, formatted
 * through BigDecimalUtils.defaultScaleTwoForHalfUp.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

public class TransAfterMoneyBalanceLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {
    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // toPlainString writes the amount without exponent notation, so a scaled value such as
        // 1E+3 appears as "1000" on the ticket.
        return BigDecimalUtils.defaultScaleTwoForHalfUp(ticketPrint.getMemberRechargePrintRequest().getTransAfterMoneyBalance()).toPlainString();
    }
}
