/*
 * Prints the sale amount of a rights card from its print request.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * @Description 权益卡售卡金额
 */
@Slf4j
public class MemberEquityCardAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRightsCardPrint> {

    @Override
    public String getShowText(MemberRightsCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // The amount arrives as a string and prints as is, with no numeric formatting; null or
        // empty becomes a single space.
        String equityCardAmount = ticketPrint.getMemberRightsCardPrintRequest().getEquityCardAmount();
        return StringUtils.defaultIfEmpty(equityCardAmount, " ");
    }
}
