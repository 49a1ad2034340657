/*
 * Prints the points deducted in a member recharge transaction as plain text, after passing the
 * value through BigDecimalUtils.stripTrailingZeros.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

/**
 * 抵扣积分
 *
 */
public class TransDeductPointLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {

    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer tableCellTypeInteger, TemplateCell printLabel) {
        BigDecimal transReturnPoint = ticketPrint.getMemberRechargePrintRequest().getDeductPoint();
        // A missing value prints as "0", the plain form of BigDecimal.ZERO, and never reaches the
        // formatting helper.
        if(transReturnPoint == null) {
            return BigDecimal.ZERO.toPlainString();
        }
        return BigDecimalUtils.stripTrailingZeros(transReturnPoint).toPlainString();
    }
}
