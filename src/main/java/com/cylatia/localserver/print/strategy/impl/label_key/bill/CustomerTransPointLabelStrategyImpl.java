/*
 * Gives the total points used in a transaction for a ticket label. A recharge print takes the
 * points from its request. A bill print sums the point field of its promotion list entries whose
 * pay subject is member points deduction. Unsupported ticket kinds, or having no matching entries,
 * print a single space rather than zero.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderPay;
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

/**
 * customerTransPoint 顾客交易总积分
 *
 */
public class CustomerTransPointLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // 充值
        if (ticketPrint instanceof MemberRechargePrint) {
            MemberRechargePrintRequest memberRechargePrintRequest = ((MemberRechargePrint) ticketPrint).getMemberRechargePrintRequest();
            if (Objects.isNull(memberRechargePrintRequest)) {
                return " ";
            }
            BigDecimal transPoint = BigDecimalUtils.defaultScaleTwoForHalfUp(memberRechargePrintRequest.getTransPoint());
            return transPoint.toPlainString();
        }
        // 订单
        if (ticketPrint instanceof BillTicketPrint) {
            // Points come from the bill's promotion list, not from its payment list. A null or
            // empty list prints a space.
            List<PrintOrderPay> promotionList = ((BillTicketPrint) ticketPrint).getPromotionList();
            if (CollectionUtils.isEmpty(promotionList)) {
                return " ";
            }
            // Only points-deduction entries count. If none remain, a space is printed instead of
            // 0.
            List<PrintOrderPay> orderPayList =
                    promotionList.stream().filter((orderPay -> PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode().equals(orderPay.getPaySubjectCode()))).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(orderPayList)) {
                return " ";
            }
            // Summed from zero, then passed through defaultScaleTwoForHalfUp as in the recharge
            // branch. For example, entries of 30 and 20 points sum to 50.
            BigDecimal transPoint = orderPayList.stream().map(PrintOrderPay::getPoint).reduce(BigDecimal.ZERO, BigDecimal::add);
            return BigDecimalUtils.defaultScaleTwoForHalfUp(transPoint).toPlainString();
        }
        return " ";
    }
}
