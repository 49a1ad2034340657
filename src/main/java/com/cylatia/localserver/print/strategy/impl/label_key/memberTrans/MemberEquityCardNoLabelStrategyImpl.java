/*
 * Prints the rights card number and masks it through DesensitizationUtil when the template cell's
 * desensitisation flag is set.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;

/**
 * @Description 权益卡号
 */
@Slf4j
public class MemberEquityCardNoLabelStrategyImpl  implements TemplateLabelShowTextStrategy<MemberRightsCardPrint> {

    @Override
    public String getShowText(MemberRightsCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        Integer desensitFlag = templateCell.getDesensitFlag();
        // The flag is compared with YesNoEnum.YES's code through equals, so a null flag leaves the
        // number unmasked.
        boolean desensitization = YesNoEnum.YES.getCode().equals(desensitFlag);

        String equityCardNo = ticketPrint.getMemberRightsCardPrintRequest().getEquityCardNo();

        // This uses the same masking call as the recharge card-number strategy, so both card kinds
        // are masked the same way.
        return desensitization ? DesensitizationUtil.encryptBankAcct(equityCardNo) : equityCardNo;

    }
}
