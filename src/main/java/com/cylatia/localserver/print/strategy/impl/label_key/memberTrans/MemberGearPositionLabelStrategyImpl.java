/*
 * Supplies the gear position label text for member rights card tickets, read from the card print
 * request that the ticket carries.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class MemberGearPositionLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRightsCardPrint> {
    @Override
    public String getShowText(MemberRightsCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // A null or empty gear position prints as one space. Any other value, including one made
        // only of spaces, is returned unchanged.
        return StringUtils.defaultIfEmpty(ticketPrint.getMemberRightsCardPrintRequest().getGearPosition()," ");
    }
}
