/*
 * Gives the customer phone number for a phone label. Member transaction statements read it from
 * the recharge request, and cash pledge tickets read it from the cash pledge request. When the
 * template cell's desensitization flag equals YesNoEnum.YES's code, the number goes through
 * DesensitizationUtil.mobileEncrypt before printing. Otherwise it is printed exactly as stored.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.CashPledgePrintRequest;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class MemberPhoneLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // No initial value is needed, because every branch below assigns one.
        String text;
        if(PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType().equals(printType)) {
            // The cast depends on printType matching the ticket's concrete class; a mismatch
            // throws ClassCastException.
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) ticketPrint;
            MemberRechargePrintRequest memberRechargePrintRequest = memberRechargePrint.getMemberRechargePrintRequest();
            //脱敏处理手机号
            if(YesNoEnum.YES.getCode().equals(templateCell.getDesensitFlag())){
                text= DesensitizationUtil.mobileEncrypt(memberRechargePrintRequest.getCustomerPhone());
            }else{
                text=memberRechargePrintRequest.getCustomerPhone();
            }
        } else if(PrintTicketTypeEnum.CASH_PLEDGE.getType().equals(printType)){
            // Cash pledge requests keep the number in phoneNum rather than customerPhone. The
            // masking rule is the same as for statements.
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) ticketPrint;
            CashPledgePrintRequest cashPledgePrintRequest = cashPledgeTicketPrint.getCashPledgePrintRequest();
            //脱敏处理手机号
            if(YesNoEnum.YES.getCode().equals(templateCell.getDesensitFlag())){
                text= DesensitizationUtil.mobileEncrypt(cashPledgePrintRequest.getPhoneNum());
            }else{
                text=cashPledgePrintRequest.getPhoneNum();
            }
        } else {
            // Unmatched print types get a single space, which the final default leaves as it is.
            text = " ";
        }
        // A null or empty result from any branch, masked or not, ends up as the empty string
        // instead of a space.
        return StringUtils.defaultIfEmpty(text,"");
    }
}
