/*
 * Offline payment methods share one flow. orderPayment applies rounding, runs the subclass's
 * checkPayAmount, then reads the amount through getPayAmount. It caps that amount at the unpaid
 * amount and passes any excess on as overpaid. It then builds the pay record, hands it to the
 * order's cashPay and stamps the current operator. Each subclass must supply checkPayAmount, and
 * it may override getPayAmount, orderPayment or buildOrderPay.
 */
package com.cylatia.localserver.service.pay.extension.offline;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.offline.OfflinePayRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.service.pay.extension.BasePayService;
import com.cylatia.localserver.service.pay.extension.RoundingAmountInterface;

import java.math.BigDecimal;

public abstract class OfflinePayService<T extends OfflinePayRequest> extends BasePayService<T> implements RoundingAmountInterface<T> {

    @Override
    protected PayResponse orderPayment(T request, OrderMasterDO omdo) throws Exception {

        // 处理数字抹零
        roundingAmount(omdo, request.getPayAmount(), request.getPaySubjectGroupCode(), request.getReqHeader());

        // 支付金额校验
        checkPayAmount(request, omdo);

        OrgPaySubject paySubject = request.getPaySubject();

        // 实际支付
        BigDecimal payAmount = getPayAmount(request, omdo);
        // 应付
        BigDecimal unpaidAmount = omdo.getUnpaidAmount();
        // 超付金额
        BigDecimal overpaidAmount = BigDecimal.ZERO;
        // Only a non-negative amount above the unpaid one is split. For example, 100 against 80
        // unpaid records 80 with 20 overpaid, while a negative amount passes through unchanged.
        if (payAmount.compareTo(BigDecimal.ZERO) >= 0 && payAmount.compareTo(unpaidAmount) > 0) {
            // 同时计算超付金额和实际支付金额
            overpaidAmount = payAmount.subtract(unpaidAmount);
            payAmount = unpaidAmount;
        }

        OrderPay orderPay = buildOrderPay(omdo, request.getPaySubject(), request.getReqHeader());
        orderPay.setPayAmount(payAmount);
        // A subject counted in receipts records the pay amount as received, and any other subject
        // records zero. The discount is zero either way.
        if (YesNoEnum.YES.getCode().equals(paySubject.getIsJoinReceived())) {
            orderPay.setActualReceiptAmount(payAmount);
            orderPay.setPayDiscountAmount(BigDecimal.ZERO);
        } else {
            // 不参与实收
            orderPay.setActualReceiptAmount(BigDecimal.ZERO);
            orderPay.setPayDiscountAmount(BigDecimal.ZERO);
        }

        // 执行支付
        omdo.cashPay(orderPay, overpaidAmount);
        // The operator comes from the request context user, so a user must be present there.
        omdo.setOperatorId(RequestContext.getUser().getAccountId());
        omdo.setOperatorName(RequestContext.getUser().getUserName());
        return new PayResponse();
    }

    /**
     * 获取实际支付金额，大多数支付方式参数即支付金额，此方法留作特殊支付实现自定义
     *
     * @param request 支付参数
     * @param omdo    订单领域对象
     * @return 实际支付金额
     */
    @Override
    public BigDecimal getPayAmount(T request, OrderMasterDO omdo) {
        // This default returns the request amount. CashPledgePayService relies on it, because its
        // check rewrites the request amount before this is read.
        return request.getPayAmount();
    }

    @Override
    protected void setPaySubject(T request) throws Exception {
        // The subject is looked up from the pay subject code carried on the request.
        request.setPaySubject(paySubjectService.getSubject(request.getPaySubjectCode()));
    }

    @Override
    public OrderPay buildOrderPay(OrderMasterDO omdo, OrgPaySubject paySubject, HttpRequestHeader httpRequestHeader) {
        return super.buildOrderPay(omdo, paySubject, httpRequestHeader);
    }

    /**
     * 校验支付金额
     */
    abstract void checkPayAmount(T request, OrderMasterDO omdo) throws Exception;
}
