/*
 * Prints a goods line's stored sale amount on kitchen tickets. Gift lines and lines whose order
 * pass is OUT print 0 instead, whatever the ticket type. Every other case on a non-kitchen ticket
 * gets the single-space blank.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

/**
 * 商品原价(含套餐加价)
 */
public class GoodsTCSalesAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {
    @Override
    public String getShowText(PrintOrderDetail goodsItem, Integer ticketType, TemplateCell templateCell) {
        //赠菜/不参与出品显示 0
        if (OrderPassEnum.OUT.getCode().equals(goodsItem.getOrderPass())
                || YesNoEnum.YES.getCode().equals(goodsItem.getIsGift())) {
            // The gift and OUT test runs before the ticket-type test, so these lines print 0 even
            // on tickets where other lines are blank.
            return BigDecimal.ZERO.toPlainString();
        }
        // 只有厨打显示
        if (!PrintTicketTypeEnum.isKitchenTicket(ticketType)) {
            return " ";
        }
        BigDecimal goodsSaleAmount = goodsItem.getGoodsSaleAmount();
        // No combination amount is added here; the stored sale amount goes through the
        // trailing-zero helper, and toPlainString keeps exponent notation out of the text.
        return BigDecimalUtils.stripTrailingZeros(goodsSaleAmount).toPlainString();
    }
}
