/*
 * Prints the paid amount of a detail row. Set-meal detail rows print a space. Rows that are
 * refunded, have an OUT order pass or are gifts print 0. Any other row prints its goods pay amount
 * with trailing zeros stripped.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

public class GoodsPayAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        // 商品消费金额 （赠送,退菜 金额显示0）
        if (GoodsTypeEnum.isSetMealDetail(bean.getGoodsType())) {
            return " ";
        }
        // Any one of the three conditions is enough. Unlike the sales amount strategy, the gift
        // zero here does not depend on a config switch.
        if (OrderPassEnum.OUT.getCode().equals(bean.getOrderPass())
                || YesNoEnum.YES.getCode().equals(bean.getIsRefundGoods())
                || YesNoEnum.YES.getCode().equals(bean.getIsGift())) {
            return BigDecimal.ZERO.toPlainString();
        }
        return BigDecimalUtils.stripTrailingZeros(bean.getGoodsPayAmount()).toPlainString();
    }

}
