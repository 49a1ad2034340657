/*
 * Prints the operator's name from a member recharge request, or a single space when the name is
 * null, empty or whitespace-only.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 交易操作人
 *
 */
public class TransCreatByLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {

    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer tableCellTypeInteger, TemplateCell printLabel) {
        MemberRechargePrintRequest memberRechargePrintRequest = ticketPrint.getMemberRechargePrintRequest();
        // 交易操作人
        if (StringUtils.isBlank(memberRechargePrintRequest.getOperatorName())) {
            return " ";
        }

        return memberRechargePrintRequest.getOperatorName();
    }
}
