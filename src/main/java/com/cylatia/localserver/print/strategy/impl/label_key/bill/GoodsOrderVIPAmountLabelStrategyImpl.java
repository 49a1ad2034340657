/*
 * Prints the member-price total of one detail row as unit price times quantity. Set-meal detail
 * rows print a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

public class GoodsOrderVIPAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        BigDecimal vipPrice = bean.getVipPrice();
        if (GoodsTypeEnum.isSetMealDetail(bean.getGoodsType())) {
            return " ";
        }
        // A negative VIP price is read as "no member price", and the sale price is used instead;
        // zero is kept as a real price. For example, VIP price -1, sale price 28 and quantity 2
        // give 56, while a VIP price of 25 gives 50.
        BigDecimal price = vipPrice.compareTo(BigDecimal.ZERO) < 0 ? bean.getSalesPrice() : vipPrice;
        // vip合计 = 会员价*数量
        BigDecimal amount = price.multiply(bean.getGoodsQty());
        return BigDecimalUtils.stripTrailingZeros(amount).toPlainString();
    }

}
