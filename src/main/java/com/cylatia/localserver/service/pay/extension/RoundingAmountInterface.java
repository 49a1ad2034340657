/*
 * Adds a rounding pay to an order when part of its unpaid amount can be rounded off.
 * roundingAmount asks calculateRoundingAmount for the amount, and if it is positive and the order
 * has no rounding pay yet, builds one through the implementer's buildOrderPay and adds it with
 * omdo.pay.
 */
package com.cylatia.localserver.service.pay.extension;

import com.cylatia.localserver.base.util.RoundingAmountUtil;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.RoundingAmountRequest;
import com.cylatia.localserver.order.service.PaySubjectService;

import java.math.BigDecimal;

public interface RoundingAmountInterface<T extends RoundingAmountRequest> {

    /**
     * As an interface field this is implicitly static and final, resolved once and shared by all
     * implementers.
     */
    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    default void roundingAmount(OrderMasterDO omdo, BigDecimal currentPayAmount, String paySubjectCode, HttpRequestHeader reqHeader) throws Exception {
        BigDecimal roundingAmount = calculateRoundingAmount(omdo.getUnpaidAmount(), currentPayAmount, paySubjectCode);
        if (roundingAmount.compareTo(BigDecimal.ZERO) > 0) {
            // Allows at most one rounding pay per order; a repeat call adds nothing.
            boolean anyMatch = omdo.getPayList().stream().anyMatch(pay -> pay.getPaySubjectCode().equals(PaySubjectEnum.ROUNDING_AMOUNT.getCode()));
            if (anyMatch) {
                return;
            }
            OrderPay pay = buildOrderPay(omdo, paySubjectService.getSubject(PaySubjectEnum.ROUNDING_AMOUNT.getCode()), reqHeader);
            pay.setPayAmount(roundingAmount);
            // The discount amount is set only when the rounding subject counts toward received
            // amounts.
            if (YesNoEnum.YES.getCode().equals(pay.getIsJoinReceived())) {
                pay.setPayDiscountAmount(roundingAmount);
            }
            omdo.pay(pay);
        }
    }

    default BigDecimal calculateRoundingAmount(BigDecimal unpaidAmount, BigDecimal currentPayAmount, String paySubjectCode) {
        // A null or non-positive unpaid amount yields no rounding.
        if (unpaidAmount == null || unpaidAmount.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO;
        }
        // 自动修约模式
        if (RoundingAmountUtil.isAutoRoundingAmount()) {
            return BigDecimal.ZERO;
        }

        if (!RoundingAmountUtil.checkPaySubject(paySubjectCode)) {
            //满足金额修约条件的收款方式才做金额修约
            return BigDecimal.ZERO;
        }

        BigDecimal roundingAmount = RoundingAmountUtil.calcRoundingAmount(unpaidAmount);
        if (roundingAmount.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }

        //修约后实收金额小于未支付金额,则不做修约
        if (currentPayAmount.add(roundingAmount).compareTo(unpaidAmount) < 0) {
            return BigDecimal.ZERO;
        }

        return roundingAmount;
    }

    OrderPay buildOrderPay(OrderMasterDO omdo, OrgPaySubject paySubject, HttpRequestHeader reqHeader);
}
