/*
 * Supplies the equity package label text for member rights package tickets, taken from the package
 * print request held by the ticket.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class MemberEquityPackageLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRightsPackagePrint> {
    @Override
    public String getShowText(MemberRightsPackagePrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // defaultIfEmpty swaps null or "" for a single space, but it keeps a whitespace-only value
        // as it is. The printType and templateCell arguments are unused.
        return StringUtils.defaultIfEmpty(ticketPrint.getMemberRightsPackagePrintRequest().getEquityPackage()," ");
    }
}
