/*
 * Prints the rights card description from the rights card print request.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * @Description 权益卡描述
 */
@Slf4j
public class MemberEquityCardDescLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRightsCardPrint> {

    @Override
    public String getShowText(MemberRightsCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        String equityCardDesc = ticketPrint.getMemberRightsCardPrintRequest().getEquityCardDesc();
        // Null or "" becomes a single space, while whitespace-only text passes through unchanged
        // because defaultIfEmpty does not check for blanks.
        return StringUtils.defaultIfEmpty(equityCardDesc, " ");
    }
}
