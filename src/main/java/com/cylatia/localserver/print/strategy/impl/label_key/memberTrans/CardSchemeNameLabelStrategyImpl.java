/*
 * Prints the member card level name from the recharge print request and falls back to a single
 * space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 会员卡等级名称策略
 */
public class CardSchemeNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {
    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer printType, TemplateCell templateCell) {
        MemberRechargePrintRequest memberRechargePrintRequest = ticketPrint.getMemberRechargePrintRequest();
        // isBlank also treats whitespace-only names as missing, so "   " prints as one space;
        // returning a space keeps the cell non-empty.
        if (StringUtils.isBlank(memberRechargePrintRequest.getCardLevelName())) {
            return " ";
        }
        return memberRechargePrintRequest.getCardLevelName();
    }
}
