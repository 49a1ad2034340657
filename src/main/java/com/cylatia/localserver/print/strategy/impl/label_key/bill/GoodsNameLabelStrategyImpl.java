/*
 * Builds the printed goods name for one bill detail row by decorating the raw name in a fixed
 * order. First comes an optional sequence prefix, then an optional assistant-unit suffix, then at
 * most one status prefix. Refund outranks gift, and gift outranks set-meal detail. Only rows that
 * are none of these go on to an order lookup through the order master manager, which may add the
 * buffet tag. Set-meal detail rows return early with an optional dash and skip the final blank
 * fallback.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.manager.OrderMasterManager;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class GoodsNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    /**
     * Resolved from PosContext once, when the strategy is constructed, not on each call.
     */
    private final OrderMasterManager orderMasterManager = PosContext.getBean(OrderMasterManager.class);

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        String goodsName = bean.getGoodsName();
        // 是否显示序号
        if (cell.isShowIndex()) {
            Long goodsIndex = bean.getPrintSeqNo();
            if (null != goodsIndex && goodsIndex >= 0) {
                // goodsIndex + 1 is added as a number before the string join, because evaluation
                // runs left to right. Sequence numbers are zero-based, so seq 0 and name Tea give
                // "1.Tea". A null or negative number leaves the name unchanged.
                goodsName = goodsIndex + 1 + "." + goodsName;
            }
        }
        // 辅助单位规则 菜品后面加括号（数量+辅助单位）如 大闸蟹（1.5只）
        String assistUnit = bean.getAssistUnit();
        BigDecimal assistQty = bean.getAssistQty();
        // The suffix is added only when the assistant quantity is positive and the unit is
        // non-empty. For example, a quantity of 1.50 with unit 只 appends "(1.5只)" once trailing
        // zeros are stripped.
        if (assistQty != null && BigDecimal.ZERO.compareTo(assistQty) < 0 && StringUtils.isNotEmpty(assistUnit)) {
            goodsName += "(" + BigDecimalUtils.stripTrailingZeros(assistQty) + assistUnit + ")";
        }
        // 退菜 买一赠一优先级最高
        if (YesNoEnum.YES.getCode().equals(bean.getIsRefundGoods())
                || (bean.getOrderPass() != null && OrderPassEnum.OUT.getCode().equals(bean.getOrderPass()))) {
            // Refund is detected either by the refund flag or by an OUT order pass, and it wins
            // over every other tag, so a refunded gift prints only [退].
            goodsName = "[退]" + goodsName;
        } else if (YesNoEnum.YES.getCode().equals(bean.getIsGift())) {
            goodsName = "[赠]" + goodsName;
        } else if (GoodsTypeEnum.isSetMealDetail(bean.getGoodsType())) {
            // The dash marks a set-meal child line. It is added when the set-meal head option is
            // on, when the ticket is not a kitchen ticket, or when the ticket is a cup-stick or
            // transmit type.
            if (ParamConfigUtils.isPrintSetMealHead() || !(PrintTicketTypeEnum.isKitchenTicket(ticketPrintType)) || PrintTicketTypeEnum.CUP_STICK.getType().equals(ticketPrintType)
                    || PrintTicketTypeEnum.TRANSMIT.getType().equals(ticketPrintType)) {
                goodsName = "-" + goodsName;
            }
            // Returning here skips both the buffet lookup and the blank fallback below, so an
            // empty set-meal name that gets no dash comes back empty.
            return goodsName;
        } else {
            String orderNo = bean.getOrderNo();
            if (StringUtils.isNotEmpty(orderNo)) {
                // 订单级自助标识，仅根据订单类型打印，buffetType字段不作判断
                OrderMaster orderMasterByOrderNo = orderMasterManager.getOrderMasterByOrderNo(orderNo);
                if (orderMasterByOrderNo != null && OrderTypeEnum.BUFFET.getCode().equals(orderMasterByOrderNo.getOrderType())) {
                    goodsName = "[自助]" + goodsName;
                }
            }
        }
        // A null or empty result becomes a single space, matching the other label strategies.
        return StringUtils.defaultIfEmpty(goodsName, " ");
    }


}
