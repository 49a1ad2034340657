/*
 * Gives the customer's mobile number for a ticket label, masked with
 * DesensitizationUtil.mobileEncrypt when the template cell asks for it. It tests the ticket
 * against recharge, cash-pledge, rights-package, rights-card, open-card, member-operation and bill
 * types in that order, and the first instanceof match returns. Each branch reads the number from
 * its own request, or from the order master for bill tickets. It then hands the number to the
 * masker or returns it raw.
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
 * 单据打印标签获取值策略 客户手机显示策略接口实现
 */
public class ReceiptCustomerPhoneLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint printRequest, Integer labelId, TemplateCell templateCell) {
        // 脱敏标志
        boolean desensitFlag = YesNoEnum.YES.getCode().equals(templateCell.getDesensitFlag()) ? Boolean.TRUE : Boolean.FALSE;
        // Holds the number read by whichever branch matches; each branch assigns it and returns at
        // once.
        String customerPhone;
        // 会员充值单
        if (printRequest instanceof MemberRechargePrint) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) printRequest;
            MemberRechargePrintRequest memberRechargePrintRequest = memberRechargePrint.getMemberRechargePrintRequest();
            if (Objects.isNull(memberRechargePrintRequest)) {
                // A recharge ticket with no request yields a plain space, unmasked even when the
                // flag is on.
                return " ";
            }
            customerPhone = memberRechargePrintRequest.getCustomerPhone();
            return desensitFlag ? DesensitizationUtil.mobileEncrypt(customerPhone) : customerPhone;
        }
        // 保证金单
        if (printRequest instanceof CashPledgeTicketPrint) {
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) printRequest;
            CashPledgePrintRequest cashPledgePrintRequest = cashPledgeTicketPrint.getCashPledgePrintRequest();
            if (Objects.isNull(cashPledgePrintRequest)) {
                return " ";
            }
            // Cash-pledge requests expose the number through getPhoneNum rather than
            // getCustomerPhone.
            customerPhone = cashPledgePrintRequest.getPhoneNum();
            return desensitFlag ? DesensitizationUtil.mobileEncrypt(customerPhone) : customerPhone;
        }
        // 会员权益包
        if (printRequest instanceof MemberRightsPackagePrint) {
            MemberRightsPackagePrint memberRightsPackagePrint = (MemberRightsPackagePrint) printRequest;
            // This branch and the ones after it dereference the nested request without a null
            // check, and they pass a null number on unchanged when masking is off.
            customerPhone = memberRightsPackagePrint.getMemberRightsPackagePrintRequest().getCustomerPhone();
            return desensitFlag ? DesensitizationUtil.mobileEncrypt(customerPhone) : customerPhone;
        }
        // 会员权益卡
        if (printRequest instanceof MemberRightsCardPrint) {
            MemberRightsCardPrint memberRightsCardPrint = (MemberRightsCardPrint) printRequest;
            customerPhone = memberRightsCardPrint.getMemberRightsCardPrintRequest().getCustomerPhone();
            return desensitFlag ? DesensitizationUtil.mobileEncrypt(customerPhone) : customerPhone;
        }
        // 会员开卡单
        if (printRequest instanceof MemberOpenCardPrint) {
            MemberOpenCardPrint memberOpenCardPrint = (MemberOpenCardPrint) printRequest;
            customerPhone = memberOpenCardPrint.getMemberOpenCardPrintRequest().getCustomerPhone();
            return desensitFlag ? DesensitizationUtil.mobileEncrypt(customerPhone) : customerPhone;
        }
        // 会员操作单
        if (printRequest instanceof MemberOperationPrint) {
            MemberOperationPrint memberOperationPrint = (MemberOperationPrint) printRequest;
            customerPhone = memberOperationPrint.getMemberOperationPrintRequest().getCustomerPhone();
            return desensitFlag ? DesensitizationUtil.mobileEncrypt(customerPhone) : customerPhone;
        }
        // 把单打印
        if (printRequest instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) printRequest;
            // Bill tickets read getUserPhone from the order master, which must be present.
            customerPhone = billTicketPrint.getOrderMaster().getUserPhone();
            return desensitFlag ? DesensitizationUtil.mobileEncrypt(customerPhone) : customerPhone;
        }
        // For unmatched types the space goes through mobileEncrypt when masking is on, so the
        // printed result is whatever that helper returns for " ".
        return desensitFlag ? DesensitizationUtil.mobileEncrypt(" ") : " ";
    }
}
