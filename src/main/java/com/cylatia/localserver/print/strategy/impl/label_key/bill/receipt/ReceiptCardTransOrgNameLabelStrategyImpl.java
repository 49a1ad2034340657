/*
 * Fills the transaction-organisation label by reading getTransOrgName from the print request of a
 * recharge, rights-package, rights-card or member-operation ticket. The first instanceof match
 * returns. Open-card tickets and every other type print a single space. Only the recharge branch
 * checks for a missing request and replaces an empty name with a space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.print.model.builder.MemberOperationPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 单据打印标签获取值策略 本次交易机构显示策略接口实现
 */
public class ReceiptCardTransOrgNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint printRequest, Integer labelId, TemplateCell templateCell) {
        // 充值单
        if (printRequest instanceof MemberRechargePrint) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) printRequest;
            MemberRechargePrintRequest memberRechargePrintRequest = memberRechargePrint.getMemberRechargePrintRequest();
            if (Objects.isNull(memberRechargePrintRequest)) {
                // A recharge ticket built without its request prints a space instead of
                // dereferencing null.
                return " ";
            }
            // A null or "" value from getTransOrgName becomes " " through defaultIfEmpty.
            return StringUtils.defaultIfEmpty(memberRechargePrintRequest.getTransOrgName(), " ");
        }
        // 权益包
        if (printRequest instanceof MemberRightsPackagePrint) {
            MemberRightsPackagePrint memberRightsPackagePrint = (MemberRightsPackagePrint) printRequest;
            // The rights-package, rights-card and member-operation branches return the name
            // unchanged, null included, and require the nested request to be non-null.
            return memberRightsPackagePrint.getMemberRightsPackagePrintRequest().getTransOrgName();
        }
        // 权益卡
        if (printRequest instanceof MemberRightsCardPrint) {
            MemberRightsCardPrint memberRightsCardPrint = (MemberRightsCardPrint) printRequest;
            return memberRightsCardPrint.getMemberRightsCardPrintRequest().getTransOrgName();
        }
        // 会员操作单
        if (printRequest instanceof MemberOperationPrint) {
            MemberOperationPrint memberOperationPrint = (MemberOperationPrint) printRequest;
            return memberOperationPrint.getMemberOperationPrintRequest().getTransOrgName();
        }
        // Unsupported ticket types still get a non-null placeholder.
        return " ";
    }
}
