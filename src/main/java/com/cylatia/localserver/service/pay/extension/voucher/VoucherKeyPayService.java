/*
 * Settles an order with voucher-key payment subjects. For each requested entry it works out how
 * many vouchers of the subject's face value to use against the unpaid amount. It then splits the
 * result into paid, received, discount and overflow amounts and records an OrderPay on the order.
 * setPaySubject stores the looked-up OrgPaySubject on every request entry, and orderPayment reads
 * it back from that entry, so the lookup must run first. The unpaid amount is re-read from the
 * order for each entry, and processing stops once it is no longer positive.
 */
package com.cylatia.localserver.service.pay.extension.voucher;

import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.voucherKey.VoucherKeyPayRequest;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.service.pay.extension.BasePayService;

import java.math.BigDecimal;
import java.sql.SQLException;

public class VoucherKeyPayService extends BasePayService<VoucherKeyPayRequest> {

    /**
     * Fetched from the application context once, when the service is constructed.
     */
    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    @Override
    protected PayResponse orderPayment(VoucherKeyPayRequest voucherKeyPayRequest, OrderMasterDO orderMasterDO) {
        //核验需收金额
        if (orderMasterDO.getUnpaidAmount().compareTo(BigDecimal.ZERO) <= 0) {
            throw new BusinessException("0101010900");
        }
        //汇总刷卡支付金额
        BigDecimal scanCardPayAmount = orderMasterDO.getPayList().stream()
                .filter(orderPay -> PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode().equalsIgnoreCase(orderPay.getPaySubjectGroupCode()))
                .map(OrderPay::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);

        for (VoucherKeyPayRequest.VoucherKeyPayInfo voucherKeyPayInfo : voucherKeyPayRequest.getSubList()) {
            BigDecimal needAmount = orderMasterDO.getUnpaidAmount();
            if (needAmount.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
            OrgPaySubject orgPaySubject = voucherKeyPayInfo.getPaySubject();
            //支付金额
            BigDecimal payAmount = BigDecimal.ZERO;
            //若计入入账金额，则需累加入账金额字段值
            BigDecimal actualReceivedAmount = BigDecimal.ZERO;//该字段对记入实收的金额进行记录
            int i = 1;
            int j = 0;
            //获得支付金额：取面值累计首次覆盖需收金额时的张数，否则取全部张数
            for (; i <= voucherKeyPayInfo.getGiftItemCount(); i++) {
                payAmount = orgPaySubject.getFaceValue().multiply(BigDecimal.valueOf(i));
                if (YesNoEnum.YES.getCode().equals(orgPaySubject.getIsJoinReceived())) {
                    actualReceivedAmount = orgPaySubject.getReceivedAmount().multiply(BigDecimal.valueOf(i));
                }
                if (payAmount.compareTo(needAmount) >= 0) {
                    break;
                }
                j = i;
            }
            // Running out of vouchers leaves i one past the count, so it falls back to j; with a
            // count of zero the loop never runs and i becomes 0.
            if (i > voucherKeyPayInfo.getGiftItemCount()) {
                i = j;
            }
            //需收金额
            BigDecimal needAmount2 = needAmount.add(scanCardPayAmount);
            // The received value may not exceed the face amount actually used.
            if (actualReceivedAmount.compareTo(payAmount) > 0) {
                actualReceivedAmount = payAmount;
            }
            //支付优惠金额
            BigDecimal overAmount = BigDecimal.ZERO;
            if (YesNoEnum.YES.getCode().equals(orgPaySubject.getIsJoinReceived())) {
                // Example with a received value of 45 per voucher and 120 due: three vouchers give
                // 135 received, the discount becomes -15 and payAmount equals the 120 due.
                if (actualReceivedAmount.compareTo(needAmount2) > 0) {
                    //入账金额大于需收金额
                    overAmount = needAmount2.subtract(actualReceivedAmount);
                    payAmount = overAmount.add(actualReceivedAmount);
                } else {
                    // Here received is at most the amount due, so capping payAmount keeps it at or
                    // above received and the discount is never negative; e.g. 40 received each, 3
                    // vouchers: payAmount 150 is capped to 120 and the discount is 0.
                    if (payAmount.compareTo(needAmount2) > 0) {
                        payAmount = needAmount2;
                    }
                    overAmount = payAmount.subtract(actualReceivedAmount);
                }
            } else {
                //不计入入账金额
                if (payAmount.compareTo(needAmount2) > 0) {
                    payAmount = needAmount2;
                }
            }

            OrderPay orderPay = super.buildOrderPay(orderMasterDO, orgPaySubject, voucherKeyPayRequest.getReqHeader());
            orderPay.setPayAmount(payAmount);
            // Holds the face value of a single voucher, not the total used.
            orderPay.setDebitAmountGiftTotal(orgPaySubject.getFaceValue());
            orderPay.setGiftItemCount(i);
            orderPay.setActualReceiptAmount(actualReceivedAmount);
            orderPay.setPayDiscountAmount(overAmount);

            //优惠金额为负时记为溢收金额
            if (orderPay.getPayDiscountAmount().compareTo(BigDecimal.ZERO) < 0) {
                orderPay.setOverAmount(orderPay.getPayDiscountAmount().abs());
            }

            orderMasterDO.pay(orderPay);
        }
        orderMasterDO.setOperatorId(RequestContext.getUser().getAccountId());
        orderMasterDO.setOperatorName(RequestContext.getUser().getUserName());
        return new PayResponse();
    }

    @Override
    protected void setPaySubject(VoucherKeyPayRequest voucherKeyPayRequest) throws SQLException {
        // An unknown subject code aborts the whole request before later entries are resolved.
        for (VoucherKeyPayRequest.VoucherKeyPayInfo info : voucherKeyPayRequest.getSubList()) {
            //根据支付方式，查询支付方式信息
            OrgPaySubject orgPaySubject = paySubjectService.getSubject(info.getPaySubjectCode());
            if (orgPaySubject == null) {
                throw new BusinessException("0101010906");
            }
            info.setPaySubject(orgPaySubject);
        }
    }

}
