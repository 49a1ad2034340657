/*
 * Prints the name of the member transaction type by looking up the request's integer code in
 * MemberTransTypeEnum.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.biz.common.enums.member.MemberTransTypeEnum;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 交易类型
 *
 */
public class TransTypeLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {

    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer tableCellTypeInteger, TemplateCell printLabel) {
        Integer memberTransType = ticketPrint.getMemberRechargePrintRequest().getMemberTransType();
        // A missing code yields a single space and skips the lookup, so getTransTypeByCode is only
        // ever called with a non-null code.
        if(memberTransType == null) {
            return " ";
        }
        return MemberTransTypeEnum.getTransTypeByCode(memberTransType).getName();
    }
}
