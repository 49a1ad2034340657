/*
 * Charges a member card through a remote card service for one bill, records the result locally,
 * and can reverse such a charge. cardConsume locks the bill, runs the subclass checks and posts
 * the consume request. If the result is not yet successful, it polls the query endpoint every 2–4
 * seconds until it succeeds or times out. paySuccessHandler then writes the pay records, the
 * sale's card data and order completion in one transaction, prints the bill, pushes a pay-complete
 * message and uploads the order. cardConsumeRollback posts a reversal, cancels the related pays
 * and saves the order. Subclasses supply card type, URLs, request bodies and pay-record creation
 * through abstract hooks, and a shared JSONObject carries transOrderNo, transPayNo, cardInfo and
 * appletWebSocketPay between the steps.
 */
package com.cylatia.localserver.service.member;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.util.RoundingAmountUtil;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.vo.CardConsumeRefundVo;
import com.cylatia.localserver.biz.common.vo.CardConsumeVo;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.biz.common.vo.PaySubjectVo;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dto.applet.AppletOrderPayMessageData;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.order.convert.OrderDomainConvert;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.domain.service.OrderDomainService;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.enums.AbnormalTypeEnum;
import com.cylatia.localserver.order.enums.PayMediaEnum;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.service.order.common.PaymentFollowUpService;
import com.cylatia.localserver.service.order.wxApplet.AppletPreCheckService;
import com.cylatia.localserver.service.pay.NotifyPosLdService;
import com.cylatia.localserver.vo.PayCancelResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * T is the subclass's request type; the base flow reads the bill number and client type from it
 * only through getBillNo and getClientType.
 */
@Slf4j
public abstract class BaseCardTradeService<T extends BaseRequest> {

    /**
     * Polling limit in seconds for clients other than POS and dining table; getPayResult compares
     * elapsed whole seconds since the consume started against it, so such a request stops polling
     * once more than 300 s have passed.
     */
    final int maxTrySecond = 300;

    protected OrderDomainService orderDomainService;
    protected PaySubjectService paySubjectService;
    protected PaymentFollowUpService followUpService;
    protected UploadOrderDomainService uploadOrderDomainService;
    protected MemberCardService memberCardService;
    protected CardBaseService cardBaseService;
    protected CouponService couponService;
    protected NotifyPosLdService notifyPosLdService;
    protected AppletPreCheckService preCheckService;
    protected OrderDetailService orderDetailService;
    OrderMasterDao orderMasterDao;
    OrderStatusDao orderStatusDao;
    protected OrderPayService orderPayService;
    protected OrderSaleDao orderSaleDao;
    protected LocalCacheDao localCacheDao;
    AbnormalOrderService abnormalOrderService;

    // 构造方法，初始化各个服务类
    public BaseCardTradeService() {
        // Beans are looked up from PosContext when an instance is constructed, so a subclass may
        // only be instantiated once that context can supply them; the three DAOs come from their
        // own singletons instead.
        this.orderDomainService = PosContext.getBean(OrderDomainService.class);
        this.paySubjectService = PosContext.getBean(PaySubjectService.class);
        this.followUpService = PosContext.getBean(PaymentFollowUpService.class);
        this.uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
        this.memberCardService = PosContext.getBean(MemberCardService.class);
        this.cardBaseService = PosContext.getBean(CardBaseService.class);
        this.couponService = PosContext.getBean(CouponService.class);
        this.notifyPosLdService = PosContext.getBean(NotifyPosLdService.class);
        this.preCheckService = PosContext.getBean(AppletPreCheckService.class);
        this.orderDetailService = PosContext.getBean(OrderDetailService.class);
        this.orderMasterDao = OrderMasterDao.getInstance();
        this.orderStatusDao = OrderStatusDao.getInstance();
        this.orderPayService = PosContext.getBean(OrderPayService.class);
        this.orderSaleDao = OrderSaleDao.getInstance();
        this.localCacheDao = LocalCacheDao.getInstance();
        this.abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);
    }

    // 卡片消费方法
    public PayResponse cardConsume(T request) throws Exception {
        // params starts empty and collects transOrderNo, transPayNo and whatever validateCardInfo
        // adds; the same object is passed to every later step, including each polling round, so
        // queries use the same pay number as the consume.
        JSONObject params = new JSONObject();
        String billNo = getBillNo(request);
        try {
            // The bill lock is held for the whole consume, including polling and success handling,
            // and the finally block releases it on every exit path.
            LockUtil.lock(billNo);
            validateCardInfo(request, params);  // 验证卡信息
            OrderMasterDO orderMasterDO = orderDomainService.getOrderMasterDO(billNo);
            // Applet prepaid orders are sent to the card service under their external order
            // number, all others under the local order number.
            params.put("transOrderNo", orderMasterDO.isAppletPrepay() ? orderMasterDO.getExtOrderNo() : orderMasterDO.getOrderNo());
            // Fails when any existing pay on the order is still in PAYMENT status, so a second
            // consume cannot start while an earlier one is pending.
            paymentCheck(orderMasterDO);  // 检查支付状态
            paySubjectCheck(request);  // 检查支付科目
            // Generated once per consume; buildQueryResultParams and paySuccessHandler read it
            // back from params, and tryCreateOrderPay stores it as the business number of the rows
            // it creates.
            params.put("transPayNo", UUIDUtils.getPayBusinessNo(orderMasterDO.getOrderNo()));  // 生成支付业务号
            String url = getConsumeUrl();
            JSONObject reqParams = buildConsumeParams(request, orderMasterDO, params);  // 构建请求参数
            log.info("发送{}消费的url：{}，请求参数：{}", getCardType(), url, BaseUtil.toJSONString(reqParams));
            JSONObject response = HttpClientUtil.doPostWithHeader(url, reqParams);  // 发送请求
            log.info("{}消费请求返回结果：{}", getCardType(), BaseUtil.toJSONString(response));
            // A null response is not rejected here: convertResult turns it into an unsuccessful
            // result, which sends the flow into polling. An explicit success of false aborts with
            // the service's own code and message.
            if (response != null && !response.getBoolean("success")) {
                throw new BusinessException(response.getString("code"), response.getString("message"));
            }
            // Counter and start time are created once and shared by every polling round, so the
            // time limit covers the whole sequence rather than each query.
            AtomicInteger tryCount = new AtomicInteger(0);
            Long startTime = System.currentTimeMillis();
            CardConsumeVo vo = convertResult(response);  // 转换结果
            log.info("[cardConsume]request={}", request);
            return paymentHandler(request, vo, params, tryCount, startTime);  // 处理支付
        } catch (BusinessException ex) {
            log.error("{}--->errorCode：{}，errorMsg：{}", getCardType(), ex.getCode(), ex.getMsg());
            // For this one error code the method polls for the outcome instead of failing and then
            // returns null whatever the poll produced; a timeout thrown by the poll escapes from
            // this catch block unchanged.
            if ("0101010034".equals(ex.getCode())) {
                queryPayResult(request, params);
                return null;
            }
            // Other business errors are rethrown as a new exception with the same code; exceptions
            // of other types pass straight through to the caller.
            throw new BusinessException(ex.getCode(), ex.getMessage());
        } finally {
            LockUtil.unlock(billNo);
        }
    }

    // 卡片消费回滚方法
    public PayCancelResponse cardConsumeRollback(PayCancelRequest request) throws Exception {
        // The bill lock covers the lookup, the remote reversal and the local save, and is released
        // in finally.
        String billNo = request.getBillNo();
        try {
            LockUtil.lock(billNo);
            OrderMasterDO orderMasterDO = orderDomainService.getOrderMasterDO(billNo);
            OrderPay orderPay = getCancelPay(request, orderMasterDO);
            // When getCancelPay finds nothing, the PAID code is returned without contacting the
            // card service, the same code a completed reversal returns.
            if (orderPay == null) {
                return new PayCancelResponse(PayStatus.PAID.getCode());
            }
            // A pay still in PAYMENT status is not reversed remotely; the CREATED code is returned
            // instead.
            if (PayStatusEnum.PAYMENT.getCode().equals(orderPay.getPayStatus())) {
                return new PayCancelResponse(PayStatus.CREATED.getCode());
            }
            String billUseOperate = BizBaseUtil.getOrgParamValue(OrgParamEnum.SPECIFIC_USE_CASES.getCode());
            // A blank org parameter counts as 0; a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            int useOperate = StringUtils.isNotBlank(billUseOperate) ? Integer.parseInt(billUseOperate) : 0;
            // For DCF orders with this parameter set to 1, a pay whose goods batch differs from
            // the order's current batch is left alone and reported as PAID without any remote
            // call.
            if (PayMethodEnum.DCF.getCode().equals(orderMasterDO.getStatusInfo().getPayMethod())
                    && !orderPay.getGoodsBatchNo().equals(orderMasterDO.getGoodsBatchNo())
                    && useOperate == 1) {
                return new PayCancelResponse(PayStatus.PAID.getCode());
            }

            // Read before any pay is cancelled so the reversal reply can still be matched to
            // records with this business number afterwards.
            String payBusinessNo = orderPay.getPayBusinessNo();
            List<OrderPay> orderPays = getRelatedPayList(orderMasterDO, orderPay);
            String orderNo = orderMasterDO.getOrderNo();

            String url = getRollbackUrl();
            JSONObject reqParams = buildRollbackParams(orderMasterDO, orderPay);  // 构建回滚参数
            log.info("{}消费撤销的url：{}，请求参数：{}", getCardType(), url, BaseUtil.toJSONString(reqParams));
            JSONObject response = HttpClientUtil.doPostWithHeader(url, reqParams);
            log.info("{}消费撤销返回结果：{}", getCardType(), BaseUtil.toJSONString(response));
            // A null or empty reply fails the rollback before any local state is changed.
            if (response == null || response.isEmpty()) {
                throw new BusinessException("0101010009");
            }
            if (!response.getBoolean("success")) {
                String code = response.getString("code");
                String msg = response.getString("message");
                if (StringUtils.isNumeric(code)) {
                    throw new BusinessException(code, msg);
                }
                throw new BusinessException(msg, code);
            }

            // 处理回滚响应
            for (OrderPay pay : orderPays) {
                // Local cancellation happens only after the service confirmed the reversal, so a
                // failed remote call leaves every pay untouched.
                orderMasterDO.cancelPay(pay);
            }
            for (OrderPay pay : orderMasterDO.getPayList()) {
                // Only records with the original business number and type 2 get the raw reversal
                // reply stored in payExtend.
                if (payBusinessNo.equals(pay.getPayBusinessNo()) && pay.getType().intValue() == 2) {
                    pay.setPayExtend(response.toJSONString());
                }
            }

            // The sale's card transaction id and remark are overwritten with the reversal result,
            // and the order is saved in the same transaction, so both change together or neither
            // does.
            CardConsumeRefundVo vo = response.to(CardConsumeRefundVo.class);
            LocalServerTransactionManager.execTransaction(() -> {
                if (vo != null) {
                    OrderSale orderSale = OrderDomainConvert.INSTANCE.toOrderSale(orderMasterDO.getSaleInfo());
                    orderSale.setCardTransId(vo.getTransId());
                    orderSale.setCardTransAfterRemark(JSON.toJSONString(vo));
                    orderSaleDao.updateCardTransInfo(orderSale);
                }
                orderDomainService.saveOrder(orderMasterDO);
                return null;
            });

            // Upload is started only after the transaction has committed.
            followUpService.asyncUploadOrder(orderNo);
            return new PayCancelResponse(PayStatus.PAID.getCode());
        } finally {
            LockUtil.unlock(billNo);
        }
    }

    // 检查支付状态
    private void paymentCheck(OrderMasterDO omdo) {
        // A null or empty pay list passes; a single pay in PAYMENT status is enough to raise the
        // error.
        List<OrderPay> payList = omdo.getPayList();
        if (CollectionUtils.isNotEmpty(payList)) {
            boolean match = payList.stream().anyMatch(pay -> pay.getPayStatus() == PayStatusEnum.PAYMENT.getCode());
            if (match) {
                throw new BusinessException("0101010908");
            }
        }
    }

    // 处理支付
    protected PayResponse paymentHandler(T request, CardConsumeVo vo, JSONObject params, AtomicInteger tryCount, Long startTime) throws Exception {
        if (!vo.getSuccess()) {
            // nextInt(3) yields 0 to 2, so each wait before the next query is 2, 3 or 4 seconds.
            Thread.sleep((new Random().nextInt(3) + 2) * 1000);
            vo = getPayResult(request, params, tryCount, startTime);  // 查询支付结果
            log.info("[paymentHandler.fail]request={}", request);
            // Recurses until a query reports success or getPayResult throws on timeout; with at
            // least 2 s per round and a 300 s cap this stays around 150 nested calls at most.
            return paymentHandler(request, vo, params, tryCount, startTime);
        }
        // Only a successful result reaches the record-writing step.
        return paySuccessHandler(request, vo, params);  // 支付成功处理
    }

    // 查询支付结果
    public void queryPayResult(T request, JSONObject params) throws Exception {
        // Starts a fresh counter and timer, so the time limit is measured from this call, not from
        // the original consume.
        AtomicInteger tryCount = new AtomicInteger(0);
        Long startTime = System.currentTimeMillis();
        CardConsumeVo vo = getPayResult(request, params, tryCount, startTime);
        log.info("[queryPayResult]request={}", request);
        paymentHandler(request, vo, params, tryCount, startTime);
    }

    // 获取支付结果
    protected CardConsumeVo getPayResult(T request, JSONObject params, AtomicInteger tryCount, Long startTime) throws Exception {
        // Incremented before the timeout check, so attempts are numbered from 1 in the log.
        tryCount.getAndIncrement();
        // Elapsed time is truncated to whole seconds and the check is strictly greater, so with a
        // 30 s limit a query at 30.9 s still runs and one at 31 s throws.
        Long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        Integer clientType = getClientType(request);
        // POS and dining-table clients get 30 seconds; any other type, or a null client type, gets
        // maxTrySecond.
        int maxAttempts = clientType != null
                && (ClientTypeEnum.isPos(clientType) || ClientTypeEnum.DINING_TABLE.getType().equals(clientType)) ? 30 : maxTrySecond;
        if (elapsedTime > maxAttempts) {
            String errorMsg = MessagesProperties.getMessage("0101010923", new Object[]{maxAttempts, "秒"});
            log.info("{} 结束轮询！", errorMsg);
            throw new BusinessException("0101010923", errorMsg);
        }
        String info = "第" + tryCount.get() + "次查询" + getCardType() + "支付结果";
        JSONObject reqParams = buildQueryResultParams(request, params);
        String url = getQueryResultUrl();
        log.info("{}的url：{}，请求云端参数：{}", info, url, BaseUtil.toJSONString(reqParams));
        JSONObject response = null;
        try {
            // A failing request leaves response null, which convertResult reports as unsuccessful,
            // so network errors lead to another round instead of ending the poll.
            response = HttpClientUtil.doPostWithHeader(url, reqParams);
        } catch (Exception e) {
        }
        log.info("{}的返回结果：{}", info, JSONObject.toJSONString(response));
        return convertResult(response);
    }

    // 计算抹零金额
    protected BigDecimal calculateRoundingAmount(BigDecimal sumAmount, BigDecimal cardAmount) {
        // 没使用会员卡抹零为0
        if (cardAmount == null || cardAmount.compareTo(BigDecimal.ZERO) <= 0) {
            // The result is either zero or the gap between cardAmount and sumAmount; the checks
            // run in order and the first that applies returns zero.
            return BigDecimal.ZERO;
        }

        // 自动抹零时为0
        if (RoundingAmountUtil.isAutoRoundingAmount()) {
            return BigDecimal.ZERO;
        }

        // 支付方式不包含会员卡为0
        boolean exclude = RoundingAmountUtil.checkPaySubject(PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode());
        // When checkPaySubject returns false for the membership-card category, no rounding is
        // applied.
        if (!exclude) {
            return BigDecimal.ZERO;
        }

        // 抹零设置的倍率为0 直接返回为0 ，不需要进行下一步判断
        BigDecimal roundingAmount = RoundingAmountUtil.calcRoundingAmount(cardAmount);
        // The computed rounding amount is only a tolerance for the check below; the method never
        // returns it directly.
        if (roundingAmount.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }

        // 已付金额加抹零金额仍小于卡金额时，抹零为0
        if (sumAmount.add(roundingAmount).compareTo(cardAmount) < 0) {
            // Example: card amount 100.00, already paid 99.40, rounding step 1.00: 99.40 + 1.00 =
            // 100.40 is not below 100.00, so the method returns 100.00 - 99.40 = 0.60. With 98.00
            // paid, 99.00 < 100.00 and this zero is returned.
            return BigDecimal.ZERO;
        }

        // 抹零为卡金额减去已付金额
        return cardAmount.subtract(sumAmount);
    }

    // 初始化订单支付信息
    protected OrderPay initOrderPay(String reqHeader, OrderMasterDO omdo, OrgPaySubject orgPaySubject) {
        // Builds a base record, then marks it SUCCESS with all derived amounts zeroed; callers set
        // payAmount and adjust receipt or invoice amounts afterwards, as tryCreateOrderPay does.
        OrderPay orderPay = buildOrderPay(reqHeader, omdo, orgPaySubject);
        orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        orderPay.setOverAmount(BigDecimal.ZERO);
        orderPay.setPoint(BigDecimal.ZERO);
        orderPay.setInvoiceAmount(BigDecimal.ZERO);
        orderPay.setActualReceiptAmount(BigDecimal.ZERO);
        orderPay.setPayDiscountAmount(BigDecimal.ZERO);
        return orderPay;
    }

    // 构建订单支付信息
    private OrderPay buildOrderPay(String reqHeader, OrderMasterDO omdo, OrgPaySubject subject) {
        // Org, shift and cashier data come from BizBaseUtil and RequestContext, so a current user
        // must be present when a pay is built.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        OrderPay orderPay = new OrderPay();
        orderPay.setPayId(UUIDUtils.getLongKey());
        orderPay.setGroupId(orgInfo.getGroupId());
        orderPay.setGroupName(orgInfo.getGroupName());
        orderPay.setOrgId(orgInfo.getOrgId());
        orderPay.setOrgName(orgInfo.getOrgName());
        // With a null order, as tryCreateOrderPay passes, work date, order and bill numbers and
        // pay index stay unset for the caller to fill.
        if (omdo != null) {
            orderPay.setWorkDate(omdo.getWorkDate());
            orderPay.setOrderNo(omdo.getOrderNo());
            orderPay.setBillNo(omdo.getBillNo());
            // Pay index is one more than the order's reverse-checkout count.
            orderPay.setPayIndex(omdo.getStatusInfo().getRevCheckoutCount() + 1);
        }

        orderPay.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());
        orderPay.setType(PayTypeEnum.PAY.getCode());
        orderPay.setOrderPass(OrderPassEnum.IN.getCode());
        // A fresh business number is generated here; tryCreateOrderPay replaces it with the
        // consume's transPayNo.
        orderPay.setPayBusinessNo(UUIDUtils.getPayBusinessNo());
        // Starts in PAYMENT status; initOrderPay overrides it with SUCCESS.
        orderPay.setPayStatus(PayStatusEnum.PAYMENT.getCode());

        // Without a subject the rate, group and flags stay null; later checks treat a null
        // isJoinReceived or isBilling as not set.
        if (subject != null) {
            orderPay.setPaySubjectRate(subject.getSubjectRate());
            orderPay.setPaySubjectGroupCode(subject.getPaySubjectGroupCode());
            orderPay.setPaySubjectGroupName(subject.getPaySubjectGroupName());
            orderPay.setPaySubjectCode(subject.getPaySubjectCode());
            orderPay.setPaySubjectName(subject.getPaySubjectName());
            orderPay.setIsJoinReceived(subject.getIsJoinReceived());
            orderPay.setIsIncludeScore(subject.getIsIncludeScore());
            orderPay.setIsBilling(subject.getIsBilling());
        }

        orderPay.setPayMedia(PayMediaEnum.SM.getCode());
        orderPay.setCrmChannelId(1);
        orderPay.setPlatformSubsidy(BigDecimal.ZERO);
        orderPay.setCommercialSubsidy(BigDecimal.ZERO);
        orderPay.setIsDel(YesNoEnum.NO.getCode());
        orderPay.setCreateTime(TimeUtil.currentDateTime());
        orderPay.setCashierId(RequestContext.getUser().getAccountId());
        orderPay.setCashierName(RequestContext.getUser().getUserName());
        orderPay.setCreateBy(RequestContext.getUser().getUserName());
        orderPay.setReqHeader(reqHeader);
        orderPay.setCouponInfo("");
        orderPay.setCouponCodes("");
        return orderPay;
    }

    // 支付成功处理
    public PayResponse paySuccessHandler(T request, CardConsumeVo vo, JSONObject params) throws Exception {
        log.info("[paySuccessHandler]request={}", request);
        String billNo = getBillNo(request);
        try {
            // Waits for the same bill lock that cardConsume holds; if tryWaitLock returns false,
            // the handler aborts with PARAMS_ERROR before writing anything.
            if (!LockUtil.tryWaitLock(billNo)) {
                throw new BusinessException(ApiCode.PARAMS_ERROR, "订单【" + billNo + "】正在处理中，退出支付");
            }

            OrderStatus orderStatus = orderStatusDao.getOrderStatusByBillNo(billNo);
            // When the bill is already in ORDER_YJZ status, the consumed money is still recorded
            // as standalone pay rows flagged as a duplicate payment, the order itself is not
            // reprocessed, and null is returned.
            if (orderStatus != null && OrderStatusEnum.ORDER_YJZ.getCode().equals(orderStatus.getOrderStatus())) {
                log.warn("账单{}，状态已结账，生成支付记录", billNo);
                tryCreateOrderPay(orderStatus, params, vo);
                return null;
            }

            String transPayNo = params.getString("transPayNo");
            // A cached entry under appletMemberAssets plus the pay number causes its stored
            // message to be passed to the pre-check success handler before the order is loaded.
            String cacheStr = localCacheDao.get("appletMemberAssets:" + transPayNo);
            if (StringUtils.isNotBlank(cacheStr)) {
                AppletOrderPayMessageData appletOrderPayMessageData = BaseUtil.toJavaBean(cacheStr, AppletOrderPayMessageData.class);
                preCheckService.successHandler(appletOrderPayMessageData);
            }

            OrderMasterDO omdo = orderDomainService.getOrderMasterDO(billNo);
            // Rounding pay is added before the regular pay records, and unpaidAmount is read only
            // after both, so it reflects the rounding.
            createRoundingPay(request, omdo, vo, params);  // 创建抹零支付

            List<OrderPay> pays = payRecordHandler(request, omdo, vo, params);  // 处理支付记录
            BigDecimal unpaidAmount = omdo.getUnpaidAmount();
            String autoFinishAfPay = BizBaseUtil.getOrgParamValue(OrgParamEnum.AFTER_PAY_AUTO_FINISH_CHECKOUT.getCode());
            // A missing parameter counts as 1; DCF orders are then forced to 0 unless already 0.
            if (autoFinishAfPay == null) {
                autoFinishAfPay = "1";
            }
            if (!"0".equals(autoFinishAfPay) && Objects.equals(omdo.getStatusInfo().getPayMethod(), PayMethodEnum.DCF.getCode())) {
                autoFinishAfPay = "0";
            }
            Integer vipApplet = params.getInteger("appletWebSocketPay");
            boolean webSocketPay = vipApplet != null && vipApplet.intValue() == 1;
            // Completion needs nothing unpaid plus one of: bizType 1, auto finish set to 1, or a
            // websocket pay with auto finish not 0. Example: a DCF order with the parameter at 1
            // becomes 0, so only bizType 1 completes it here; a non-DCF order with no parameter
            // completes as soon as unpaid reaches zero.
            if ((omdo.getBizType().intValue() == 1
                    || "1".equals(autoFinishAfPay)
                    || (webSocketPay && !"0".equals(autoFinishAfPay)))
                    && unpaidAmount.signum() == 0) {
                omdo.checkPayComplete(false);
                followUpService.calculateObtainedPoint(omdo);
            }
            if (CollectionUtils.isNotEmpty(vo.getPays())) {
                // Pays are cleared so that list is not serialized into the sale's card remark
                // below.
                vo.setPays(Collections.emptyList());
            }
            // Websocket (self-service) payments are attributed to the takeout account id and a
            // fixed name; all others to the current user.
            Long accountId = webSocketPay ? BizConstants.TAKEOUT_ACCOUNT_ID : RequestContext.getUser().getAccountId();
            String accountName = webSocketPay ? "自助收银" : RequestContext.getUser().getUserName();
            boolean finalWebSocketPay = webSocketPay;
            LocalServerTransactionManager.execTransaction(() -> {
                if (accountId != null) {
                    omdo.setOperatorId(accountId);
                }
                omdo.setOperatorName(accountName);
                // 释放桌台
                if (omdo.isPayed()) {
                    // Table status is updated only once the order is fully paid.
                    followUpService.updateTableStatus(omdo.getBizType(), omdo.getSaleInfo().getTableId(), omdo.getOrderNo());
                }
                // 礼品卡直接保存订单
                if ("礼品卡".equals(getCardType())) {
                    orderDomainService.saveOrder(omdo);
                } else {

                    // The card transaction id and the serialized result go onto the sale record;
                    // websocket pays also copy member details from the cardInfo entry of params
                    // and use a separate update.
                    OrderSale orderSale = OrderDomainConvert.INSTANCE.toOrderSale(omdo.getSaleInfo());
                    orderSale.setCardTransId(vo.getTransId());
                    orderSale.setCardTransAfterRemark(JSONObject.toJSONString(vo));
                    // 自助收银时同步会员信息
                    if (finalWebSocketPay) {
                        CardInfoVo cardInfo = params.getObject("cardInfo", CardInfoVo.class);
                        updateMemberInfo(cardInfo, orderSale);
                        orderSaleDao.updateWebSocketPay(orderSale);
                    } else {
                        orderSaleDao.updateCardTransInfo(orderSale);
                    }
                    // Sum of the payAmount of the rows payRecordHandler returned; only DCF orders
                    // use it, handing the save to appletMultiPayHandler instead of saveOrder.
                    BigDecimal multiPayAmount = pays.stream().map(OrderPay::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
                    if (PayMethodEnum.DCF.getCode().equals(omdo.getStatusInfo().getPayMethod())) {
                        appletMultiPayHandler(omdo, params, multiPayAmount);
                    } else {
                        orderDomainService.saveOrder(omdo);
                    }
                }
                return null;
            });

            // Printing, the push message and the upload all run after the transaction has
            // committed.
            if (omdo.isPayed()) {
                //支付完成后打印结账单
                log.info("打印结账单. request={}", request);
                followUpService.printBill(request, omdo.getOrderNo());
            }
            // The pay-complete topic message is sent 500 ms later on the scheduled pool and reads
            // the order's unpaid amount and paid flag at send time.
            ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
                WsServerManager.sendTopicMsg("tp_pay_complete", BaseUtil.toJSONString(
                        PushMessage.createPayCompleteMessage(omdo.getOrderNo(), omdo.getUnpaidAmount(), omdo.isPayed() ? 1 : 0)));
            }, 500, TimeUnit.MILLISECONDS);
            followUpService.asyncUploadOrder(omdo.getOrderNo());
            PayResponse payResponse = new PayResponse();
            payResponse.setUnpaidAmount(omdo.getUnpaidAmount());
            // 1 when the order ended fully paid, otherwise 0.
            payResponse.setAfterPayAutoFinishCheckout(omdo.isPayed() ? 1 : 0);
            return payResponse;
        } finally {
            LockUtil.unlock(billNo);
        }
    }

    // 更新会员信息
    private void updateMemberInfo(CardInfoVo cardInfo, OrderSale orderSale) {
        // A null cardInfo leaves the sale unchanged; otherwise each field is copied only when
        // present, except member name (blank when absent) and country code (+86 when absent).
        if (cardInfo == null) {
            return;
        }
        if (null != cardInfo.getCardId()) {
            orderSale.setCardId(cardInfo.getCardId());
        }
        if (StringUtils.isNotEmpty(cardInfo.getCardNo())) {
            orderSale.setCardNo(cardInfo.getCardNo());
        }
        if (null != cardInfo.getCustomerId()) {
            orderSale.setCustomerId(cardInfo.getCustomerId() + "");
        }
        orderSale.setMemberName(StringUtils.isNotEmpty(cardInfo.getCustomerName()) ? cardInfo.getCustomerName() : "");
        orderSale.setCountryCode(StringUtils.isNotEmpty(cardInfo.getCountryCode()) ? cardInfo.getCountryCode() : "+86");
        if (StringUtils.isNotEmpty(cardInfo.getCustomerPhone())) {
            orderSale.setMemberPhone(cardInfo.getCustomerPhone());
        }

        if (null != cardInfo.getCardSchemeId()) {
            orderSale.setCardSchemeId(cardInfo.getCardSchemeId());
        }
        if (StringUtils.isNotEmpty(cardInfo.getCardSchemeName())) {
            orderSale.setCardSchemeName(cardInfo.getCardSchemeName());
        }
        if (null != cardInfo.getCardLevelId()) {
            orderSale.setCardLevelId(cardInfo.getCardLevelId());
        }
        if (StringUtils.isNotEmpty(cardInfo.getCardLevelName())) {
            orderSale.setCardLevelName(cardInfo.getCardLevelName());
        }
    }

    // 转换结果
    protected CardConsumeVo convertResult(JSONObject response) {
        // 解决空指针问题
        Boolean success = false;

        // A null response, including the one a failed query leaves behind, yields a result with
        // success false and no subjects.
        if (response == null) {
            CardConsumeVo cardConsumeVo = new CardConsumeVo();
            cardConsumeVo.setSuccess(success);
            return cardConsumeVo;
        }
        // A response without pay subjects counts as unsuccessful even if it reports success, so
        // polling continues until subjects appear.
        CardConsumeVo vo = response.to(CardConsumeVo.class);
        // 无支付科目视为未成功
        if (CollectionUtils.isEmpty(vo.getPaySubjectVos())) {
            vo.setSuccess(success);
        }
        return vo;
    }

    // 尝试创建订单支付
    private void tryCreateOrderPay(OrderStatus orderStatus, JSONObject params, CardConsumeVo payResult) throws Exception {
        // Nothing is recorded when the result carries no pay subjects.
        if (CollectionUtils.isEmpty(payResult.getPaySubjectVos())) {
            return;
        }
        // Pays are cleared so they are not included when payResult is serialized into each row's
        // payExtend.
        payResult.setPays(Collections.emptyList());
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(orderStatus.getBillNo());
        String transPayNo = params.getString("transPayNo");
        CardInfoVo cardInfo = params.getObject("cardInfo", CardInfoVo.class);
        List<OrderPay> pays = new ArrayList<>();
        for (PaySubjectVo vo : payResult.getPaySubjectVos()) {
            OrgPaySubject orgPaySubject = paySubjectService.getSubject(vo.getPaySubjectCode());
            BigDecimal payAmount = vo.getPayAmount();
            // Subjects with a zero or negative amount are skipped.
            if (payAmount.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            OrderPay pay = initOrderPay(null, null, orgPaySubject);
            pay.setBillNo(orderStatus.getBillNo());
            pay.setOrderNo(orderStatus.getOrderNo());
            pay.setPayIndex(orderStatus.getRevCheckoutCount() + 1);
            pay.setWorkDate(orderMaster.getWorkDate());
            // Every row gets the consume's transPayNo and the card service's transId, linking it
            // to the original request.
            pay.setPayBusinessNo(transPayNo);
            pay.setPayOrderNo(payResult.getTransId());
            pay.setPayAmount(payAmount);

            // Actual receipt equals the pay amount only for subjects joined into received amount;
            // invoice amount is set only when isBilling is 1 and otherwise stays zero from
            // initOrderPay.
            Integer isJoinReceived = pay.getIsJoinReceived();
            if (isJoinReceived != null && isJoinReceived.intValue() == 1) {
                pay.setActualReceiptAmount(payAmount);
            } else {
                pay.setActualReceiptAmount(BigDecimal.ZERO);
            }

            Integer isBilling = pay.getIsBilling();
            if (isBilling != null && isBilling.intValue() == 1) {
                pay.setInvoiceAmount(payAmount);
            }

            // Card and customer fields come from the cardInfo entry of params.
            pay.setMemberCardId(cardInfo.getCardId() + "");
            pay.setMemberCardNo(cardInfo.getCardNo());
            pay.setTrdPlatform(cardInfo.getTrdPlatform());
            pay.setCustomerId(cardInfo.getCustomerId() + "");
            pay.setPayExtend(JSONObject.toJSONString(payResult));
            pays.add(pay);

            // Joined pays add to the master's actual receipt and pay discount (zero here); others
            // add their amount to order discount. Example: subjects of 30 joined and 20 not joined
            // raise actual receipt by 30 and order discount by 20.
            if (YesNoEnum.YES.getCode().equals(pay.getIsJoinReceived())) {
                orderMaster.setActualReceiptAmount(orderMaster.getActualReceiptAmount().add(pay.getActualReceiptAmount()));
                orderMaster.setPayDiscountAmount(orderMaster.getPayDiscountAmount().add(pay.getPayDiscountAmount()));
            } else {
                orderMaster.setOrderDiscountAmount(orderMaster.getOrderDiscountAmount().add(pay.getPayAmount()));
            }
        }

        // The master update, the pay rows and a DUPLICATE_PAY abnormal-order record are written in
        // one transaction, and only when at least one row was built.
        if (CollectionUtils.isNotEmpty(pays)) {
            LocalServerTransactionManager.execTransaction(() -> {
                orderMasterDao.updateByPromotion(orderMaster);
                orderPayService.batchCreate(pays);
                abnormalOrderService.create(orderMaster, BizBaseUtil.getPosInfo().getDeviceInfo(), AbnormalTypeEnum.DUPLICATE_PAY.getCode());
                return null;
            });
        }
    }

    /**
     * 获取卡类型
     */
    protected abstract String getCardType();

    /**
     * 获取账单号
     */
    protected abstract String getBillNo(T request);

    /**
     * 获取请求客户端类型，收银机和桌台类型轮询时间为30秒
     */
    protected abstract Integer getClientType(T request);

    /**
     * 验证卡信息
     */
    protected abstract void validateCardInfo(T request, JSONObject params) throws BusinessException;

    /**
     * 验证支付科目
     */
    protected abstract void paySubjectCheck(T request) throws Exception;

    /**
     * 获取消费url
     */
    protected abstract String getConsumeUrl();

    /**
     * 构建消费参数
     */
    protected abstract JSONObject buildConsumeParams(T request, OrderMasterDO omdo, JSONObject params) throws Exception;

    /**
     * 构建查询结果请求参数
     */
    protected abstract JSONObject buildQueryResultParams(T request, JSONObject params);

    /**
     * 获取查询结果的url
     */
    protected abstract String getQueryResultUrl();

    /**
     * 创建应收抹零支付
     */
    protected abstract void createRoundingPay(T request, OrderMasterDO omdo, CardConsumeVo vo, JSONObject params) throws Exception;

    /**
     * 小程序收银处理
     */
    protected abstract void appletMultiPayHandler(OrderMasterDO omdo, JSONObject params, BigDecimal multiPayAmount) throws Exception;

    /**
     * 保存支付记录
     */
    protected abstract List<OrderPay> payRecordHandler(T request, OrderMasterDO omdo, CardConsumeVo vo, JSONObject params) throws Exception;

    /**
     * 获取消费撤销的url
     */
    protected abstract String getRollbackUrl();

    /**
     * 获取待撤销的支付记录
     */
    protected abstract OrderPay getCancelPay(PayCancelRequest request, OrderMasterDO omdo);

    /**
     * 构建撤销参数
     */
    protected abstract JSONObject buildRollbackParams(OrderMasterDO omdo, OrderPay orderPay);

    /**
     * 根据账单号信息获取关联支付列表
     */
    protected abstract List<OrderPay> getRelatedPayList(OrderMasterDO omdo, OrderPay orderPay);
}
