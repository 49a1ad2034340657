/*
 * Prints the discount rate of a detail row as plain decimal text. The value comes from the row's
 * pay discount amount field.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

public class GoodsDiscountRateLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        // 折扣率 又名PayDiscountAmout
        BigDecimal payDiscountAmount = bean.getPayDiscountAmount();
        // A missing value prints as 0 rather than a blank, so the column always shows a number.
        if (payDiscountAmount == null) {
            return BigDecimal.ZERO.toPlainString();
        }
        // toPlainString prints a value such as 1E+1 as 10 instead of in exponent form.
        return payDiscountAmount.toPlainString();
    }

}
