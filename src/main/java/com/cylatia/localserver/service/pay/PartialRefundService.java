/*
 * Refunds the overpaid part of an order through the cancel path of the payment service picked by
 * pay subject group. It reads the order master by bill number, derives the excess paid, and sends
 * it as the partial refund amount of a PayCancelRequest.
 */
package com.cylatia.localserver.service.pay;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.order.request.pay.PartialRefundRequest;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.service.pay.selector.PaySelector;
import com.cylatia.localserver.vo.PayCancelResponse;

import java.math.BigDecimal;

public class PartialRefundService {
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    PaySelector paySelector = PosContext.getBean(PaySelector.class);

    public PayCancelResponse partialRefund(PartialRefundRequest request) throws Exception {
        OrderMaster orderMaster = orderMasterService.getOrderMaster(request.getBillNo());
        PayCancelRequest payCancelRequest = getPayCancelRequest(request, orderMaster);
        // The service is chosen only after the amount passes the check, so a rejected order never
        // reaches a payment service.
        PayInterface payService = paySelector.select(request.getPaySubjectGroupCode());
        return payService.cancel(payCancelRequest);
    }

    private PayCancelRequest getPayCancelRequest(PartialRefundRequest request, OrderMaster orderMaster) {
        // Excess is total − order discount − pay discount − actual receipt, negative when more was
        // received than owed. Example: 100 − 10 − 5 − 90 = −5, a refund of 5; a receipt of 85
        // gives 0 and is rejected.
        BigDecimal partialRefund = orderMaster.getOrderTotalAmount().subtract(orderMaster.getOrderDiscountAmount())
                .subtract(orderMaster.getPayDiscountAmount()).subtract(orderMaster.getActualReceiptAmount());
        // Zero or positive means nothing was overpaid, so no cancel request is built.
        if (partialRefund.compareTo(BigDecimal.ZERO) >= 0) {
            throw new BusinessException("0101010917");
        }
        PayCancelRequest payCancelRequest = new PayCancelRequest();
        payCancelRequest.setBillNo(request.getBillNo());
        payCancelRequest.setPayId(request.getPayId());
        payCancelRequest.setPaySubjectCode(request.getPaySubjectCode());
        payCancelRequest.setPaySubjectGroupCode(request.getPaySubjectGroupCode());
        // The negative excess is sent as a positive amount.
        payCancelRequest.setPartialRefundAmount(partialRefund.abs());
        return payCancelRequest;
    }
}
