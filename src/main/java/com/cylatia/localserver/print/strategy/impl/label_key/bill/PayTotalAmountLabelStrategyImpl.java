/*
 * Sums the actual receipt amounts of a bill ticket's payments that are flagged as real pay. The
 * total is printed with trailing zeros stripped.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PayTotalAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticket, Integer templateCellType, TemplateCell templateCell) {
        List<PrintOrderPay> orderPayList = ticket.getOrderPayList();
        // A null or empty pay list prints 0 without building the stream.
        if (CollectionUtils.isEmpty(orderPayList)) {
            return BigDecimal.ZERO.toPlainString();
        }

        // Payments whose real-pay flag is not the YES code are skipped, and the total is zero if
        // none remain. Example: real payments of 50.00 and 30.50 plus a non-real 20 print 80.5.
        BigDecimal totalAmount = orderPayList.stream()
            .filter(pay -> YesNoEnum.YES.getCode().equals(pay.getIsRealPay()))
            .map(PrintOrderPay::getActualReceiptAmount)
            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        return BigDecimalUtils.stripTrailingZeros(totalAmount).toPlainString();
    }

}
