/*
 * Sums the amounts of discount-eligible goods on a bill. It first drops lines that should not
 * count: TS-type goods, set-meal details, refunded goods, gifts and lines whose order pass is OUT.
 * Then it adds sale amount plus increase amount for each remaining line flagged as discountable,
 * and prints the total.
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
import java.util.Objects;

public class OrderDiscAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // Filtering runs on a copy so the ticket's own detail list is not shortened for the other
        // label strategies that read it.
        List<PrintOrderDetail> orderDetailList = new ArrayList<>(ticketPrint.getOrderDetailList());
        // Any one matching condition removes the line, and a removed line contributes nothing even
        // if it is flagged discountable.
        orderDetailList.removeIf(item ->
                // 不显示套餐;不显示赠品;不显示退货商品;不显示不参与出品菜品
                GoodsTypeEnum.GOODS_TS.getCode().equals(item.getGoodsType())
                || GoodsTypeEnum.isSetMealDetail(item.getGoodsType())
                        || YesNoEnum.YES.getCode().equals(item.getIsRefundGoods())
                        || YesNoEnum.YES.getCode().equals(item.getIsGift())
                        || OrderPassEnum.OUT.getCode().equals(item.getOrderPass())
        );
        BigDecimal totalDiscAmount = BigDecimal.ZERO;
        for (PrintOrderDetail goodsItem : orderDetailList) {
            if (Objects.equals(YesNoEnum.YES.getCode(), goodsItem.getIsDiscount())) {
                // Both amounts must be non-null on flagged lines. For example, lines of 18 plus 2
                // and 10 plus 0 give a total of 30.
                totalDiscAmount = totalDiscAmount.add(goodsItem.getGoodsSaleAmount()).add(goodsItem.getIncreaseAmount());
            }
        }
        // With no remaining flagged lines, the total stays at zero and prints through the same
        // helper.
        return BigDecimalUtils.stripTrailingZeros(totalDiscAmount).toPlainString();
    }
}
