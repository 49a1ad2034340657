/*
 * Computes the transaction amount text for several ticket kinds. Member transaction statements and
 * deposit tickets are picked out by printType and cast to match. Rights package and rights card
 * tickets are matched by class and print their amounts, which are already strings. Bill tickets
 * sum the member balance and points deduction entries across payments and promotions. Any
 * unmatched case, and any missing amount, prints a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * @Description 交易金额
 */
public class CustomerTransMoneyAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {

        // 会员交易对账单-交易金额
        if (PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType().equals(printType)) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) ticketPrint;
            BigDecimal transAmount = memberRechargePrint.getMemberRechargePrintRequest().getTransAmount();
            // toPlainString keeps the stripped value free of exponent notation.
            return transAmount != null ? BigDecimalUtils.stripTrailingZeros(transAmount).toPlainString() : " ";
        }

        // 押金小票-支付金额
        if (PrintTicketTypeEnum.CASH_PLEDGE.getType().equals(printType)) {
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) ticketPrint;
            BigDecimal transAmount = cashPledgeTicketPrint.getCashPledgePrintRequest().getPayMoney();
            return transAmount != null ? BigDecimalUtils.stripTrailingZeros(transAmount).toPlainString() : " ";
        }

        // 会员权益包小票-交易金额
        if (ticketPrint instanceof MemberRightsPackagePrint) {
            // These amounts are already strings, so they print without numeric formatting.
            String transAmount = ((MemberRightsPackagePrint) ticketPrint).getMemberRightsPackagePrintRequest().getTransAmount();
            return transAmount != null ? transAmount : " ";
        }

        // 会员权益卡小票-交易金额
        if (ticketPrint instanceof MemberRightsCardPrint) {
            String transAmount = ((MemberRightsCardPrint) ticketPrint).getMemberRightsCardPrintRequest().getTransAmount();
            return transAmount != null ? transAmount : " ";
        }

        // 账单小票-会员余额及积分抵扣金额合计
        if (ticketPrint instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) ticketPrint;
            // Order payments and promotions are merged into one list, so matching entries from
            // either source count toward the total; null or empty lists are skipped.
            List<PrintOrderPay> list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(billTicketPrint.getOrderPayList())) {
                list.addAll(billTicketPrint.getOrderPayList());
            }
            if (CollectionUtils.isNotEmpty(billTicketPrint.getPromotionList())) {
                list.addAll(billTicketPrint.getPromotionList());
            }
            if (CollectionUtils.isEmpty(list)) {
                return " ";
            }
            // An entry counts when its pay subject is a member-balance code, as
            // PaySubjectEnum.isMemberBalance decides, or the points-deduction code.
            List<PrintOrderPay> printOrderPayList = list.stream().filter(printOrderPay -> PaySubjectEnum.isMemberBalance(printOrderPay.getPaySubjectCode()) || PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode().equals(printOrderPay.getPaySubjectCode())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(printOrderPayList)) {
                return " ";
            }
            // For example, a balance payment of 30.00 and a points deduction of 5.50 sum to 35.50,
            // which then prints with trailing zeros stripped.
            BigDecimal transAmount = printOrderPayList.stream().map(PrintOrderPay::getPayAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
            return BigDecimalUtils.stripTrailingZeros(transAmount).toPlainString();
        }

        return " ";
    }
}
