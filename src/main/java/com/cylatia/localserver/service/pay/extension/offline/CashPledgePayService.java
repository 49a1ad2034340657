/*
 * Orders are paid from cash pledges, and those payments can be reversed. checkPayAmount shares the
 * unpaid amount out over the requested pledges and writes each pledge's share into the order's
 * pledge amount map. buildOrderPay then registers one pledge use per map entry against the new pay
 * record, so checkPayAmount must run first. cancelPay reverses uses pay by pay. cashPledgeSuccess
 * and cashPledgeFailed apply the final outcome of a pledge record to the stored pay.
 */
package com.cylatia.localserver.service.pay.extension.offline;

import com.cylatia.localserver.biz.common.enums.PledgeTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.request.pay.cashPledge.CashPledgePayRequest;
import com.cylatia.localserver.request.CashPledgeUseRequest;
import com.cylatia.localserver.service.cashPledge.offline.CashPledgeCashService;
import com.cylatia.localserver.vo.PayCancelResponse;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class CashPledgePayService extends OfflinePayService<CashPledgePayRequest> {

    /**
     * The DAO and service handles are fetched once per instance, from singletons and the bean
     * context.
     */
    CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();
    CashPledgeCashService cashPledgeCashService = PosContext.getBean(CashPledgeCashService.class);
    OrderPayDao orderPayDao = OrderPayDao.getInstance();

    /**
     * Buffet orders cannot pay with a pledge. Pledges are drawn in list order, and each gives what
     * it has left: paid minus used, refunded and carried over. For example, with 100 unpaid and
     * pledges holding 60 and 80, the map gets 60 and 40 and the pay amount becomes 100.
     */
    @Override
    void checkPayAmount(CashPledgePayRequest request, OrderMasterDO omdo) throws Exception {

        // 不能使用押金
        if (omdo.isBuffet()) {
            throw new BusinessException("0101010962");
        }

        List<CashPledge> cashPledgeList = cashPledgeDao.getCashPledgeList(request.getCashPledgeIdList(), null);
        // No matching pledges means the payment is rejected before any amount is worked out.
        if (CollectionUtils.isEmpty(cashPledgeList)) {
            throw new BusinessException("0101012100");
        }

        BigDecimal unpaidAmount = omdo.getUnpaidAmount();
        BigDecimal payAmount = BigDecimal.ZERO;

        for (CashPledge cashPledge : cashPledgeList) {
            // 可用金额
            BigDecimal availableAmount = cashPledge.calcRemainAmount();
            // A pledge with nothing left is skipped and gets no entry in the map.
            if (availableAmount.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            // A pledge that covers the rest of the debt gives only the rest. This way the total
            // never exceeds the starting unpaid amount, and the shared flow sees no overpayment.
            if (availableAmount.compareTo(unpaidAmount) >= 0) {
                payAmount = payAmount.add(unpaidAmount);
                omdo.getPledgeAmountMap().put(cashPledge.getCashPledgeId(), unpaidAmount);
                unpaidAmount = BigDecimal.ZERO;
            } else {
                payAmount = payAmount.add(availableAmount);
                omdo.getPledgeAmountMap().put(cashPledge.getCashPledgeId(), availableAmount);
                unpaidAmount = unpaidAmount.subtract(availableAmount);
            }
            // Once the debt is covered, the loop stops, and later pledges in the list stay
            // untouched.
            if (unpaidAmount.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
        }

        // 跟进request的payAmount去进行对应的处理
        request.setPayAmount(payAmount);
    }

    @Override
    protected PayCancelResponse cancelPay(PayCancelRequest request, OrderMasterDO omdo) throws Exception {
        // A buffet order may only cancel one specific pledge pay, named by both the pledge id and
        // the pay id.
        if (omdo.isBuffet() && (request.getCashPledgeId() == null || request.getPayId() == null)) {
            throw new BusinessException("0101010954");
        }
        List<OrderPay> payList = null;
        // Without both ids, every pay whose subject code matches the request's (ignoring case) is
        // selected. Otherwise only the pay with the given id is selected.
        if (request.getCashPledgeId() == null || request.getPayId() == null) {
            payList = omdo.getPayList().stream().filter(e -> request.getPaySubjectCode().equalsIgnoreCase(e.getPaySubjectCode())).collect(Collectors.toList());
        } else {
            payList = omdo.getPayList().stream().filter(e -> e.getPayId().equals(request.getPayId())).collect(Collectors.toList());
        }
        // 订单需要撤销的支付总额，若不传参就是全部退，若传了退部分，则逐渐减扣
        BigDecimal totalPayAmount = request.getPartialRefundAmount();
        // With no partial amount, the budget is the sum of the selected pays, so each one is
        // reversed in full.
        if (totalPayAmount == null) {
            totalPayAmount = payList.stream().map(OrderPay::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        for (OrderPay pay : payList) {
            CashPledgeUseRequest cashPledgeUseRequest = new CashPledgeUseRequest();
            if (StringUtils.isNotBlank(pay.getOriginalOrderNo())) {
                cashPledgeUseRequest.setBillNo(BizBaseUtil.getShortSerialNumber(pay.getOriginalOrderNo()));
            } else {
                cashPledgeUseRequest.setBillNo(pay.getBillNo());
            }
            cashPledgeUseRequest.setPayId(pay.getPayId());
            // For example, a partial refund of 70 over pays of 50 and 40: the first pay is
            // cancelled for 50, leaving 20. The second pay is cut to 20, along with its actual
            // receipt if it counts in receipts, and is cancelled for 20. Then the loop ends.
            if (totalPayAmount.compareTo(pay.getPayAmount()) >= 0) {
                cashPledgeUseRequest.setPayAmount(pay.getPayAmount());
                totalPayAmount = totalPayAmount.subtract(pay.getPayAmount());
            } else {
                // 如果这笔支付的金额大于了需要支付的总金额，则则需要进行重新的计算
                pay.setPayAmount(totalPayAmount);
                if (YesNoEnum.YES.getCode().equals(pay.getIsJoinReceived())) {
                    pay.setActualReceiptAmount(totalPayAmount);
                }
                cashPledgeUseRequest.setPayAmount(totalPayAmount);
                totalPayAmount = BigDecimal.ZERO;
            }
            // In the subject-code branch the request's pledge id may be null. The pledge use is
            // cancelled before the order drops the pay.
            cashPledgeUseRequest.setCashPledgeId(request.getCashPledgeId());
            cashPledgeCashService.cancelUse(cashPledgeUseRequest);
            omdo.cancelPay(pay);
            if (totalPayAmount.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
        }
        // The response carries PAID status whatever was cancelled.
        return new PayCancelResponse(PayStatus.PAID.getCode());
    }


    @Override
    public OrderPay buildOrderPay(OrderMasterDO omdo, OrgPaySubject subject, HttpRequestHeader httpRequestHeader) {
        // The base record is built first, so its pay id can be attached to every pledge use
        // registered below.
        OrderPay orderPay = super.buildOrderPay(omdo, subject, httpRequestHeader);

        omdo.getPledgeAmountMap().forEach((k, v) -> {
            CashPledgeUseRequest useRequest = new CashPledgeUseRequest();
            useRequest.setCashPledgeId(k);
            useRequest.setPayId(orderPay.getPayId());
            useRequest.setBillNo(omdo.getBillNo());
            useRequest.setPayAmount(v);
            // The lambda cannot throw checked exceptions, so failures are wrapped in
            // BusinessException. The first failure stops the remaining map entries.
            try {
                cashPledgeCashService.use(useRequest);
            } catch (Exception e) {
                throw new BusinessException(e);
            }
        });

        return orderPay;
    }

    /**
     * A successful pledge record is applied here. The order is found by the record's bill number
     * and the pay by pay id. If there is no such pay, the method returns quietly.
     */
    public void cashPledgeSuccess(CashPledge pledge, CashPledgeRecord cashPledgeRecord) throws Exception {
        OrderMasterDO orderMasterDO = orderDomainService.getOrderMasterDO(cashPledgeRecord.getBillNo());
        OrderPay orderPay = orderMasterDO.getPayList().stream().filter(e -> e.getPayId().equals(cashPledgeRecord.getPayId())).findFirst().orElse(null);
        if (orderPay == null) {
            return;
        }
        // The record's amount replaces the pay amount. The actual receipt follows it only for
        // subjects counted in receipts.
        orderPay.setPayAmount(cashPledgeRecord.getPayAmount());
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            orderPay.setActualReceiptAmount(orderPay.getPayAmount());
        }
        orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        orderPay.setPayExtend(cashPledgeRecord.getPayExtend());
        // Order-level pledges go through pledgePay or pledgeRefund, and others through the normal
        // pay or refund. Any pay type other than PAY is treated as a refund.
        boolean isOrderLevelPledge = PledgeTypeEnum.ORDER.getCode().equals(pledge.getType());
        if (PayTypeEnum.PAY.getCode().equals(orderPay.getType())) {
            if (isOrderLevelPledge) {
                orderMasterDO.pledgePay(orderPay);
            } else {
                orderMasterDO.pay(orderPay);
            }
        } else {
            if (isOrderLevelPledge) {
                orderMasterDO.pledgeRefund(orderPay);
            } else {
                orderMasterDO.refund(orderPay);
            }
        }
        // The pay row is updated before the whole order is saved.
        orderPayDao.updateByScanCardPay(orderPay);
        saveOrder(orderMasterDO);
    }

    public void cashPledgeFailed(CashPledgeRecord cashPledgeRecord) throws Exception {
        OrderPay orderPay = orderPayDao.getByPayId(cashPledgeRecord.getPayId());
        if (orderPay == null) {
            return;
        }
        // Only a pay still in PAYMENT state moves to FAILED. A pay in any other state, such as one
        // that already succeeded, is left as it is.
        if (PayStatusEnum.PAYMENT.getCode().equals(orderPay.getPayStatus())) {
            orderPay.setPayStatus(PayStatusEnum.FAILED.getCode());
            orderPayDao.updateByScanCardPay(orderPay);
        }
    }

}
