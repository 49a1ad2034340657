/*
 * Prints the physical member card's serial number on open-card tickets. It masks the number with
 * DesensitizationUtil.encryptBankAcct when the template cell's desensitization flag equals
 * YesNoEnum.YES's code.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 会员实体卡卡号
 */
public class MemberPhysicalCardNoLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberOpenCardPrint> {
    @Override
    public String getShowText(MemberOpenCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
            //脱敏处理卡号
            boolean isDesensitFlag = YesNoEnum.YES.getCode().equals(templateCell.getDesensitFlag());
            String cardSerialNumber = ticketPrint.getMemberOpenCardPrintRequest().getCardSerialNumber();
            // No blank default is applied. The label text is whatever the request holds or the
            // masking call returns, so a null serial number is passed straight back.
            return isDesensitFlag ? DesensitizationUtil.encryptBankAcct(cardSerialNumber) : cardSerialNumber;
    }
}
