/*
 * Runs the shared payment flow for every pay request type. pay locks the bill, loads the order,
 * checks it, lets the subclass choose the pay subject and apply the payment, optionally completes
 * checkout, saves in a transaction, then triggers upload, printing and operation logs. cancel and
 * payComplete follow the same load, check and save pattern: cancel removes the pays for one
 * subject code, and payComplete manually finishes an order whose unpaid amount is already zero.
 * pay and payComplete hold a per-bill lock from LockUtil and release it in finally. Saving also
 * stamps batch numbers on pays, updates the table for paid meal orders and schedules a websocket
 * push.
 */
package com.cylatia.localserver.service.pay.extension;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordProcessorContext;
import com.cylatia.localserver.biz.common.common.operator.processor.OperateRecordProcessor;
import com.cylatia.localserver.biz.common.constants.OperateLogStageConstants;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.domain.service.OrderDomainService;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.request.pay.PayCompleteRequest;
import com.cylatia.localserver.order.request.pay.PayRequest;
import com.cylatia.localserver.order.request.pay.voucherKey.VoucherKeyPayRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.service.order.common.PaymentFollowUpService;
import com.cylatia.localserver.service.order.common.SettlementTicketBeforePostProcessorService;
import com.cylatia.localserver.service.pay.PayInterface;
import com.cylatia.localserver.service.table.TableService;
import com.cylatia.localserver.table.service.NotifyAppletService;
import com.cylatia.localserver.vo.PayCancelResponse;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Subclasses must supply orderPayment and setPaySubject, and may override the protected checks,
 * the cancel logic and getPayAmount; T narrows the request type to one kind of payment.
 */
@Slf4j
public abstract class BasePayService<T extends PayRequest> implements PayInterface<T> {

    /**
     * These collaborators are looked up once, when the service instance is created, not on each
     * call, so every request handled by one instance shares them.
     */
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    TableService tableService = PosContext.getBean(TableService.class);
    protected OrderDomainService orderDomainService = PosContext.getBean(OrderDomainService.class);
    PaymentFollowUpService followUpService = PosContext.getBean(PaymentFollowUpService.class);
    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
    private final SettlementTicketBeforePostProcessorService settlementTicketBeforePostProcessorService = PosContext.getBean(SettlementTicketBeforePostProcessorService.class);
    NotifyAppletService notifyAppletService = PosContext.getBean(NotifyAppletService.class);

    @Override
    public PayResponse pay(T request) throws Exception {
        PayResponse payResponse;
        try {
            // Locking on the bill number serialises pay and payComplete for the same bill; the
            // finally block releases the lock even when a check or the payment throws.
            LockUtil.lock(request.getBillNo());
            // 查订单
            OrderMasterDO omdo = orderDomainService.getOrderMasterDO(request.getBillNo());
            // Rejects orders with nothing left to pay before any subject lookup or payment work
            // happens.
            checkUnpaidAmount(omdo);
            if (StringUtils.isNotBlank(request.getTableCode())) {
                TableInfo tableInfo = tableInfoDao.getByTableCode(request.getTableCode());
                // For a table in a union group whose current order key differs from its original
                // order number, the order takes the original number, so pays built afterwards copy
                // it through buildOrderPay.
                if (tableInfo != null && StringUtils.isNotBlank(tableInfo.getUnionTableGroupName()) && !tableInfo.getOrderKey().equals(tableInfo.getOriginalOrderNo())) {
                    omdo.setOriginalOrderNo(tableInfo.getOriginalOrderNo());
                }
            }
            // The order of the steps that follow matters: setPaySubject fills the request's
            // subject, which is read again for logging; autoCheckout runs before the save so that
            // any completed checkout is persisted in the same transaction.
            checkOrderPay(omdo);

            // 设置支付科目
            this.setPaySubject(request);

            // 执行支付逻辑
            payResponse = this.orderPayment(request, omdo);
            // 完单
            this.autoCheckout(omdo, request.getPaySubjectGroupCode());
            // 保存订单
            LocalServerTransactionManager.execTransaction(() -> {
                        // Uses this.saveOrder, not the domain service directly, so pays get the
                        // batch number, paid meal tables are updated and the completion push is
                        // scheduled.
                        this.saveOrder(omdo);
                        return null;
                    }
            );
            // 操作日志 自动开箱
            OperateRecordProcessor operateRecordProcessor = OperateRecordProcessorContext.getProcessor();
            // print is called after the save, so the background upload and the settlement ticket
            // see the persisted order.
            print(request, omdo);
            // The operation log is written only when a processor is available from
            // OperateRecordProcessorContext; otherwise this step is skipped silently.
            if (operateRecordProcessor != null) {
                OrgPaySubject paySubject = request.getPaySubject();
                if (paySubject != null) {
                    // One auto-open-box stage is logged per subject: the request's own subject if
                    // it is set, otherwise one stage per sub-item of a voucher key request.
                    operateRecordProcessor.saveStage(OperateLogStageConstants.AUTO_OPEN_BOX,
                            request.getBillNo(),
                            request.getActionBy(),
                            request.getBillNo(),
                            paySubject.getPaySubjectName());
                } else if (request instanceof VoucherKeyPayRequest) {
                    VoucherKeyPayRequest voucherKeyPayRequest = (VoucherKeyPayRequest) request;
                    voucherKeyPayRequest.getSubList().forEach(
                            voucherKeyPaySubInfo -> operateRecordProcessor.saveStage(OperateLogStageConstants.AUTO_OPEN_BOX,
                                    request.getBillNo(),
                                    request.getActionBy(),
                                    request.getBillNo(),
                                    voucherKeyPaySubInfo.getPaySubject().getPaySubjectName()));
                }
            }
            // Both values reflect the order after autoCheckout, so the flag is 1 only when the
            // order ended fully paid.
            payResponse.setUnpaidAmount(omdo.getUnpaidAmount());
            payResponse.setAfterPayAutoFinishCheckout(omdo.isPayed() ? 1 : 0);
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
        return payResponse;
    }

    /**
     * Unlike pay, this takes no bill lock. It also calls the domain saveOrder directly, so no
     * batch stamping, table update or websocket push happens on cancel.
     */
    @Override
    public PayCancelResponse cancel(PayCancelRequest request) throws Exception {
        // 查订单
        OrderMasterDO omdo = orderDomainService.getOrderMasterDO(request.getBillNo());
        checkOrderPay(omdo);
        // 取消支付
        PayCancelResponse response = LocalServerTransactionManager.execTransaction(() -> {
            PayCancelResponse payCancelResponse = cancelPay(request, omdo);
            orderDomainService.saveOrder(omdo);
            return payCancelResponse;
        });

        // The upload runs on a separate pool after the transaction returns; a failure is only
        // logged and never changes the cancel response.
        ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
            try {
                UploadOrderDto uploadOrderDto = new UploadOrderDto();
                uploadOrderDto.setOrderNoListAll(Collections.singletonList(omdo.getOrderNo()));
                uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
            } catch (Exception e) {
                log.error("订单上传失败.orderNo={}", omdo.getOrderNo(), e);
            }
        });
        return response;
    }

    @Override
    public void payComplete(PayCompleteRequest request) throws Exception {
        String billNo = request.getBillNo();
        try {
            LockUtil.lock(billNo);
            OrderMasterDO omdo = orderDomainService.getOrderMasterDO(billNo);
            // 非零实收的0额订单不允许手动收款
            if (omdo.getOrderTotalAmount().signum() == 0 && (
                    omdo.getActualReceiptAmount().compareTo(BigDecimal.ZERO) != 0
                            || omdo.getOrderDiscountAmount().compareTo(BigDecimal.ZERO) != 0
                            || omdo.getPayDiscountAmount().compareTo(BigDecimal.ZERO) != 0)) {
                // Reached for a zero-total order that still carries any receipt or discount; for
                // example, total 0 with an actual receipt of 5 is rejected.
                throw new BusinessException("0101010950");
            }
            // Any non-zero remainder is refused, so both underpaid and overpaid orders are
            // rejected here.
            if (omdo.getUnpaidAmount().compareTo(BigDecimal.ZERO) != 0) {
                throw new BusinessException("0101010929");
            }
            // The operator is recorded only if this check marks the order as paid.
            omdo.checkPayComplete(true);
            if (omdo.isPayed()) {
                omdo.setOperatorId(RequestContext.getUser().getAccountId());
                omdo.setOperatorName(RequestContext.getUser().getUserName());
            }
            LocalServerTransactionManager.execTransaction(() -> {
                this.saveOrder(omdo);
                return null;
            });

            // 计算会员消费获得积分数
            log.info("会员消费算积分.orderNo={}", omdo.getOrderNo());
            // Points are calculated after the save transaction commits, so the calculation is
            // outside the transaction.
            followUpService.calculateObtainedPoint(omdo);

            this.print(request, omdo);
        } finally {
            LockUtil.unlock(billNo);
        }
    }

    // ----------------------------------protected需要子类实现的方法----------------------------------------- //

    protected abstract PayResponse orderPayment(T request, OrderMasterDO omdo) throws Exception;

    protected abstract void setPaySubject(T request) throws Exception;

    /**
     * Blocks a new pay or cancel while any existing pay is still in PAYMENT status.
     */
    protected void checkOrderPay(OrderMasterDO omdo) {
        if (omdo.getPayList().stream().anyMatch(orderPay -> PayStatusEnum.PAYMENT.getCode().equals(orderPay.getPayStatus())))
            throw new BusinessException("0101010910");
    }

    /**
     * 取消支付，返回支付状态
     *
     * @param request
     * @param omdo
     * @throws Exception
     */
    protected PayCancelResponse cancelPay(PayCancelRequest request, OrderMasterDO omdo) throws Exception {
        // Subject codes are matched ignoring case, and every matching pay is cancelled; the
        // returned status is PAID whether or not anything matched.
        List<OrderPay> collect = omdo.getPayList().stream()
                .filter(orderPay -> request.getPaySubjectCode().equalsIgnoreCase(orderPay.getPaySubjectCode()))
                .collect(Collectors.toList());
        for (OrderPay orderPay : collect) {
            omdo.cancelPay(orderPay);
        }
        return new PayCancelResponse(PayStatus.PAID.getCode());
    }

    /**
     * 走打印流程
     *
     * @param request
     * @param omdo
     */
    protected void print(BaseRequest request, OrderMasterDO omdo) {
        // The upload is skipped only for orders that are both OUT pass and already paid;
        // needUpload is set to 1 only when the order is paid.
        if (!OrderPassEnum.OUT.getCode().equals(omdo.getOrderPass()) || !omdo.isPayed()) {
            request.setActionBy(RequestContext.getUser().getUserName());
            ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
                try {
                    UploadOrderDto uploadOrderDto = new UploadOrderDto();
                    uploadOrderDto.setOrderNoListAll(Collections.singletonList(omdo.getOrderNo()));
                    uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                    uploadOrderDto.setNeedUpload(omdo.isPayed() ? 1 : 0);
                    uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
                } catch (Exception e) {
                    log.error("订单上传失败.orderNo={}", omdo.getOrderNo(), e);
                }
            });
        }
        // Settlement printing and the applet notification happen only once the order is fully
        // paid.
        if (!omdo.isPayed()) {
            return;
        }

        log.info("付款完成, 打印结账单. request={},orderNo={}", request, JSON.toJSONString(omdo.getOrderNo()));
        // 取支付header
        String reqHeaderStr = request != null && request.getReqHeader() != null
                ? BaseUtil.toJSONString(request.getReqHeader())
                : omdo.getPayList().get(omdo.getPayList().size() - 1).getReqHeader();
        // The header comes from the current request when it has one; otherwise the stored header
        // of the last pay in the list is reused.
        String orderNo = omdo.getOrderNo();
        String reqHeader = reqHeaderStr;

        //打印结算单
        ThreadPoolConfig.taskThreadPool.submit(() -> {
            // The settlement step and the applet notification share one try, so an exception in
            // the settlement step also skips the notification.
            try {
                //触发结算单
                settlementTicketBeforePostProcessorService.beforePosProcessor(request, orderNo, reqHeader);

                //支付后通知小程序
                notifyAppletService.posPayAfterNotifyApplet(omdo.getOrderNo(), omdo.getSaleInfo().getTableBrand(), 0);
            } catch (Exception e) {
                log.error("beforePosProcessor 执行异常. ", e);
            }
        });

    }

    protected void saveOrder(OrderMasterDO omdo) throws Exception {
        // The highest goods batch number across the details, or 0 if there are none, is stamped on
        // every pay; for details in batches 1, 3 and 2, every pay gets 3.
        Integer maxBatchNo = omdo.getDetailList().stream().map(OrderDetailDO::getGoodsBatchNo).max(Integer::compareTo).orElse(0);
        omdo.getPayList().forEach(orderPay -> orderPay.setGoodsBatchNo(maxBatchNo));
        orderDomainService.saveOrder(omdo);

        // Only meal orders that are fully paid release or update their table status.
        if (omdo.isPayed() && BizTypeEnum.MEAL.getCode().equals(omdo.getBizType())) {
            tableService.updateTableStatus(omdo.getSaleInfo().getTableId(), omdo.getOrderNo());
        }
        // The push reads the unpaid amount and the paid flag when it runs, one second later, not
        // at scheduling time.
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            // 1秒后推送支付完成结果
            WsServerManager.sendTopicMsg("tp_pay_complete", BaseUtil.toJSONString(PushMessage.createPayCompleteMessage(omdo.getOrderNo(), omdo.getUnpaidAmount(), omdo.isPayed() ? 1 : 0)));
        }, 1, TimeUnit.SECONDS);
    }

    protected void autoCheckout(OrderMasterDO omdo, String paySubjectGroupCode) throws Exception {
        // Zero-total orders that already have pays are left alone.
        if (omdo.getOrderTotalAmount().signum() == 0 && CollectionUtils.isNotEmpty(omdo.getPayList())) {
            return;
        }
        String autoCheckout = BizBaseUtil.getOrgParamValue(OrgParamEnum.AFTER_PAY_AUTO_FINISH_CHECKOUT.getCode());
        // The DCF pay method turns automatic completion off whatever the organisation parameter
        // says.
        if (!"0".equals(autoCheckout) && Objects.equals(omdo.getStatusInfo().getPayMethod(), PayMethodEnum.DCF.getCode())) {
            autoCheckout = "0";
        }
        // Completion runs when the parameter is "1", for fast-goods orders, or when the parameter
        // is "2" and the group code is scan card pay, ignoring case; with "2" and a cash group, a
        // meal order is not completed.
        if ("1".equals(autoCheckout) || BizTypeEnum.FAST_GOODS.getCode().equals(omdo.getBizType())
                || "2".equals(autoCheckout) && PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode()
                .equalsIgnoreCase(paySubjectGroupCode)) {
            omdo.checkPayComplete(false);
            if (omdo.isPayed()) {
                // 会员消费获得积分
                followUpService.calculateObtainedPoint(omdo);
            }
        }
    }

    /**
     * Builds a successful PAY record with every amount set to zero; callers must set the amounts
     * before adding it to the order.
     */
    protected OrderPay buildOrderPay(OrderMasterDO omdo, OrgPaySubject paySubject, HttpRequestHeader header) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        OrderPay orderPay = new OrderPay();
        orderPay.setPayId(UUIDUtils.getLongKey());
        orderPay.setGroupId(orgInfo.getGroupId());
        orderPay.setGroupName(orgInfo.getGroupName());
        orderPay.setOrgId(orgInfo.getOrgId());
        orderPay.setOrgName(orgInfo.getOrgName());
        orderPay.setOrderNo(omdo.getOrderNo());
        orderPay.setBillNo(omdo.getBillNo());
        // The pay index is the reverse-checkout count plus one, so an order never reversed gets
        // index 1.
        orderPay.setPayIndex(omdo.getStatusInfo().getRevCheckoutCount() + 1);
        orderPay.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());
        orderPay.setType(PayTypeEnum.PAY.getCode());
        orderPay.setOrderPass(OrderPassEnum.IN.getCode());
        orderPay.setPayBusinessNo(UUIDUtils.getPayBusinessNo(omdo.getOrderNo()));
        orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        // 设置收款科目信息
        orderPay.setPaySubjectRate(paySubject.getSubjectRate());
        orderPay.setPaySubjectGroupCode(paySubject.getPaySubjectGroupCode());
        orderPay.setPaySubjectGroupName(paySubject.getPaySubjectGroupName());
        orderPay.setPaySubjectCode(paySubject.getPaySubjectCode());
        orderPay.setPaySubjectName(paySubject.getPaySubjectName());
        orderPay.setPayMedia(0);
        // 设置是否计入实收等属性
        orderPay.setIsJoinReceived(paySubject.getIsJoinReceived());
        orderPay.setIsIncludeScore(paySubject.getIsIncludeScore());
        orderPay.setIsBilling(paySubject.getIsBilling());

        orderPay.setMemberCardId(omdo.getSaleInfo().getCardId() + "");
        orderPay.setMemberCardNo(omdo.getSaleInfo().getCardNo());
        orderPay.setCustomerId(omdo.getSaleInfo().getCustomerId());

        orderPay.setCashierId(RequestContext.getUser().getAccountId());
        orderPay.setCashierName(RequestContext.getUser().getLoginName());

        orderPay.setWorkDate(omdo.getWorkDate());
        orderPay.setOriginalOrderNo(omdo.getOriginalOrderNo());
        orderPay.setReqHeader(JSON.toJSONString(header));

        // Coupon fields start as empty strings rather than null.
        orderPay.setCouponInfo("");
        orderPay.setCouponCodes("");

        orderPay.setIsDel(YesNoEnum.NO.getCode());
        orderPay.setCreateTime(TimeUtil.currentDateTime());
        orderPay.setCreateBy(RequestContext.getUser().getUserName());

        orderPay.setPayAmount(BigDecimal.ZERO);
        orderPay.setPayDiscountAmount(BigDecimal.ZERO);
        orderPay.setActualReceiptAmount(BigDecimal.ZERO);
        orderPay.setOverAmount(BigDecimal.ZERO);
        return orderPay;
    }

    /**
     * Zero or negative unpaid amounts are both rejected with the same error.
     */
    protected void checkUnpaidAmount(OrderMasterDO omdo) {
        if (omdo.getUnpaidAmount().compareTo(BigDecimal.ZERO) <= 0) {
            throw new BusinessException("0101010614");
        }
    }

    /**
     * The default returns zero; subclasses that need a real amount override it.
     */
    protected BigDecimal getPayAmount(T request, OrderMasterDO omdo) {
        return BigDecimal.ZERO;
    }
}
