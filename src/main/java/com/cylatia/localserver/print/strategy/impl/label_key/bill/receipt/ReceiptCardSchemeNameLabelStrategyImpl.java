/*
 * Supplies the card level name for a ticket label, reading getCardLevelName from the print request
 * of a recharge, rights-package, open-card or member-operation ticket. Branches are checked in
 * that order, and the first instanceof match returns. Rights-card tickets and every other type
 * fall through to a single space. Only the recharge branch guards against a missing request and an
 * empty name.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.builder.MemberOperationPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 单据打印标签获取值策略 卡等级显示策略接口实现
 */
public class ReceiptCardSchemeNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint printRequest, Integer labelId, TemplateCell templateCell) {
        // 充值单
        if (printRequest instanceof MemberRechargePrint) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) printRequest;
            MemberRechargePrintRequest memberRechargePrintRequest = memberRechargePrint.getMemberRechargePrintRequest();
            // No recharge request means there is nothing to read, so a placeholder space is
            // printed.
            if (Objects.isNull(memberRechargePrintRequest)) {
                return " ";
            }
            // defaultIfEmpty turns null or "" into " ", so a level name of "" prints as a space.
            return StringUtils.defaultIfEmpty(memberRechargePrintRequest.getCardLevelName(), " ");
        }
        // 权益包单
        if (printRequest instanceof MemberRightsPackagePrint) {
            MemberRightsPackagePrint memberRightsPackagePrint = (MemberRightsPackagePrint) printRequest;
            // The remaining branches pass the level name straight through, including null, and
            // need the nested request to be set.
            return memberRightsPackagePrint.getMemberRightsPackagePrintRequest().getCardLevelName();
        }
        // 开卡单
        if (printRequest instanceof MemberOpenCardPrint) {
            MemberOpenCardPrint memberOpenCardPrint = (MemberOpenCardPrint) printRequest;
            return memberOpenCardPrint.getMemberOpenCardPrintRequest().getCardLevelName();
        }
        // 会员操作单
        if (printRequest instanceof MemberOperationPrint) {
            MemberOperationPrint memberOperationPrint = (MemberOperationPrint) printRequest;
            return memberOperationPrint.getMemberOperationPrintRequest().getCardLevelName();
        }
        return " ";
    }
}
