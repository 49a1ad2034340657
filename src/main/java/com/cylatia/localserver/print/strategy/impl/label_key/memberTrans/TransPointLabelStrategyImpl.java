/*
 * Prints the points earned in a member recharge transaction (getTransReturnPoint), formatted
 * through BigDecimalUtils.defaultScaleTwoForHalfUp and rendered with toPlainString.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

/**
 * 获得积分
 *
 */
public class TransPointLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {

    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer tableCellTypeInteger, TemplateCell printLabel) {
        BigDecimal transReturnPoint = ticketPrint.getMemberRechargePrintRequest().getTransReturnPoint();
        // No null check comes before the helper here, unlike the deducted-points label, which
        // prints "0" for a missing value.
        return BigDecimalUtils.defaultScaleTwoForHalfUp(transReturnPoint).toPlainString();
    }
}
