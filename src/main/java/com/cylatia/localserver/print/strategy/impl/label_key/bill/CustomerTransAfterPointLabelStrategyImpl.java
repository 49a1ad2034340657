/*
 * Computes the customer's point balance after a transaction for a ticket label. A member recharge
 * print reads the value from its request. A bill print reads the balance from the order sale's
 * JSON remark, or else from its card balance JSON, then adds any points given on the order. On
 * refund orders it also adds back the points that the original order deducted. Having no recharge
 * request, no card data or an unsupported ticket kind prints a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.scrm.promotion.sdk.enums.GiveTypeEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.manager.OrderGiveManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderGive;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * customerTransAfterPoint 顾客交易后积分余额
 *
 */
public class CustomerTransAfterPointLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    /**
     * Looked up once from PosContext in the constructor, so the context must hold an
     * OrderGiveManager bean by the time this strategy is created.
     */
    private final OrderGiveManager orderGiveManager;

    public CustomerTransAfterPointLabelStrategyImpl() {
        this.orderGiveManager = PosContext.getBean(OrderGiveManager.class);
    }

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // 充值
        if (ticketPrint instanceof MemberRechargePrint) {
            MemberRechargePrintRequest memberRechargePrintRequest = ((MemberRechargePrint) ticketPrint).getMemberRechargePrintRequest();
            if (Objects.isNull(memberRechargePrintRequest)) {
                return " ";
            }
            // Only the recharge branch passes its value through
            // BigDecimalUtils.defaultScaleTwoForHalfUp. The bill branch prints its sum as
            // computed.
            BigDecimal transAfterPoint = BigDecimalUtils


                    .defaultScaleTwoForHalfUp(memberRechargePrintRequest.getTransAfterPoint());
            return transAfterPoint.toPlainString();
        }
        // 订单
        if (ticketPrint instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) ticketPrint;
            OrderSale orderSale = billTicketPrint.getOrderSale();
            // A non-empty remark takes precedence. The card balance string is read only when the
            // remark is null or empty.
            String cardTransAfterRemark = orderSale.getCardTransAfterRemark();
            OrderGive orderGiveByOrderNo = orderGiveManager.getOrderGiveByOrderNo(orderSale.getOrderNo());
            // 此笔积分赠送
            BigDecimal orderPointGive = BigDecimal.ZERO;
            // Only a give record whose type is the POINT code contributes. A missing record or any
            // other give type leaves the given points at zero.
            if (orderGiveByOrderNo != null && GiveTypeEnum.POINT.getCode().equals(orderGiveByOrderNo.getGiveType())) {
                // Converted through toString, so the BigDecimal holds exactly the digits the count
                // prints as.
                orderPointGive = new BigDecimal(orderGiveByOrderNo.getGiveCount().toString());
            }
            // 会员积分余额
            BigDecimal memberTransAfterAmount = BigDecimal.ZERO;
            // If the remark parses but lacks transAfterPoint, the balance stays zero and the card
            // balance is not used as a fallback.
            if (StringUtils.isNotEmpty(cardTransAfterRemark)) {
                // 交易后积分,根据交易后类型
                JSONObject cardTransAfterRemarkJsonObject = JSON.parseObject(cardTransAfterRemark);
                if (cardTransAfterRemarkJsonObject != null) {
                    if (cardTransAfterRemarkJsonObject.containsKey("transAfterPoint")) {
                        memberTransAfterAmount = cardTransAfterRemarkJsonObject.getBigDecimal("transAfterPoint");
                    }
                }
            } else {
                String cardBalance = orderSale.getCardBalance();
                // With neither a remark nor a card balance, a single space is printed, even if
                // points were given on the order.
                if (StringUtils.isEmpty(cardBalance)) {
                    return " ";
                }
                JSONObject cardBalanceJsonObject = JSON.parseObject(cardBalance);
                // 交易后积分,根据字段来
                if (cardBalanceJsonObject != null) {
                    if (cardBalanceJsonObject.containsKey("pointBalance")) {
                        memberTransAfterAmount = cardBalanceJsonObject.getBigDecimal("pointBalance");
                    }
                }
            }
            // 退款成功时,成员积分
            if (OrderTagsEnum.REFUND.getCode().equals(billTicketPrint.getOrderMaster().getOrderTags())) {
                // Example of a refund: the remark says 100 and the original order deducted 30
                // points, so the balance becomes 130.
                memberTransAfterAmount = memberTransAfterAmount.add(getMemberTransPoint(billTicketPrint));
            }
            // Given points are added last. For example, 10 given points with the refunded balance
            // of 130 print as 140.
            BigDecimal totalAmount = orderPointGive.add(memberTransAfterAmount);
            return totalAmount.toPlainString();
        }
        // Ticket kinds other than recharge and bill get a single space.
        return " ";
    }

    /**
     * 获取会员 使用的积分
     */
    private BigDecimal getMemberTransPoint(BillTicketPrint billTicketPrint) {
        // Only the original order's member payment list is read. A null or empty list means there
        // are no points to add back.
        if (CollectionUtils.isEmpty(billTicketPrint.getBillTicketPrintExt().getOriginalMemberPayList())) {
            return BigDecimal.ZERO;
        }
        // Keeps only payments whose subject is member points deduction, then sums their point
        // field starting from zero. For example, two deductions of 20 and 10 give 30.
        List<OrderPay> orderPayList = billTicketPrint.getBillTicketPrintExt().getOriginalMemberPayList().stream().
                filter(orderPay -> PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode().equals(orderPay.getPaySubjectCode()))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(orderPayList)) {
            return BigDecimal.ZERO;
        }

        // 会员积分抵扣的积分, 被累加起来
        return orderPayList.stream().map(OrderPay::getPoint).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
