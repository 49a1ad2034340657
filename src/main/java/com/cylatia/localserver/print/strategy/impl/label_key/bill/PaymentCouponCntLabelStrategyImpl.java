/*
 * Shows a payment row's gift item count followed by 张, so a count of 3 prints 3张.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

public class PaymentCouponCntLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderPay> {

    @Override
    public String getShowText(PrintOrderPay pay, Integer templateCellType, TemplateCell templateCell) {
        Integer giftItemCount = pay.getGiftItemCount();
        // A null, zero or negative count prints a single space instead of 0张.
        if (Objects.isNull(giftItemCount) || giftItemCount <= 0) {
            return " ";
        }
        return giftItemCount + "张";
    }

}
