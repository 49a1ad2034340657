/*
 * Prints a payment's promotion amount, which is the pay amount minus the actual receipt amount,
 * with trailing zeros stripped. It prints 0 when the payment or its receipt amount is null.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.lang3.ObjectUtils;

public class PromotionPayAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderPay> {

    @Override
    public String getShowText(PrintOrderPay pay, Integer templateCellType, TemplateCell templateCell) {
        if (pay == null || ObjectUtils.anyNull(pay.getActualReceiptAmount())) {
            return BigDecimal.ZERO.toPlainString();
        }
        // Example: a pay amount of 30.00 with 25.50 received gives 4.50, printed as 4.5.
        return BigDecimalUtils.stripTrailingZeros(pay.getPayAmount().subtract(pay.getActualReceiptAmount())).toPlainString();
    }

}
