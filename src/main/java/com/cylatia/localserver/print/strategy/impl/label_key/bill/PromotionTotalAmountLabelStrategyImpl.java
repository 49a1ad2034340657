/*
 * Totals the promotion amounts over a bill ticket's promotion list, each being pay amount minus
 * actual receipt amount. The sum is printed with trailing zeros stripped.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PromotionTotalAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticket, Integer templateCellType, TemplateCell templateCell) {
        List<PrintOrderPay> promotionPayList = ticket.getPromotionList();
        // A null or empty promotion list prints 0.
        if (CollectionUtils.isEmpty(promotionPayList)) {
            return BigDecimal.ZERO.toPlainString();
        }

        // Example: entries of 20 paid with 15 received and 10 paid with 10 received add 5 and 0,
        // so 5 is printed. A negative difference lowers the total.
        BigDecimal promotionAmount = promotionPayList.stream()
                .map(payment -> payment.getPayAmount().subtract(payment.getActualReceiptAmount()))
                .reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        return BigDecimalUtils.stripTrailingZeros(promotionAmount).toPlainString();
    }

}
