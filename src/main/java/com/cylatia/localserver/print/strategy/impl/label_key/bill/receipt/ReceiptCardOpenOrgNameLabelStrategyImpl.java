/*
 * Resolves the card-opening organisation name for a ticket label by testing the concrete ticket
 * type in turn and reading that type's own print request. Recharge tickets read
 * getFirstTransOrgName with a blank fallback. Rights-package, rights-card, open-card and
 * member-operation tickets each read getOpenOrgName directly. The first matching instanceof branch
 * decides the result, and unmatched types print a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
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
 * 单据打印标签获取值策略 开卡机构显示策略接口实现
 */
public class ReceiptCardOpenOrgNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint printRequest, Integer labelId, TemplateCell templateCell) {
        // 充值单
        if (printRequest instanceof MemberRechargePrint) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) printRequest;
            MemberRechargePrintRequest memberRechargePrintRequest = memberRechargePrint.getMemberRechargePrintRequest();
            // A recharge ticket without its request prints a space instead of failing on the
            // getter call below.
            if (Objects.isNull(memberRechargePrintRequest)) {
                return " ";
            }
            // For recharge tickets the name comes from the first transaction's organisation, and a
            // null or empty name becomes " ".
            return StringUtils.defaultIfEmpty(memberRechargePrintRequest.getFirstTransOrgName(), " ");
        }
        // 权益包
        if (printRequest instanceof MemberRightsPackagePrint) {
            MemberRightsPackagePrint memberRightsPackagePrint = (MemberRightsPackagePrint) printRequest;
            // These four branches return the request's value as is, with no blank fallback. The
            // nested request is dereferenced without a null check, so it must be present.
            return memberRightsPackagePrint.getMemberRightsPackagePrintRequest().getOpenOrgName();
        }
        // 权益卡
        if (printRequest instanceof MemberRightsCardPrint) {
            MemberRightsCardPrint memberRightsCardPrint = (MemberRightsCardPrint) printRequest;
            return memberRightsCardPrint.getMemberRightsCardPrintRequest().getOpenOrgName();
        }
        // 开卡
        if (printRequest instanceof MemberOpenCardPrint) {
            MemberOpenCardPrint memberOpenCardPrint = (MemberOpenCardPrint) printRequest;
            return memberOpenCardPrint.getMemberOpenCardPrintRequest().getOpenOrgName();
        }
        // 会员操作单
        if (printRequest instanceof MemberOperationPrint) {
            MemberOperationPrint memberOperationPrint = (MemberOperationPrint) printRequest;
            return memberOperationPrint.getMemberOperationPrintRequest().getOpenOrgName();
        }
        return " ";
    }
}
