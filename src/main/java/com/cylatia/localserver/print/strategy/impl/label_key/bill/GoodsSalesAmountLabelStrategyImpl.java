/*
 * Prints the sales amount of a row, resolving cases in a fixed order. Set-meal details are hidden
 * when the cell says so, gifts print zero under a config switch, refunded and OUT rows print zero,
 * and every other row prints its goods sale amount.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class GoodsSalesAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        // 优先判断 是否套餐 是否显示套餐套餐小计 false 则显示空格
        if (GoodsTypeEnum.isSetMealDetail(bean.getGoodsType()) && !cell.isShowGoodsFoodSloveAmount()) {
            return " ";
        }
        // 赠菜按配置显示0
        if (YesNoEnum.YES.getCode().equals(bean.getIsGift()) && ParamConfigUtils.zcPrintGiftAmountZero()) {
            return BigDecimal.ZERO.toPlainString();
        }
        // 退单,退菜都需要展示0
        if (OrderPassEnum.OUT.getCode().equals(bean.getOrderPass()) || YesNoEnum.YES.getCode().equals(bean.getIsRefundGoods())) {
            return BigDecimal.ZERO.toPlainString();
        }
        // For example, a live row with a sale amount of 36.00 prints that amount with trailing
        // zeros stripped, in plain, non-exponent form.
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(bean.getGoodsSaleAmount()).toPlainString(), " ");
    }

}
