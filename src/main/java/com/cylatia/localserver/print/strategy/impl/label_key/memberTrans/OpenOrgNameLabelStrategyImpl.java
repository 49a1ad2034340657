/*
 * Prints the name of the organisation where the member's first transaction took place, read from
 * the recharge request of member recharge tickets.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class OpenOrgNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {
    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer printType, TemplateCell templateCell) {
        MemberRechargePrintRequest memberRechargePrintRequest = ticketPrint.getMemberRechargePrintRequest();
        // A null, empty or whitespace-only name prints as one space. Otherwise the name is
        // returned exactly as stored, so surrounding spaces are kept.
        return StringUtils.isBlank(memberRechargePrintRequest.getFirstTransOrgName()) ? " " : memberRechargePrintRequest.getFirstTransOrgName();
    }
}
