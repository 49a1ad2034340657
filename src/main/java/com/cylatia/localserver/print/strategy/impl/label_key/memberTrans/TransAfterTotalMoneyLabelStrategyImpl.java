/*
 * Prints the sum of the recharge request's money balance and gift balance after the transaction,
 * passed through BigDecimalUtils.defaultScaleTwoForHalfUp and written without exponent notation.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.Objects;

public class TransAfterTotalMoneyLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {
    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer printType, TemplateCell templateCell) {
        MemberRechargePrintRequest request = ticketPrint.getMemberRechargePrintRequest();
        // A missing balance is written back into the request as zero. Any later reader of the same
        // request then sees zero instead of null.
        if (Objects.isNull(request.getTransAfterMoneyBalance())) {
            request.setTransAfterMoneyBalance(BigDecimal.ZERO);
        }
        if (Objects.isNull(request.getTransAfterGiveBalance())) {
            request.setTransAfterGiveBalance(BigDecimal.ZERO);
        }
        // Example: a money balance of 80.50 with a null gift balance, which was set to zero above,
        // gives 80.50. Balances of 80.50 and 19.50 give 100.00.
        BigDecimal totalMoney = request.getTransAfterMoneyBalance().add(request.getTransAfterGiveBalance());
        return BigDecimalUtils.defaultScaleTwoForHalfUp(totalMoney).toPlainString();
    }
}
