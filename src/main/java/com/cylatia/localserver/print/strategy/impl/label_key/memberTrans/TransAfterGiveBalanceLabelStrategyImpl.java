/*
 * Prints the member's gift balance after the transaction from the recharge request, formatted
 * through BigDecimalUtils.defaultScaleTwoForHalfUp.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

public class TransAfterGiveBalanceLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {
    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // toPlainString keeps the printed amount out of exponent notation; for example a value
        // held as 1E+3 prints as "1000".
        return BigDecimalUtils.defaultScaleTwoForHalfUp(ticketPrint.getMemberRechargePrintRequest().getTransAfterGiveBalance()).toPlainString();
    }
}
