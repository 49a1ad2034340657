/*
 * Prints the store name of a member transaction from the recharge request, or a single space when
 * the name is null, empty or whitespace-only.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 操作门店
 *
 */
public class TransOrgNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {

    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer tableCellTypeInteger, TemplateCell printLabel) {
        MemberRechargePrintRequest memberRechargePrintRequest = ticketPrint.getMemberRechargePrintRequest();
        // Whitespace-only names count as blank too, so a name of "  " prints as one space rather
        // than as given.
        if (StringUtils.isBlank(memberRechargePrintRequest.getTransOrgName())) {
            return " ";
        }
        return memberRechargePrintRequest.getTransOrgName();
    }
}
