/*
 * Computes the balance before the transaction shown on a member recharge ticket, as principal plus
 * gift balance. It reads both values from the MemberRechargePrintRequest and writes zero back into
 * the request for either one that is null. It then formats the sum with
 * BigDecimalUtils.defaultScaleTwoForHalfUp and renders it with toPlainString, so no exponent
 * notation appears.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * 交易前余额（本金与赠送之和）
 *
 */
public class TransBeforeMoneyBalanceLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {

    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer tableCellTypeInteger, TemplateCell printLabel) {
        MemberRechargePrintRequest memberRechargePrintRequest = ticketPrint.getMemberRechargePrintRequest();
        // The zero defaults are stored on the request itself, so any later reader of the same
        // request sees zero instead of null. For example, a principal of 100.5 with no gift
        // balance sums to 100.5 + 0 = 100.5 before formatting.
        if (Objects.isNull(memberRechargePrintRequest.getTransBeforeMoneyBalance())) {
            memberRechargePrintRequest.setTransBeforeMoneyBalance(BigDecimal.ZERO);
        }
        if (Objects.isNull(memberRechargePrintRequest.getTransBeforeGiveBalance())) {
            memberRechargePrintRequest.setTransBeforeGiveBalance(BigDecimal.ZERO);
        }

        return BigDecimalUtils.defaultScaleTwoForHalfUp(memberRechargePrintRequest.getTransBeforeMoneyBalance()
            .add(memberRechargePrintRequest.getTransBeforeGiveBalance())).toPlainString();
    }
}
