/*
 * Supplies the production cost label text for member open-card tickets from the card fee in the
 * open-card print request.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class MemberProductionCostLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberOpenCardPrint> {
    @Override
    public String getShowText(MemberOpenCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // A null or empty card fee prints as a single space. Otherwise the fee string is printed
        // without any reformatting.
        return StringUtils.defaultIfEmpty(ticketPrint.getMemberOpenCardPrintRequest().getCardFee()," ");
    }
}
