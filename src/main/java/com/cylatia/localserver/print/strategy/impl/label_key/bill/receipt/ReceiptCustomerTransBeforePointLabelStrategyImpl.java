/*
 * Supplies the customer's points balance before the transaction as label text, choosing the source
 * by the ticket's runtime type. Member recharge tickets read a numeric field from their request
 * object and format it. Bill tickets parse a JSON remark string on the order sale and return its
 * "transBeforePoint" entry. Any other ticket type, or missing data, yields a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 顾客交易前积分数量
 */
public class ReceiptCustomerTransBeforePointLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer i, TemplateCell templateCell) {
        //会员充值积分，取充值积分对象的交易前积分
        if (ticketPrint instanceof MemberRechargePrint) {
            MemberRechargePrintRequest memberRechargePrintRequest = ((MemberRechargePrint) ticketPrint).getMemberRechargePrintRequest();
            // A recharge ticket without a request prints a single space rather than a zero
            // balance.
            if (Objects.isNull(memberRechargePrintRequest)) {
                return " ";
            }
            // A null point value is printed as zero, and toPlainString keeps the output in plain
            // digits rather than exponent form.
            return BigDecimalUtils.defaultScaleTwoForHalfUp(
                    Objects.nonNull(memberRechargePrintRequest.getTransBeforePoint()) ? memberRechargePrintRequest.getTransBeforePoint() : BigDecimal.ZERO).
                    toPlainString();
        }
        if (ticketPrint instanceof BillTicketPrint) {//收银单据
            // getOrderSale() is dereferenced without a check, so a bill ticket must carry an order
            // sale.
            String cardTranAfterRemark = ((BillTicketPrint) ticketPrint).getOrderSale().getCardTransAfterRemark();
            if (StringUtils.isEmpty(cardTranAfterRemark)) {
                return " ";
            }
            JSONObject jsonObject = JSON.parseObject(cardTranAfterRemark);
            // The stored value is returned as text without any numeric formatting, unlike the
            // recharge branch.
            if (jsonObject != null && jsonObject.containsKey("transBeforePoint")) {
                return jsonObject.getString("transBeforePoint");
            }
        }
        // Reached when the remark has no "transBeforePoint" key or the ticket is neither a
        // recharge nor a bill ticket.
        return " ";
    }
}
