/*
 * Computes the member discount on a bill. It removes the same excluded dishes as the member-price
 * subtotal, then sums original sale amounts and member-price amounts separately. The difference is
 * printed with trailing zeros stripped.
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
 * 付款账单-会员优惠金额
 */
public class OrderVIPDiscAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint param, Integer ticketType, TemplateCell templateCell) {


        List<PrintOrderDetail> printDetails = new ArrayList<>(param.getOrderDetailList());

        //特送、套餐子项、已退产品、赠品、已出单外的菜品不统计
        printDetails.removeIf(b -> GoodsTypeEnum.GOODS_TS.getCode().equals(b.getGoodsType())
                || GoodsTypeEnum.isSetMealDetail(b.getGoodsType())
                || YesNoEnum.YES.getCode().equals(b.getIsRefundGoods())
                || YesNoEnum.YES.getCode().equals(b.getIsGift())
                || OrderPassEnum.OUT.getCode().equals(b.getOrderPass()));

        BigDecimal totalVipAmount = getBigDecimal(printDetails);

        //去掉末尾的0
        return BigDecimalUtils.stripTrailingZeros(totalVipAmount).toPlainString();
    }

    /**
     * Both running totals cover the same lines, so the result is sale total minus member total; an
     * empty list gives 0.
     */
    private static BigDecimal getBigDecimal(List<PrintOrderDetail> printDetails) {
        BigDecimal afterVipAmount = BigDecimal.ZERO;    //会员价算总
        BigDecimal originAmount = BigDecimal.ZERO;      //原价算总
        for (PrintOrderDetail printDetail : printDetails) {

            BigDecimal originVipAmount = printDetail.getGoodsSaleAmount();
            originAmount = originAmount.add(originVipAmount);
            BigDecimal vipAfterAmount = printDetail.getVipPrice().multiply(printDetail.getGoodsQty());

            //会员价金额异常 会员价失效，计算回原价
            if (BigDecimal.ZERO.compareTo(vipAfterAmount) > 0) {
                vipAfterAmount = originVipAmount;
            }

            afterVipAmount = afterVipAmount.add(vipAfterAmount);
        }
        //付款账单--会员优惠金额= 原价金额 - （会员价*数量 ）
        return originAmount.subtract(afterVipAmount);
    }
}
