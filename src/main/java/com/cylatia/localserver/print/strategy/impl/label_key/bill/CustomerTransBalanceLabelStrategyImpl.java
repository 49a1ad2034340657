/*
 * Produces the customer's money balance after a transaction for a ticket label. A recharge print
 * takes the give balance from its request. A bill print adds the real and give balances from the
 * order sale's JSON remark, or else from its card balance JSON. On refund orders, the remark path
 * also adds back what the original order paid from member balances. Unsupported ticket kinds, JSON
 * that is absent or parses to null, and a missing recharge request all print a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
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
 * customerTransBalance 顾客交易后余额
 *
 */
public class CustomerTransBalanceLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // 充值
        if (ticketPrint instanceof MemberRechargePrint) {
            MemberRechargePrintRequest memberRechargePrintRequest = ((MemberRechargePrint) ticketPrint).getMemberRechargePrintRequest();
            if (Objects.isNull(memberRechargePrintRequest)) {
                return " ";
            }
            // Only the request's give balance is printed, after passing through
            // BigDecimalUtils.defaultScaleTwoForHalfUp.
            BigDecimal transAfterAmount = BigDecimalUtils
                    .defaultScaleTwoForHalfUp(memberRechargePrintRequest.getTransAfterGiveBalance());
            return transAfterAmount.toPlainString();
        }

        if (ticketPrint instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) ticketPrint;
            OrderSale orderSale = billTicketPrint.getOrderSale();

            // A non-empty remark wins. The card balance string is read only when the remark is
            // null or empty.
            String cardTransAfterRemark = orderSale.getCardTransAfterRemark();
            // 交易后金额,根据交易后类型
            if (StringUtils.isNotEmpty(cardTransAfterRemark)) {
                JSONObject cardTransAfterRemarkJsonObject = JSON.parseObject(cardTransAfterRemark);
                if (cardTransAfterRemarkJsonObject == null) {
                    return " ";
                }
                // Both keys are optional, and each one present is added to zero. For example, a
                // transAfterMoneyBalance of 80 and a transAfterGiveBalance of 20 give 100.
                BigDecimal transAfterAmount = BigDecimal.ZERO;
                if (cardTransAfterRemarkJsonObject.containsKey("transAfterMoneyBalance")) {
                    transAfterAmount = transAfterAmount.add(cardTransAfterRemarkJsonObject.getBigDecimal("transAfterMoneyBalance"));
                }
                if (cardTransAfterRemarkJsonObject.containsKey("transAfterGiveBalance")) {
                    transAfterAmount = transAfterAmount.add(cardTransAfterRemarkJsonObject.getBigDecimal("transAfterGiveBalance"));
                }
                // 退款成功时 会员总数额
                if (OrderTagsEnum.REFUND.getCode().equals(billTicketPrint.getOrderMaster().getOrderTags())) {
                    // Refund orders add back the original member-balance payments: the 100 above
                    // with 30 originally paid from balance prints 130. This adjustment exists only
                    // on the remark path.
                    transAfterAmount = transAfterAmount.add(getMemberTransAmount(billTicketPrint));
                }
                return transAfterAmount.toPlainString();
            } else {
                // 交易后金额,根据字段来
                String cardBalance = orderSale.getCardBalance();
                // Without a remark or a card balance, a single space is printed.
                if (StringUtils.isEmpty(cardBalance)) {
                    return " ";
                }
                JSONObject cardBalanceJsonObject = JSON.parseObject(cardBalance);
                if (cardBalanceJsonObject == null) {
                    return " ";
                }
                BigDecimal transAfterAmount = BigDecimal.ZERO;
                // moneyBalance replaces the zero start and giveBalance is added on top. Either key
                // may be absent, and with neither key the result is 0.
                if (cardBalanceJsonObject.containsKey("moneyBalance")) {
                    transAfterAmount = cardBalanceJsonObject.getBigDecimal("moneyBalance");
                }
                if (cardBalanceJsonObject.containsKey("giveBalance")) {
                    transAfterAmount = transAfterAmount.add(cardBalanceJsonObject.getBigDecimal("giveBalance"));
                }
                return transAfterAmount.toPlainString();
            }
        }
        // Any other ticket kind gets a single space.
        return " ";
    }

    /**
     * 获取原订单会员余额类支付的总金额
     */
    private BigDecimal getMemberTransAmount(BillTicketPrint billTicketPrint) {
        // No original member payments means nothing to add back.
        if (CollectionUtils.isEmpty(billTicketPrint.getBillTicketPrintExt().getOriginalMemberPayList())) {
            return BigDecimal.ZERO;
        }
        // PaySubjectEnum.isMemberBalance selects the balance-type pay subjects, and their pay
        // amounts are summed. orElse covers an empty stream, although that case has already
        // returned zero above.
        List<OrderPay> orderPayList = billTicketPrint.getBillTicketPrintExt().getOriginalMemberPayList().stream().
                filter(orderPay -> PaySubjectEnum.isMemberBalance(orderPay.getPaySubjectCode())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(orderPayList)) {
            return BigDecimal.ZERO;
        }

        // 会员余额类支付金额, 被累加起来
        return orderPayList.stream().map(OrderPay::getPayAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
    }
}
