/*
 * Runs the follow-up work after a payment or its reversal: the table update for meal orders, bill
 * printing, order upload, member point and gift refunds, and recording the points a card earns as
 * an OrderGive row. printBill, asyncUploadOrder and pointAndGiftRefundHandler hand their work to
 * ThreadPoolConfig pools and return at once; failures there are only logged. In the refund task
 * the point refund runs before the gift refund on the same worker thread, and an exception from
 * the first skips the second. calculateObtainedPoint runs on the caller's thread.
 */
package com.cylatia.localserver.service.order.common;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.scrm.promotion.sdk.enums.GiveTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.member.CalrPointEntity;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.SceneEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderGive;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dto.MarketingOrderRefundDto;
import com.cylatia.localserver.member.dto.MemberOrderRefundDto;
import com.cylatia.localserver.member.dto.OrderPayDto;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.order.convert.OrderDomainConvert;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderGiveService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.promotion.service.PromotionCalrService;
import com.cylatia.localserver.service.table.TableService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class PaymentFollowUpService {
    private static final Logger log = LoggerFactory.getLogger(PaymentFollowUpService.class);
    /**
     * Each collaborator is fetched from PosContext once per instance, when the field is
     * initialised, so the context must be able to supply these beans before the service is
     * constructed.
     */
    TableService tableService = PosContext.getBean(TableService.class);
    SettlementTicketBeforePostProcessorService processorService = PosContext.getBean(SettlementTicketBeforePostProcessorService.class);
    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
    OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);
    PromotionCalrService promotionCalrService = PosContext.getBean(PromotionCalrService.class);
    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);
    OrderGiveService orderGiveService = PosContext.getBean(OrderGiveService.class);
    OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    /**
     * Used only for the first payment read in cancelPayReturnPoint; the second read in that method
     * goes through orderPayService.
     */
    OrderPayDao orderPayDao = OrderPayDao.getInstance();

    /**
     * Only the meal business type updates the table; any other code does nothing. Because the
     * comparison starts from the enum's code, a null businessType also does nothing.
     */
    public void updateTableStatus(Integer businessType, Long tableId, String orderNo) throws Exception {
        BizTypeEnum bizType = BizTypeEnum.MEAL;
        if (bizType.getCode().equals(businessType)) {
            this.tableService.updateTableStatus(tableId, orderNo);
        }
    }

    /**
     * Queues the pre-print processing on taskThreadPool and returns without waiting. The Future
     * from submit is dropped. The request header is turned into JSON inside the task, so it
     * reflects the request as it is when the task runs.
     */
    public void printBill(final BaseRequest request, final String orderNo) {
        ThreadPoolConfig.taskThreadPool.submit(() -> {
            try {
                this.processorService.beforePosProcessor(request, orderNo, JSON.toJSONString(request.getReqHeader()));
            } catch (Exception e) {
                log.error("通知打印服务异常. orderNo={},", orderNo, e);
            }
        });
    }

    /**
     * Uploads one order as ORDER_OP_DATA on the dedicated upload pool. The business date is read
     * when the task runs, not when it is queued. A failed upload is logged and not retried here.
     */
    public void asyncUploadOrder(final String orderNo) {
        ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
            try {
                log.info("PaymentFollowUp uploadOrder orderNo={}", orderNo);
                UploadOrderDto uploadOrderDto = new UploadOrderDto();
                uploadOrderDto.setOrderNoListAll(Collections.singletonList(orderNo));
                uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDto.setNeedUpload(YesNoEnum.YES.getCode());
                this.uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
            } catch (Exception e) {
                log.error("订单上传失败.orderNo={}", orderNo, e);
            }
        });
    }

    /**
     * Reads the sale record on the caller's thread and returns quietly when the bill has none. The
     * refund calls are queued only when there is a member: a non-empty customerId and a non-null,
     * non-zero cardId are both required.
     */
    public void pointAndGiftRefundHandler(String billNo) throws Exception {
        log.info("会员：支付撤销，退赠送积分及礼品，billNo：{}", billNo);
        final OrderSale orderSale = this.orderSaleService.getOrderSaleByBillNo(billNo);
        if (orderSale == null) {
            return;
        }
        String customerId = orderSale.getCustomerId();
        Long cardId = orderSale.getCardId();
        log.info("会员信息，customerId：{}，cardId：{}，cardNo：{}", new Object[]{customerId, cardId, orderSale.getCardNo()});
        if (!StringUtils.isEmpty(customerId) && cardId != null && cardId.longValue() != 0) {
            ThreadPoolConfig.taskThreadPool.execute(() -> {
                // MDC values belong to each thread, so the pool task sets its own trace id before
                // the refund calls write any logs.
                MDCUtils.putTraceId();
                try {
                    // Both calls share one try block: if the point refund throws, the gift refund
                    // is not attempted, and the error is only logged.
                    cancelPayReturnPoint(orderSale);
                    cancelPayReturnGift(orderSale);
                } catch (Exception e) {
                    log.error("会员：支付撤销，退赠送积分及礼品失败.billNo={}", billNo, e);
                }
            });
        }
    }

    @SneakyThrows
    private void cancelPayReturnPoint(OrderSale orderSale) {
        String billNo = orderSale.getBillNo();
        List<OrderPay> orderPayList = this.orderPayDao.getOrderPayList(billNo);
        if (CollectionUtils.isEmpty(orderPayList)) {
            return;
        }
        List<OrderPay> payList = orderPayList.stream()
                .filter(pay -> PayStatusEnum.SUCCESS.getCode().equals(pay.getPayStatus()))
                .collect(Collectors.toList());
        OrderMaster orderMaster = this.orderMasterService.getOrderMaster(billNo);
        if (orderMaster == null) {
            return;
        }
        OrderStatus orderStatusByBillNo = this.orderStatusService.getOrderStatusByBillNo(billNo);
        if (orderStatusByBillNo == null) {
            return;
        }
        // A count of zero means no reversed checkout is recorded for the bill, so no point refund
        // is sent.
        final Integer revCheckoutCount = orderStatusByBillNo.getRevCheckoutCount();
        if (revCheckoutCount.intValue() == 0) {
            return;
        }
        // Example: with revCheckoutCount 2, only successful PAY rows with payIndex 2 are kept;
        // successful payments with index 1 or 3 are left out.
        payList = payList.stream()
                .filter(p -> PayTypeEnum.PAY.getCode().equals(p.getType()) && revCheckoutCount.equals(p.getPayIndex()))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(payList)) {
            return;
        }
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        MemberOrderRefundDto memberOrderRefundDto = new MemberOrderRefundDto();
        memberOrderRefundDto.setGroupId(groupId);
        memberOrderRefundDto.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        memberOrderRefundDto.setOrgName(BizBaseUtil.getOrgInfo().getOrgName());
        memberOrderRefundDto.setCustomerId(orderSale.getCustomerId());
        memberOrderRefundDto.setCardId(orderSale.getCardId());
        memberOrderRefundDto.setCardNo(orderSale.getCardNo());
        // For applet orders paid by the XFK method, the external order number is sent as the
        // relation order number. All other orders send the local order number. cancelPayReturnGift
        // uses the same rule.
        memberOrderRefundDto.setRelationOrderNo((PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()) && PayMethodEnum.XFK.getCode().equals(orderStatusByBillNo.getPayMethod())) ? orderMaster.getExtOrderNo() : orderMaster.getOrderNo());
        List<OrderPay> orderPayList2 = this.orderPayService.getOrderPayList(billNo);
        // successful refunds recorded for the checkout after the reversed one
        List<OrderPay> payList2 = orderPayList2.stream()
                .filter(p -> PayTypeEnum.REFUND.getCode().equals(p.getType())
                        && PayStatusEnum.SUCCESS.getCode().equals(p.getPayStatus())
                        && p.getPayIndex().equals(revCheckoutCount + 1))
                .collect(Collectors.toList());
        // Successful refunds with index revCheckoutCount + 1 are added back onto the master's
        // totals. Example: orderTotalAmount 80 with refunds of 15 and 5 is sent as 100.
        // actualReceiptAmount adds only the actualReceiptAmount of refunds whose isJoinReceived
        // equals the YES code.
        if (CollectionUtils.isNotEmpty(payList2)) {
            Map<?, List<OrderPay>> payListMap = payList2.stream().collect(Collectors.groupingBy(OrderPay::getIsJoinReceived));
            BigDecimal addRefundAmount = payList2.stream().map(OrderPay::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            memberOrderRefundDto.setOrderTotalAmount(orderMaster.getOrderTotalAmount().add(addRefundAmount));
            BigDecimal addRefundAmount2 = payListMap.getOrDefault(YesNoEnum.YES.getCode(), new ArrayList<>()).stream()
                    .map(OrderPay::getActualReceiptAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            memberOrderRefundDto.setActualReceiptAmount(orderMaster.getActualReceiptAmount().add(addRefundAmount2));
        } else {
            memberOrderRefundDto.setOrderTotalAmount(orderMaster.getOrderTotalAmount());
            memberOrderRefundDto.setActualReceiptAmount(orderMaster.getActualReceiptAmount());
        }
        // The kept payment rows are turned into OrderPayDto objects by serialising them to JSON
        // text and reading that text back.
        memberOrderRefundDto.setPayEntityList(BaseUtil.toJavaBeanList(JSON.toJSONString(payList), OrderPayDto.class));
        memberOrderRefundDto.setUseSlave(false);
        JSONObject paramObj = (JSONObject) JSON.toJSON(memberOrderRefundDto);
        // groupId is put into this thread's MDC before the request is logged and sent; nothing in
        // this method removes it afterwards.
        MDC.put("groupId", String.valueOf(groupId));
        String refundPointUrl = CloudUrlInfo.Member.refundPointUrl;
        log.info("会员卡支付撤销：退积分的url：{}，请求参数：{}", refundPointUrl, BaseUtil.toJSONString(paramObj));
        // The response is only logged. Its content does not change what happens next; only an
        // exception from the call reaches the caller's catch.
        JSONObject resObj = HttpClientUtil.doPostWithHeader(refundPointUrl, paramObj);
        log.info("会员卡支付撤销：退积分返回结果：{}", BaseUtil.toJSONString(resObj));
    }

    @SneakyThrows
    private void cancelPayReturnGift(OrderSale orderSale) {
        String billNo = orderSale.getBillNo();
        OrderMaster orderMaster = this.orderMasterService.getOrderMaster(billNo);
        if (orderMaster == null) {
            return;
        }
        OrderStatus orderStatusByBillNo = this.orderStatusService.getOrderStatusByBillNo(billNo);
        if (orderStatusByBillNo == null) {
            return;
        }
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        MarketingOrderRefundDto dto = new MarketingOrderRefundDto();
        dto.setGroupId(groupId);
        dto.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        dto.setOrgName(BizBaseUtil.getOrgInfo().getOrgName());
        dto.setCustomerId(orderSale.getCustomerId());
        dto.setCardId(orderSale.getCardId());
        dto.setCardNo(orderSale.getCardNo());
        dto.setRelationOrderNo((PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()) && PayMethodEnum.XFK.getCode().equals(orderStatusByBillNo.getPayMethod())) ? orderMaster.getExtOrderNo() : orderMaster.getOrderNo());
        dto.setUseSlave(false);
        JSONObject paramObj = (JSONObject) JSON.toJSON(dto);
        MDC.put("groupId", String.valueOf(groupId));
        String refundGiftUrl = CloudUrlInfo.Member.refundGiftUrl;
        log.info("会员卡支付撤销：退礼品的url：{}，请求参数：{}", refundGiftUrl, BaseUtil.toJSONString(paramObj));
        // As with the point refund, the response is logged and nothing else is done with it.
        JSONObject resObj = HttpClientUtil.doPostWithHeader(refundGiftUrl, paramObj);
        log.info("会员卡支付撤销：退礼品返回结果：{}", BaseUtil.toJSONString(resObj));
    }

    /**
     * Computes the points the member card earns on this order. It keeps them in one POINT
     * OrderGive row, looked up by order number: the row is created if absent, updated if present,
     * and deleted when the result is zero or negative. A null result or a null point leaves any
     * existing row as it is. An order with no card id returns before the try block, so failures
     * before that check are thrown to the caller rather than logged.
     */
    public void calculateObtainedPoint(OrderMasterDO orderMasterDO) throws Exception {
        List<OrderPay> payList = orderMasterDO.getPayList();
        String billNo = orderMasterDO.getBillNo();
        // The sale info is converted to an OrderSale here only to read the card id.
        OrderSale orderSale = OrderDomainConvert.INSTANCE.toOrderSale(orderMasterDO.getSaleInfo());
        final Long cardId = orderSale.getCardId();
        if (cardId == null || cardId.longValue() == 0) {
            log.info("订单{}会员卡ID为空", orderMasterDO.getOrderNo());
            return;
        }
        try {
            BigDecimal getPoint;
            CardInfoVo cardBaseInfo = this.cardBaseService.getCardBaseInfo(cardId);
            Integer business = SceneEnum.convertToMemberScene(orderMasterDO.getBusinessType());
            List<OrderDetail> detailList = this.orderDetailService.getOrderDetailList(billNo);
            // Order details are re-read from storage by bill number. The payments come from the
            // domain object passed in and are not reloaded.
            CalrPointEntity calrPointEntity = this.promotionCalrService.calrGetPoint(detailList, payList, cardBaseInfo, business);
            log.info("订单{}会员卡积分计算结果：{}", orderMasterDO.getOrderNo(), JSON.toJSONString(calrPointEntity));
            // The point is assigned inside the condition, so getPoint is set whenever the method
            // gets past this check.
            if (calrPointEntity == null || (getPoint = calrPointEntity.getGetPoint()) == null) {
                return;
            }
            OrderGive orderGive = this.orderGiveService.getOrderGiveByOrderNo(orderMasterDO.getOrderNo());
            if (getPoint.compareTo(BigDecimal.ZERO) > 0) {
                Long now = TimeUtil.currentDateTime();
                // The same updater name and timestamp are used for the create and update fields of
                // a new row, and only the update fields of an existing one.
                String updateBy = RequestContext.getUser().getUserName();
                boolean isUpdate = true;
                // Group, org, order, pass and give-type fields, together with createTime and
                // createBy, are filled only when the row is new. An existing row keeps its stored
                // values for these fields.
                if (orderGive == null) {
                    isUpdate = false;
                    orderGive = new OrderGive();
                    OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                    orderGive.setGroupId(orgInfo.getGroupId());
                    orderGive.setGroupName(orgInfo.getGroupName());
                    orderGive.setOrgId(orgInfo.getOrgId());
                    orderGive.setOrgName(orgInfo.getOrgName());
                    orderGive.setOrderNo(orderMasterDO.getOrderNo());
                    orderGive.setBillNo(orderMasterDO.getBillNo());
                    orderGive.setOrderPass(OrderPassEnum.IN.getCode());
                    orderGive.setGiveType(GiveTypeEnum.POINT.getCode());
                    orderGive.setCreateTime(now);
                    orderGive.setCreateBy(updateBy);
                }
                // intValue drops the fraction, so 12.7 points is stored as a giveCount of 12.
                orderGive.setGiveCount(getPoint.intValue());
                orderGive.setGiveTargetId(cardBaseInfo.getCardNo());
                orderGive.setGiveTargetName(cardBaseInfo.getCustomerName());
                orderGive.setMemberCardId("" + cardBaseInfo.getCardId());
                orderGive.setMemberCardNo(cardBaseInfo.getCardNo());
                orderGive.setUpdateTime(now);
                orderGive.setUpdateBy(updateBy);
                if (isUpdate) {
                    this.orderGiveService.update(orderGive);
                    return;
                } else {
                    this.orderGiveService.create(orderGive);
                    return;
                }
            }
            // Reached only when the computed point is zero or negative. Any row already saved for
            // this order is removed, so no points remain recorded.
            if (orderGive != null) {
                this.orderGiveService.delete(orderGive);
            }
        } catch (Exception e) {
            // Only the exception message is logged, without the stack trace. The exception is not
            // rethrown, so the caller does not learn that the points were not saved.
            log.error("订单{}会员卡积分计算失败：{}", orderMasterDO.getOrderNo(), e.getMessage());
        }
    }
}
