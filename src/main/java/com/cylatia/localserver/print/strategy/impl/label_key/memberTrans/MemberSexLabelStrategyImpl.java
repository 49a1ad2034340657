/*
 * Supplies the customer sex label text for member open-card tickets, read from the open-card print
 * request.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class MemberSexLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberOpenCardPrint> {
    @Override
    public String getShowText(MemberOpenCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // A null or empty value becomes one space. Any stored value is printed as given, with no
        // mapping applied.
        return StringUtils.defaultIfEmpty(ticketPrint.getMemberOpenCardPrintRequest().getCustomerSex()," ");
    }
}
