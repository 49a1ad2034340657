/*
 * Shows a gift item count with the 张 suffix, either for a single payment or summed over a whole
 * bill ticket. It returns a single space for any other object or for a count that is not positive.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;
import java.util.Objects;

public class PromotionCouponCntLabelStrategyImpl implements TemplateLabelShowTextStrategy<Object> {

    @Override
    public String getShowText(Object object, Integer templateCellType, TemplateCell templateCell) {
        if (object instanceof PrintOrderPay) {
            Integer giftItemCount = ((PrintOrderPay) object).getGiftItemCount();
            if (Objects.isNull(giftItemCount) || giftItemCount <= 0) {
                return " ";
            }
            return giftItemCount + "张";
        } else if (object instanceof BillTicketPrint) {
            List<PrintOrderPay> orderPayList = ((BillTicketPrint) object).getOrderPayList();
            // The bill total skips null counts and starts from 0, so an empty pay list sums to 0.
            // Example: counts 2, null and 3 give 5张.
            Integer giftTotalCount = orderPayList.stream()
                    .map(PrintOrderPay::getGiftItemCount)
                    .filter(Objects::nonNull)
                    .reduce(0, Integer::sum);
            // A total of 0 or less falls through to the space returned below.
            if (giftTotalCount > 0) {
                return giftTotalCount + "张";
            }
        }
        return " ";
    }

}
