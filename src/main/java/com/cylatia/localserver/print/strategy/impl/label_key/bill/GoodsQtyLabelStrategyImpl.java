/*
 * Prints the quantity of a row, negated when the order pass equals the OUT code, so returned items
 * read as negative.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

public class GoodsQtyLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        boolean isOutGoods = OrderPassEnum.OUT.getCode().equals(bean.getOrderPass());
        BigDecimal qty = bean.getGoodsQty();
        // For example, an OUT row with quantity 2.00 is negated to -2.00 before trailing zeros are
        // stripped. Any other pass, including null, prints the quantity unchanged.
        return BigDecimalUtils.stripTrailingZeros(isOutGoods ? qty.negate() : qty).toPlainString();
    }

}
