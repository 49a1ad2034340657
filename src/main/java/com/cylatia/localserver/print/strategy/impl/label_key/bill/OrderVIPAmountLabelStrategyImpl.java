/*
 * Sums the member-price subtotal of a bill's dishes for printing. It copies the detail list and
 * drops lines that should not count. It then adds vipPrice times quantity for each line, using the
 * line's sale amount when that product is negative, and prints the total without trailing zeros.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 付款账单-菜品..小计.是会员价
 */
public class OrderVIPAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint param, Integer ticketType, TemplateCell templateCell) {

        // Copying into a new list lets removeIf prune lines without changing the ticket's own
        // detail list, which other labels also read.
        List<PrintOrderDetail> printDetails = new ArrayList<>(param.getOrderDetailList());
        //特送、套餐子项、已退产品、赠品、已出单外的菜品不统计

        printDetails.removeIf(b -> GoodsTypeEnum.GOODS_TS.getCode().equals(b.getGoodsType())
                || GoodsTypeEnum.isSetMealDetail(b.getGoodsType())
                || YesNoEnum.YES.getCode().equals(b.getIsRefundGoods())
                || YesNoEnum.YES.getCode().equals(b.getIsGift())
                || OrderPassEnum.OUT.getCode().equals(b.getOrderPass()));

        //会员价*数量 问题：如果是称重菜品数量可能是 小数
        BigDecimal result = BigDecimal.ZERO;
        for (PrintOrderDetail printDetail : printDetails) {
            // Quantity can be fractional for weighed dishes, e.g. vipPrice 20 × qty 1.5 gives 30,
            // and the product keeps full BigDecimal scale.
            BigDecimal vipAmount = printDetail.getVipPrice().multiply(printDetail.getGoodsQty());

            //如果算出来的会员价负数 会员价失效，计算回原价
            if (vipAmount.compareTo(BigDecimal.ZERO) < 0) {
                // Example: vipPrice -1 × qty 2 = -2 is negative, so the line's goodsSaleAmount is
                // added instead; a product of exactly zero is still added as 0.
                result = result.add(printDetail.getGoodsSaleAmount());
                continue;
            }
            result = result.add(vipAmount);
        }

        //去掉末尾的0
        return BigDecimalUtils.stripTrailingZeros(result).toPlainString();
    }
}
