/*
 * Prints the card scheme name from the open-card print request as the member card set label.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * @Description 会员开卡小票-会员卡套
 */
public class MemberCardCaseLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberOpenCardPrint> {

    @Override
    public String getShowText(MemberOpenCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        String cardSchemeName = ticketPrint.getMemberOpenCardPrintRequest().getCardSchemeName();
        // No fallback is applied, so the strategy returns whatever the request holds, including
        // null.
        return cardSchemeName;
    }
}
