/*
 * Prints the transaction's pay amount (getTransPayAmount) from a member recharge request,
 * formatted through BigDecimalUtils.defaultScaleTwoForHalfUp and then toPlainString.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

public class TransMoneyAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {

    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer tableCellTypeInteger, TemplateCell printLabel) {
        BigDecimal transPayAmount = ticketPrint.getMemberRechargePrintRequest().getTransPayAmount();
        // The value goes to the helper unchecked, so the helper's null handling decides what
        // prints when no pay amount is set.
        return BigDecimalUtils.defaultScaleTwoForHalfUp(transPayAmount).toPlainString();
    }
}
