/*
 * Prints the unit sale price of a row. The price is hidden for set-meal detail rows unless the
 * cell enables set-meal prices, and a null price prints a space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class GoodsSalePriceLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        // 套餐价格是否展示
        if (GoodsTypeEnum.isSetMealDetail(bean.getGoodsType()) && !cell.isShowGoodsFoodSlovePrice()) {
            return " ";
        }
        if (bean.getSalesPrice() == null) {
            return " ";
        }
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(bean.getSalesPrice()).toPlainString(), " ");
    }

}
