/*
 * Produces the customer name for a ticket label, optionally masked, from recharge, cash-pledge,
 * rights-package, rights-card, open-card, member-operation and bill tickets. A masking flag is
 * read from the template cell first. The ticket is then matched by instanceof in that order, and
 * the name is read from the matching type's request or, for bill tickets, from the order master.
 * Each branch applies DesensitizationUtil.chineseName only when the flag is on; otherwise it
 * returns the raw name.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.builder.MemberOperationPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.CashPledgePrintRequest;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

/**
 * 单据打印标签获取值策略 客户姓名显示策略接口实现
 */
public class ReceiptCustomerNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint printRequest, Integer labelId, TemplateCell templateCell) {
        // 脱敏标志
        boolean desensitFlag = YesNoEnum.YES.getCode().equals(templateCell.getDesensitFlag()) ? Boolean.TRUE : Boolean.FALSE;
        // 充值单
        if (printRequest instanceof MemberRechargePrint) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) printRequest;
            MemberRechargePrintRequest memberRechargePrintRequest = memberRechargePrint.getMemberRechargePrintRequest();
            if (Objects.isNull(memberRechargePrintRequest)) {
                // Recharge and cash-pledge tickets without their request return an unmasked space
                // whatever the flag says.
                return " ";
            }
            String customerName = memberRechargePrintRequest.getCustomerName();
            // The name is handed to the masking helper as is, so a null name reaches chineseName
            // when masking is on and is returned as null when it is off.
            return desensitFlag ? DesensitizationUtil.chineseName(customerName) : customerName;
        }
        // 保证金单
        if (printRequest instanceof CashPledgeTicketPrint) {
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) printRequest;
            CashPledgePrintRequest cashPledgePrintRequest = cashPledgeTicketPrint.getCashPledgePrintRequest();
            if (Objects.isNull(cashPledgePrintRequest)) {
                return " ";
            }
            String customerName = cashPledgePrintRequest.getCustomerName();
            return desensitFlag ? DesensitizationUtil.chineseName(customerName) : customerName;
        }
        // 权益包单打印
        if (printRequest instanceof MemberRightsPackagePrint) {
            MemberRightsPackagePrint memberRightsPackagePrint = (MemberRightsPackagePrint) printRequest;
            // From here on, the nested request is read without a null check, so these ticket types
            // must carry it.
            String customerName = memberRightsPackagePrint.getMemberRightsPackagePrintRequest().getCustomerName();
            return desensitFlag ? DesensitizationUtil.chineseName(customerName) : customerName;
        }
        // 权益卡单打印
        if (printRequest instanceof MemberRightsCardPrint) {
            MemberRightsCardPrint memberRightsCardPrint = (MemberRightsCardPrint) printRequest;
            String customerName = memberRightsCardPrint.getMemberRightsCardPrintRequest().getCustomerName();
            return desensitFlag ? DesensitizationUtil.chineseName(customerName) : customerName;
        }
        // 开卡单
        if (printRequest instanceof MemberOpenCardPrint) {
            MemberOpenCardPrint memberOpenCardPrint = (MemberOpenCardPrint) printRequest;
            String customerName = memberOpenCardPrint.getMemberOpenCardPrintRequest().getCustomerName();
            return desensitFlag ? DesensitizationUtil.chineseName(customerName) : customerName;
        }
        // 会员操作单
        if (printRequest instanceof MemberOperationPrint) {
            MemberOperationPrint memberOperationPrint = (MemberOperationPrint) printRequest;
            String customerName = memberOperationPrint.getMemberOperationPrintRequest().getCustomerName();
            return desensitFlag ? DesensitizationUtil.chineseName(customerName) : customerName;
        }
        // 把单模板的取值
        if (printRequest instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) printRequest;
            // Bill tickets take the name from getOrderMaster().getUserName(), which requires the
            // order master to be set.
            String userName = billTicketPrint.getOrderMaster().getUserName();
            return desensitFlag ? DesensitizationUtil.chineseName(userName) : userName;
        }
        // When masking is on, the fallback space is itself passed through chineseName, so the
        // output for unmatched types depends on that helper.
        return desensitFlag ? DesensitizationUtil.chineseName(" ") : " ";
    }
}
