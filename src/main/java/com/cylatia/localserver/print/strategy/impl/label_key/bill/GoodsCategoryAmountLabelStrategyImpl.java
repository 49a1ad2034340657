/*
 * Sums the sale amounts of one bill category for a single label cell. Each detail row goes through
 * a three-part filter, the goods sale amounts of the rows that pass are added starting from zero,
 * and the total is printed as plain decimal text. An empty or null list gives a single space, so
 * the cell is never an empty string.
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
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * (单据)品类金额
 */
public class GoodsCategoryAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<List<PrintOrderDetail>> {

    @Override
    public String getShowText(List<PrintOrderDetail> bean, Integer ticketPrintType, TemplateCell cell) {
        // 根据List<PrintOrderDetail>汇总品类小计
        if (CollectionUtils.isEmpty(bean)) {
            return " ";
        }
        // A row counts only if it is not a set-meal detail, its order pass equals the IN code and
        // its gift flag equals the NO code. For example, qualifying rows of 12.50 and 7.50 add up
        // to 20.00. toPlainString keeps the result out of exponent form.
        BigDecimal catSubTotal = bean.stream()
                .filter(t -> (!GoodsTypeEnum.isSetMealDetail(t.getGoodsType())
                        && OrderPassEnum.IN.getCode().equals(t.getOrderPass())
                        && YesNoEnum.NO.getCode().equals(t.getIsGift())))
                .map(PrintOrderDetail::getGoodsSaleAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return BigDecimalUtils.stripTrailingZeros(catSubTotal).toPlainString();
    }


}
