/*
 * Prints the VIP price of a goods line, or its sales price when no VIP price is set. Set-meal
 * detail lines get the single-space blank.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

public class GoodsVIPPriceLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {
    @Override
    public String getShowText(PrintOrderDetail goodsItem, Integer ticketType, TemplateCell templateCell) {
        // vip价,小于0时视为未设置,显示售价
        BigDecimal vipPrice = goodsItem.getVipPrice();
        // The VIP price is read before this check but is only compared afterward, so set-meal
        // detail lines never need one.
        if (GoodsTypeEnum.isSetMealDetail(goodsItem.getGoodsType())) {
            return " ";
        }
        // Only a negative VIP price counts as unset. A VIP price of -1 with a sales price of 28
        // prints 28, while a VIP price of 0 prints 0.
        return BigDecimalUtils.stripTrailingZeros(vipPrice.compareTo(BigDecimal.ZERO) < 0
                ? goodsItem.getSalesPrice() : vipPrice).toPlainString();
    }
}
