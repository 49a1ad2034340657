/*
 * Prints the rights card name from the rights card print request.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * @Description 权益卡名称
 */
@Slf4j
public class MemberEquityCardLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRightsCardPrint> {

    @Override
    public String getShowText(MemberRightsCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        String equityCard = ticketPrint.getMemberRightsCardPrintRequest().getEquityCard();
        // defaultIfEmpty maps null and "" to a single space so the cell stays non-empty; any other
        // value, including whitespace, prints unchanged.
        return StringUtils.defaultIfEmpty(equityCard, " ");
    }
}
