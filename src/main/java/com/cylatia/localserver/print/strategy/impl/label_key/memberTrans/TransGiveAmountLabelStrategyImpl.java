/*
 * Prints the gift amount of a member recharge transaction, formatted by
 * BigDecimalUtils.defaultScaleTwoForHalfUp and rendered with toPlainString so no exponent notation
 * appears.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

/**
 * 赠送金额
 *
 */
public class TransGiveAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {

    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer tableCellTypeInteger, TemplateCell printLabel) {
        BigDecimal transGiveAmount = ticketPrint.getMemberRechargePrintRequest().getTransGiveAmount();

        // Unlike the deducted-points label, no null check runs here, so a null gift amount goes
        // straight to the helper.
        return BigDecimalUtils.defaultScaleTwoForHalfUp(transGiveAmount).toPlainString();
    }
}
