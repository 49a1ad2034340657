/*
 * Builds the per-unit price text for a goods line on kitchen tickets. It adds the line's sale
 * amount to its combination amount and divides the sum by the quantity. Other ticket types get a
 * single space, the blank value these label strategies return for nothing to show.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 商品折合单价(含套餐加价)
 */
public class GoodsTCSalePriceLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {
    @Override
    public String getShowText(PrintOrderDetail goodsItem, Integer ticketType, TemplateCell templateCell) {
        // 商品实收金额
        BigDecimal goodsSaleAmount = goodsItem.getGoodsSaleAmount();
        // 数量
        BigDecimal goodsQty = goodsItem.getGoodsQty();
        // 套餐加价
        BigDecimal increaseAmount = goodsItem.getCombinationDiscountAmount();
        // 只有厨打显示
        if (!PrintTicketTypeEnum.isKitchenTicket(ticketType)) {
            // The amounts are read before this check, but no arithmetic runs for non-kitchen
            // tickets.
            return " ";
        }
        // Both amounts must be non-null because add is called on them. The sum passes through the
        // scale helper before it is divided.
        goodsSaleAmount = BigDecimalUtils.defaultScaleTwoForHalfUp(goodsSaleAmount.add(increaseAmount));
        // 商品金额(含套餐加价)/数量
        if (BigDecimal.ZERO.compareTo(goodsQty) < 0) {
            // Division runs only when the quantity is above zero, to two places rounding half up.
            // For example, 18.00 plus 2.00 over 3 gives 6.67, while a zero or negative quantity
            // leaves 20.00 undivided.
            goodsSaleAmount = goodsSaleAmount.divide(goodsQty, 2, RoundingMode.HALF_UP);
        }
        return BigDecimalUtils.stripTrailingZeros(goodsSaleAmount).toPlainString();
    }
}
