/*
 * Prints the member card number on a recharge ticket and masks it when the template cell asks for
 * desensitisation.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * @Description 会员充值小票-会员卡号策略
 */
public class CardNoLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {
    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer printType, TemplateCell templateCell) {
        String cardNo = ticketPrint.getMemberRechargePrintRequest().getCardNo();
        Integer desensitFlag = templateCell.getDesensitFlag();

        // Only a flag equal to YesNoEnum.YES's code masks the number; null or any other value
        // prints it in full. DesensitizationUtil does the masking.
        return YesNoEnum.YES.getCode().equals(desensitFlag) ? DesensitizationUtil.encryptBankAcct(cardNo) : cardNo;
    }
}
