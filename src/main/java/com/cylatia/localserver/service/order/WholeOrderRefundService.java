/*
 * Reverses a whole order on the point-of-sale server. It loads the original order, restoring it
 * from backup if it is only there, and reverses its online payments through cloud endpoints. It
 * then writes a mirrored refund order with new order and bill numbers, prints tickets, and hands
 * the cloud upload, invoice reversal and order-center update to thread pools. refund drives the
 * sequence: getOrderInfo fills an OrderInfo that refundOnlinePay and createRefundOrderInfo read,
 * and createRefundOrderInfo returns a second OrderInfo for the new refund order, which printing
 * and stock handling use. The first qualifying payment is reversed before any refund rows are
 * written; the remaining payments are reversed on a background thread.
 */
package com.cylatia.localserver.service.order;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.GenerateNoUtils;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.SerialNumPrefixTagEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.bizdao.OrderHoldConsumeDao;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.dao.po.OrderDelivery;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderHoldConsume;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPackageDetail;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dto.MarketingOrderRefundDto;
import com.cylatia.localserver.member.dto.MemberOrderRefundDto;
import com.cylatia.localserver.member.dto.OrderPayDto;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.member.vo.MemberInfoVo;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.InvoiceStatusEnum;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.enums.PartRefundTypeEnum;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.enums.RefundBillTypeEnum;
import com.cylatia.localserver.order.enums.RefundFoodOptTypeEnum;
import com.cylatia.localserver.order.request.groupBuying.CertificateCancelDto;
import com.cylatia.localserver.order.request.pay.dto.HoldConsumeRefundDto;
import com.cylatia.localserver.order.request.pay.dto.ScanCardRefundDto;
import com.cylatia.localserver.order.service.OrderDetailPromotionService;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPackageDetailService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderRefundService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.order.service.practice.OrderDetailPracticeService;
import com.cylatia.localserver.order.vo.pay.PayTransVo;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.request.CashPledgeCancelRequest;
import com.cylatia.localserver.request.CashPledgeUseRequest;
import com.cylatia.localserver.request.WholeOrderRefundRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeRecordService;
import com.cylatia.localserver.service.cashPledge.offline.CashPledgeCashService;
import com.cylatia.localserver.service.cashPledge.selector.CashPledgePaySelector;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;
import com.cylatia.localserver.soldout.request.SoldOutStockHandleDto;
import com.cylatia.localserver.soldout.service.biz.SoldOutStockOrderService;
import com.cylatia.localserver.soldout.service.sync.SoldOutSyncCloudHandler;
import com.cylatia.localserver.takeout.constants.TakeoutConstants;
import com.cylatia.localserver.takeout.mqtt.TakeoutCallOrderCenterService;
import com.cylatia.localserver.takeout.request.CancelDeliveryOrderRequest;
import com.cylatia.localserver.takeout.service.delivery.CancelDeliveryOrderService;
import com.cylatia.localserver.takeout.service.takeout.OrderDeliveryService;
import com.cylatia.localserver.takeout.service.takeout.PrintTakeoutOrderService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Collaborators are looked up through PosContext.getBean, or the two DAO getInstance calls, while
 * the fields are initialised. The application context must therefore be ready before an instance
 * is created, and every instance holds its own references.
 */
public class WholeOrderRefundService {

    private static final Logger log = LoggerFactory.getLogger(WholeOrderRefundService.class);

    private final UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
    private final OrderDataBakService orderDataBakService = PosContext.getBean(OrderDataBakService.class);
    private final CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);
    private final PrintService printService = PosContext.getBean(PrintService.class);
    private final TakeoutCallOrderCenterService takeoutCallOrderCenterService = PosContext.getBean(TakeoutCallOrderCenterService.class);
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);
    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);
    private final OrderRefundService orderRefundService = PosContext.getBean(OrderRefundService.class);
    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    private final OrderDetailPromotionService orderDetailPromotionService = PosContext.getBean(OrderDetailPromotionService.class);
    private final OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);
    private final OrderDetailPracticeService orderDetailPracticeService = PosContext.getBean(OrderDetailPracticeService.class);
    private final OrderDeliveryService orderDeliveryService = PosContext.getBean(OrderDeliveryService.class);
    private final OrderPackageDetailService orderPackageDetailService = PosContext.getBean(OrderPackageDetailService.class);
    private final SoldOutStockOrderService soldOutStockOrderService = PosContext.getBean(SoldOutStockOrderService.class);
    private final SoldOutSyncCloudHandler soldOutSyncCloudHandler = PosContext.getBean(SoldOutSyncCloudHandler.class);
    /**
     * These two DAOs come from their own getInstance methods rather than PosContext; the
     * hold-consume DAO is read by getHoldConsume, and the cash pledge DAO is read by
     * refundCashPledge.
     */
    private final OrderHoldConsumeDao orderHoldConsumeDao = OrderHoldConsumeDao.getInstance();
    private final CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();
    private final CashPledgeCashService cashPledgeCashService = PosContext.getBean(CashPledgeCashService.class);
    private final CashPledgeRecordService cashPledgeRecordService = PosContext.getBean(CashPledgeRecordService.class);
    private final CashPledgePaySelector cashPledgePaySelector = PosContext.getBean(CashPledgePaySelector.class);
    private final OrderRefundPrintService orderRefundPrintService = PosContext.getBean(OrderRefundPrintService.class);
    private final PrintTakeoutOrderService printTakeoutOrderService = PosContext.getBean(PrintTakeoutOrderService.class);
    private final CancelDeliveryOrderService cancelDeliveryOrderService = PosContext.getBean(CancelDeliveryOrderService.class);
    private final OrderInvoiceService orderInvoiceService = PosContext.getBean(OrderInvoiceService.class);

    /**
     * Payment subject group codes that refundOnlinePay reverses through cloud calls. Payments in
     * any other group get no reversal call from that path; cash pledge payments are handled
     * separately in createRefundOrderInfo through refundCashPledge.
     */
    private static final List<String> REFUND_CATEGORY_CODES = Arrays.asList(
            PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode(),
            PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode(),
            PaySubjectCategoryEnum.TRIPARTITE_MEMBERSHIP_CARD.getCode(),
            PaySubjectCategoryEnum.VOUCHER.getCode(),
            PaySubjectCategoryEnum.POSTPONE_PAYMENT.getCode()
    );

    /**
     * Within the member card groups, only payments whose subject code is listed here are refunded.
     * The same list also selects which payments are deduplicated by trade serial number before
     * refunding, and it is checked again when the background path filters member card payments.
     */
    private static final List<String> REFUND_MEMBER_PAY_CODES = Arrays.asList(
            PaySubjectEnum.MEMBER_CASH_VALUE.getCode(),
            PaySubjectEnum.MEMBER_GIFT_VALUE.getCode(),
            PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode(),
            PaySubjectEnum.GIFT_CARD.getCode(),
            PaySubjectEnum.MEAL_SUBSIDY.getCode(),
            PaySubjectEnum.THIRD_MEMBER_CASH_VALUE.getCode(),
            PaySubjectEnum.THIRD_MEMBER_GIFT_VALUE.getCode()
    );

    /**
     * <ul>
     *     <li>1、获取订单信息</li>
     *     <li>2、退款线上支付方式</li>
     *     <li>3、创建退款单数据</li>
     *     <li>4、打印退菜单与结算小票</li>
     *     <li>5、异步上传订单、发票红冲、变更订单中心状态</li>
     * </ul>
     */
    public void refund(WholeOrderRefundRequest request) throws Exception {
        //1、获取订单信息
        OrderInfo refundOrderInfo = getOrderInfo(request.getBillNo());
        // refundOrderInfo describes the original order being refunded, despite its name; orderInfo
        // below describes the newly created refund order. The lambdas at the end use both.
        OrderMaster orderMaster = refundOrderInfo.getOrderMaster();

        // Declared outside the try so the asynchronous tasks below can capture it. It is assigned
        // exactly once inside the try, and every failure there rethrows, so it is always set once
        // execution gets past the catch.
        OrderInfo orderInfo;

        // Any exception from the online reversal, refund-order creation, printing or stock
        // handling is logged and rethrown as a BusinessException carrying only its message. In
        // that case none of the upload, invoice or order-center tasks below are queued.
        try {
            // 退款线上支付方式
            refundOnlinePay(refundOrderInfo);

            // 3、创建退款订单数据、退款商品、退款金额等信息
            orderInfo = createRefundOrderInfo(request, refundOrderInfo);

            // 4、打印退菜单
            orderRefundPrintService.printRefundGoods(request, orderMaster.getOrderNo(), orderInfo.getOrderMaster().getOrderNo(), orderInfo.getOrderDetails(), YesNoEnum.YES.getCode());

            // 5、打印结算小票
            this.printSettlementTicket(request, orderInfo);

            // 6、退回出品部门时，处理沽清库存并同步云端
            if (RefundFoodOptTypeEnum.RETURN_TO_PRODUCTION_DEPARTMENT.getCode().equals(request.getRefundGoodsType())) {
                // Only when the request's refund goods type is RETURN_TO_PRODUCTION_DEPARTMENT are
                // the refund order's copied details converted to GoodsDetail and passed to
                // sold-out stock handling. The call uses the original order number and work date
                // and sets the refund order number as the refund business number.
                List<GoodsDetail> soldoutDetails = GoodsDetailConvert.INSTANCE.toGoodsDetailList(orderInfo.getOrderDetails());
                SoldOutStockHandleDto soldOutStockHandleDto = new SoldOutStockHandleDto(orderMaster.getOrderNo(), 2,
                        soldoutDetails, orderMaster.getWorkDate());
                soldOutStockHandleDto.setRefundBusinessNo(orderInfo.getOrderMaster().getOrderNo());
                soldOutStockOrderService.soldOutStockHandler(soldOutStockHandleDto);

                // The SKU ids of the same details are then pushed to the cloud as a SETTING_ADD
                // sync under the current user. Ids are not deduplicated, so two lines of one SKU
                // send that id twice.
                List<Long> soldIds = soldoutDetails.stream().map(goodsDetail -> goodsDetail.getSkuId()).collect(Collectors.toList());
                SoldOutSyncCloudDTO soldOutSyncCloudDTO = new SoldOutSyncCloudDTO(SoldOutSyncCloudEnum.SETTING_ADD.getCode(),
                        orderMaster.getWorkDate(), RequestContext.getUser().getUserName(), soldIds);

                soldOutSyncCloudHandler.execute(soldOutSyncCloudDTO);
            }

        } catch (Exception e) {
            log.error("-- 整单退款 - 线上支付退款 - 失败: billNo={}", request.getBillNo(), e);
            throw new BusinessException("整单退失败:", e.getMessage());
        }

        // 上传订单给云端
        ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
            try {
                // 原单与退款单同时上传
                UploadOrderDto uploadOrderDto = new UploadOrderDto();
                // The original and refund order numbers are uploaded together as ORDER_PL_DATA for
                // the current business date. Failures are only logged, so the refund order stays
                // in the local tables even if the upload never reaches the cloud.
                uploadOrderDto.setOrderNoListAll(Arrays.asList(refundOrderInfo.getOrderMaster().getOrderNo(), orderInfo.getOrderMaster().getOrderNo()));
                uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDto.setNeedUpload(1);
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_PL_DATA.getCode(), uploadOrderDto);
            } catch (Exception e) {
                log.error("-- 整单退 - 上传订单 - 失败: orderNo={}, refundOrderNo={}", refundOrderInfo.getOrderMaster().getOrderNo(), orderInfo.getOrderMaster().getOrderNo(), e);
            }
        });

        // 调用发票红冲接口走异步
        OrderStatus orderStatus = orderStatusService.getOrderStatusByBillNo(orderMaster.getBillNo());
        // The order status is reread here by the original bill number. Invoice reversal is queued
        // only when its invoice status equals InvoiceStatusEnum.YK's code, and a failure on the
        // pool thread is only logged.
        if (InvoiceStatusEnum.YK.getCode().equals(orderStatus.getInvoiceStatus())) {
            ThreadPoolConfig.taskThreadPool.execute(() -> {
                try {
                    orderInvoiceService.cancelInvoice(orderMaster.getBillNo());
                } catch (Exception e) {
                    log.error("发票红冲失败.billNo={}", orderMaster.getBillNo(), e);
                }
            });
        }

        // Order-center completion is queued only for APPLET orders whose original pay method
        // equals YesNoEnum.NO's code, and it is addressed by the external order number. It reads
        // the pay method loaded in getOrderInfo; the status updates made in createRefundOrderInfo
        // do not change that field.
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            try {
                // 小程序订单且支付方式编码为否时，调用订单中心将订单状态变更为【已完成】
                if (PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()) && YesNoEnum.NO.getCode().equals(refundOrderInfo.getOrderStatus().getPayMethod())) {
                    takeoutCallOrderCenterService.completeOrder(orderMaster.getExtOrderNo());
                }
            } catch (Exception e) {
                log.error("-- 整单退 - 订单中心变更状态 - 失败: orderNo={}", orderMaster.getOrderNo(), e);
            }
        });
    }

    /**
     * 打印结算小票
     */
    private void printSettlementTicket(WholeOrderRefundRequest request, OrderInfo orderInfo) {

        // Local bill printing applies unless the platform is a third-party type, or the order is
        // an APPLET takeaway or pickup order. For example, an APPLET dine-in order prints here,
        // while an APPLET takeaway order goes to the takeout settlement printer instead.
        if (!PlatformTypeEnum.getThirdPlatformType().contains(orderInfo.getOrderMaster().getPlatformType())
                && (!PlatformTypeEnum.APPLET.getCode().equals(orderInfo.getOrderMaster().getPlatformType()) ||
                !Arrays.asList(BusinessTypeEnum.TAKEAWAY.getCode(), BusinessTypeEnum.PICKUP.getCode()).contains(orderInfo.getOrderMaster().getBusinessType()))) {

            // The number of copies comes from configuration, and a count of zero prints nothing.
            // Each copy is attempted separately: a failure is logged and the loop continues, so
            // one printer error neither skips later copies nor fails the refund.
            Integer billTicketPrintCount = ParamConfigUtils.billTicketPrintCount();
            BillPrintRequest billPrintRequest = new BillPrintRequest();
            billPrintRequest.setOrderNo(orderInfo.getOrderMaster().getOrderNo());
            billPrintRequest.setTicketType(PrintTicketTypeEnum.BILL.getType());
            billPrintRequest.setClientType(request.getClientType());
            billPrintRequest.setReqHeader(request.getReqHeader());

            for (int i = 0; i < billTicketPrintCount; i++) {
                try {
                    printService.printTicketByTicketType(billPrintRequest);
                } catch (Exception e) {
                    log.error("通知打印服务异常. orderNo={},", orderInfo.getOrderMaster().getOrderNo(), e);
                }
            }
        } else {
            // The takeout printer is given the refund order's number, not the original order's,
            // together with the caller's request header.
            printTakeoutOrderService.printSettlementTicket(orderInfo.getOrderMaster().getOrderNo(), request.getReqHeader());
        }
    }

    /**
     * Loads every record of the original order by bill number and rejects orders that cannot be
     * refunded as a whole. The returned holder is shared by refundOnlinePay and
     * createRefundOrderInfo.
     */
    private OrderInfo getOrderInfo(String billNo) throws Exception {
        // 检查是否需要从备份中取出订单信息
        boolean needBackup;
        // The live tables are read first and the backup only when the live read finds nothing. If
        // both are empty the lookup fails with a BusinessException. needBackup records which
        // source supplied the master row.
        OrderMaster orderMaster = orderMasterService.getByBillNo(billNo);
        if (Objects.isNull(orderMaster)) {
            orderMaster = orderMasterBakService.getOrderMaster(billNo);
            if (orderMaster == null) {
                throw new BusinessException("0101010103");
            }
            needBackup = true;
        } else {
            needBackup = false;
        }

        log.info("-- 整单退款 - 获取订单所有信息 - ");
        // Takeout platform orders are rejected before any status, sale, detail or payment data is
        // read.
        if (PlatformTypeEnum.isTakeoutPlatformType(orderMaster.getPlatformType())) {
            throw new BusinessException("0101012002");
        }
        OrderStatus orderStatus = orderStatusService.getOrderStatusByBillNo(billNo);
        // Orders whose status code is ORDER_DJZ or ORDER_YQX are rejected. Any other status,
        // including one already refunded, passes this check.
        if (Arrays.asList(OrderStatusEnum.ORDER_DJZ.getCode(), OrderStatusEnum.ORDER_YQX.getCode()).contains(orderStatus.getOrderStatus())) {
            throw new BusinessException("0101012003");
        }
        // 订单来自备份时，恢复本地订单数据
        if (needBackup) {
            // Restoration happens only after both rejections above, so a backup order that fails
            // validation is not restored. Every read below runs after the restore.
            orderDataBakService.restoreOrderData(orderMaster.getOrderNo());
        }

        // 获取关联该订单的退款单
        String orderNo = orderMaster.getOrderNo();
        List<OrderRefund> orderRefundList = orderRefundService.listByRelationOrderNos(Collections.singletonList(orderNo));
        List<String> refundOrderNos = Collections.emptyList();
        if (CollectionUtils.isNotEmpty(orderRefundList)) {
            refundOrderNos = orderRefundList.stream().map(OrderRefund::getOrderNo).collect(Collectors.toList());
        }

        // The sale, detail and payment rows are read by bill number, while promotions, practices
        // and deliveries are read by order number; package details again use the bill number.
        OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(billNo);

        List<OrderDetail> orderDetails = orderDetailService.getOrderDetailList(billNo);
        // 获取订单支付信息
        List<OrderPay> orderPays = orderPayService.getOrderPayList(billNo);
        // A single payment row with an amount below zero rejects the whole order, while zero
        // amounts pass. The refund payment rows built later therefore copy only non-negative
        // amounts.
        if (orderPays.stream().anyMatch(p -> p.getPayAmount().compareTo(BigDecimal.ZERO) < 0)) {
            throw new BusinessException("0101012006");
        }

        // 订单促销详情
        List<OrderDetailPromotion> orderDetailPromotions = orderDetailPromotionService.getOrderPromotionList(orderNo);
        List<OrderDetailPractice> orderDetailPractices = orderDetailPracticeService.listByOrderNo(orderNo);
        List<OrderPackageDetail> orderPackageDetails = orderPackageDetailService.listByBillNo(billNo);
        List<OrderDelivery> deliveries = orderDeliveryService.listByOrderNo(orderNo);

        // Hold-consume records for POSTPONE_PAYMENT payments are loaded once here and keyed by pay
        // id. Both the synchronous path and the background path look them up without querying
        // again.
        Map<Long, OrderHoldConsume> holdConsumeMap = getHoldConsume(orderPays);
        // The refund slot is passed as null for the loaded order; only the holder returned by
        // createRefundOrderInfo carries an OrderRefund.
        return new OrderInfo(orderMaster, orderStatus, orderSale, null, orderPays, orderDetails, orderDetailPractices, orderPackageDetails, orderDetailPromotions, deliveries, holdConsumeMap);
    }

    /**
     * Lombok generates getters, setters and an all-arguments constructor whose parameters follow
     * the field order below. Both constructor calls in this class pass positional arguments, so
     * the field order is part of their contract.
     */
    @Data
    @AllArgsConstructor
    private static class OrderInfo {

        /**
         * 关联订单主表信息
         */
        private OrderMaster orderMaster;
        /**
         * 订单状态信息
         */
        private OrderStatus orderStatus;

        /**
         * 订单销售信息
         */
        private OrderSale orderSale;

        /**
         * 订单退款信息
         */
        private OrderRefund orderRefund;

        /**
         * 订单支付信息
         */
        private List<OrderPay> orderPays;

        /**
         * 订单详情
         */
        private List<OrderDetail> orderDetails;

        /**
         * 订单商品做法信息
         */
        private List<OrderDetailPractice> orderDetailPractices;

        /**
         * 订单商品套餐关联信息
         */
        private List<OrderPackageDetail> packageDetails;

        /**
         * 订单促销信息
         */
        private List<OrderDetailPromotion> detailPromotions;

        /**
         * 订单配送信息
         */
        private List<OrderDelivery> orderDeliveries;

        /**
         * Maps a payment's pay id to its hold-consume record. It is filled only for the loaded
         * original order and is empty for the holder describing the refund order.
         */
        private Map<Long, OrderHoldConsume> holdConsumeMap;
    }

    /**
     * 退款线上支付：
     * <ul>
     *     <li>1、取消配送、回退会员赠送积分与礼品</li>
     *     <li>2、同步退款第一个扫码支付、会员卡、券或挂账支付记录</li>
     *     <li>3、其余支付记录异步退款</li>
     * </ul>
     */
    private void refundOnlinePay(OrderInfo refundOrderInfo) {
        // 退款请求前置处理
        this.postBeforeExecute(refundOrderInfo);

        // The first filter keeps payments whose group is in REFUND_CATEGORY_CODES. The second
        // drops member card group payments whose subject code is not in REFUND_MEMBER_PAY_CODES;
        // voucher, scan and postpone payments pass whatever their subject code. The stored order
        // of payments is kept, so the first payment here is the earliest matching row.
        List<OrderPay> orderPays = refundOrderInfo.getOrderPays().stream().filter(orderPay ->
                REFUND_CATEGORY_CODES.contains(orderPay.getPaySubjectGroupCode())
        ).filter(pay -> {
            if (PaySubjectCategoryEnum.getMemberCardSubjectCode().contains(pay.getPaySubjectGroupCode())
                    && !REFUND_MEMBER_PAY_CODES.contains(pay.getPaySubjectCode())) {
                return false;
            }
            return true;
        }).collect(Collectors.toList());
        String orderNo = refundOrderInfo.getOrderMaster().getOrderNo();
        // When nothing matches, the method returns after postBeforeExecute has already run.
        // Delivery cancellation and the return of points and gifts therefore still happen for an
        // order paid only in cash.
        if (CollectionUtils.isEmpty(orderPays)) {
            log.warn("-- 整单退款 - 不存在扫码支付、挂账、平台券、会员卡等支付方式: orderNo={}", orderNo);
            return;
        }

        /* 移除交易流水号重复的会员支付记录 */
        Set<String> orderNoSet = new HashSet<>();
        // Among the listed member payments, only the first row for each payOrderNo is kept;
        // refundMemberPay sends that number as transId. Other payments are never removed here. Two
        // member rows with a blank number also collapse to one, which then fails the trade-number
        // check in refundMemberPay.
        orderPays.removeIf(orderPay -> REFUND_MEMBER_PAY_CODES.contains(orderPay.getPaySubjectCode()) && !orderNoSet.add(orderPay.getPayOrderNo()));

        // The first remaining payment is reversed on the caller's thread. Any exception reaches
        // refund() and aborts the whole refund before the refund order is created.
        OrderPay firstOrderPay = orderPays.get(0);
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 同步退款第一个支付方式: orderNo={}, firstOrderPay={}", orderNo, JSONObject.toJSONString(firstOrderPay));
        OrderMaster orderMaster = refundOrderInfo.getOrderMaster();
        OrderStatus orderStatus = refundOrderInfo.getOrderStatus();

        // A voucher payment is reversed only if its promotion type is a coupon or group buying.
        // Any other voucher type, and any category without a case, makes no call, yet is still
        // removed from the list below.
        PaySubjectCategoryEnum paySubjectCategory = PaySubjectCategoryEnum.ofCode(firstOrderPay.getPaySubjectGroupCode());
        switch (paySubjectCategory) {
            case SCAN_CARD_PAY:
                // TRUE marks the synchronous first payment. If this reversal reports an
                // in-progress or failed status, or hits a network-coded error, it throws instead
                // of retrying.
                this.refundScanPay(orderMaster, orderStatus, firstOrderPay, Boolean.TRUE);
                break;
            case MEMBERSHIP_CARD:
            case TRIPARTITE_MEMBERSHIP_CARD:
                this.refundMemberPay(firstOrderPay);
                break;
            case VOUCHER:
                if (PromotionTypeEnum.isCoupon(firstOrderPay.getPromotionType())) {
                    this.refundMemberCoupon(firstOrderPay);
                } else if (PromotionTypeEnum.isGroupBuying(firstOrderPay.getPromotionType())) {
                    this.refundPlatformCoupon(refundOrderInfo, firstOrderPay);
                }
                break;
            case POSTPONE_PAYMENT:
                // The hold-consume record is looked up by the payment's pay id in the map built by
                // getHoldConsume.
                this.refundHoldConsume(refundOrderInfo.getHoldConsumeMap().get(firstOrderPay.getPayId()));
                break;
            default:
                break;
        }
        // Removing the first payment leaves exactly the rows the background task must reverse. The
        // lambda captures this same list.
        orderPays.remove(0);
        if (CollectionUtils.isEmpty(orderPays)) {
            log.info("-- 整单退款 - 不存在其它支付方式 - 退出: orderNo={}", orderNo);
            return;
        }

        // The remaining reversals run on taskThreadPool with a trace id in the MDC, and refund()
        // does not wait for them. Only SQLException is caught and logged inside the lambda. Other
        // exceptions are not caught here, and once one is thrown the later categories in
        // refundOtherPayRecord are skipped.
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            try {
                MDCUtils.putTraceId();
                refundOtherPayRecord(refundOrderInfo, orderPays);
            } catch (SQLException e) {
                log.error("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 退款其它支付记录 - 失败: orderNo={}", orderNo, e);
            }
        });
    }

    /**
     * Runs before any payment is reversed. Delivery cancellation goes first, then the return of
     * points and gifts; an exception from any of these aborts the refund.
     */
    private void postBeforeExecute(OrderInfo orderInfo) {
        // 整单退款前取消可取消状态的配送单
        this.cancelAppletTakeawayDelivery(orderInfo);

        // 回退会员赠送积分与礼品
        this.returnMemberGift(orderInfo);
    }

    /**
     * Applies only when the sale record carries a non-blank customer id. Points are returned only
     * when the order has payments, while the gift return is attempted for every such order.
     */
    private void returnMemberGift(OrderInfo orderInfo) {
        if (StringUtils.isNotBlank(orderInfo.getOrderSale().getCustomerId())) {
            if (CollectionUtils.isNotEmpty(orderInfo.getOrderPays())) {
                this.cancelPayReturnPoint(orderInfo);
            }
            this.cancelPayReturnGift(orderInfo);
        }
    }

    /**
     * Applies only to APPLET takeaway orders. Deliveries whose status is in CANCEL_DELIVERY_STATUS
     * are cancelled one by one, using the order remark as the reason and the external order number
     * as the outer id.
     */
    private void cancelAppletTakeawayDelivery(OrderInfo orderInfo) {
        if (!BusinessTypeEnum.TAKEAWAY.getCode().equals(orderInfo.getOrderMaster().getBusinessType())
                || !PlatformTypeEnum.APPLET.getCode().equals(orderInfo.getOrderMaster().getPlatformType())) {
            return;
        }

        List<OrderDelivery> orderDeliveries = orderInfo.getOrderDeliveries().stream().filter(delivery -> TakeoutConstants.CANCEL_DELIVERY_STATUS.contains(delivery.getDeliveryStatus()))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(orderDeliveries)) {
            return;
        }

        for (OrderDelivery orderDelivery : orderDeliveries) {
            String outId = orderInfo.getOrderMaster().getExtOrderNo();
            try {
                CancelDeliveryOrderRequest cancelDeliveryOrderRequest = new CancelDeliveryOrderRequest();
                cancelDeliveryOrderRequest.setCancelReason(orderInfo.getOrderMaster().getOrderRemark());
                cancelDeliveryOrderRequest.setDeliveryOrderNo(orderDelivery.getDeliveryOrderNo());
                //执行取消配送单
                cancelDeliveryOrderService.cancelDelivery(outId, cancelDeliveryOrderRequest);
            } catch (Exception e) {
                log.error("整单退款 - 取消配送 - 失败: orderNo={}, extOrderNo={}, request={}",
                        orderInfo.getOrderMaster().getOrderNo(), outId, orderDelivery.getDeliveryOrderNo(), e);
                // The first failed cancellation stops the loop: deliveries already cancelled stay
                // cancelled, and the thrown exception aborts the refund before any payment is
                // reversed.
                throw new BusinessException("【系统】整单退款, 取消聚合配送任务失败: {}", orderDelivery.getDeliveryOrderNo());
            }
        }
    }

    /**
     * Reverses the remaining payments in a fixed order by category: scan, hold consume, member
     * card, member coupon, then group buying. The original payment order is not followed. The
     * first exception stops every later reversal.
     */
    private void refundOtherPayRecord(OrderInfo orderInfo, List<OrderPay> orderPays) throws SQLException {
        String orderNo = orderInfo.getOrderMaster().getOrderNo();
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 退款其它支付记录: orderNo={}", orderNo);
        // false marks these as later payments, so refundScanPay retries in-progress or
        // network-coded failures instead of throwing at once.
        List<OrderPay> scanCardPays = orderPays.stream()
                .filter(pay -> PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode().equals(pay.getPaySubjectGroupCode()))
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(scanCardPays)) {
            log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 退款其它支付记录 - 扫码支付退款: orderNo={}", orderNo);
            for (OrderPay scanCardPay : scanCardPays) {
                this.refundScanPay(orderInfo.getOrderMaster(), orderInfo.getOrderStatus(), scanCardPay, Boolean.FALSE);
            }
        }

        List<OrderPay> holdConsumeRecords = orderPays.stream()
                .filter(pay -> PaySubjectCategoryEnum.POSTPONE_PAYMENT.getCode().equals(pay.getPaySubjectGroupCode()))
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(holdConsumeRecords)) {
            log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 退款其它支付记录 - 挂账支付退款: orderNo={}", orderNo);
            for (OrderPay holdConsumeRecord : holdConsumeRecords) {
                this.refundHoldConsume(orderInfo.getHoldConsumeMap().get(holdConsumeRecord.getPayId()));
            }
        }

        // The subject-code filter is repeated here even though refundOnlinePay already filtered
        // the list, so this method gives the same result when called with an unfiltered list.
        List<OrderPay> memberCardPays = orderPays.stream()
                .filter(pay -> PaySubjectCategoryEnum.getMemberCardSubjectCode().contains(pay.getPaySubjectGroupCode()))
                .filter(pay -> REFUND_MEMBER_PAY_CODES.contains(pay.getPaySubjectCode()))
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(memberCardPays)) {
            log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 退款其它支付记录 - 会员卡支付退款: orderNo={}", orderNo);
            for (OrderPay memberCardPay : memberCardPays) {
                this.refundMemberPay(memberCardPay);
            }
        }

        List<OrderPay> memberCouponPays = orderPays.stream()
                .filter(pay -> PaySubjectCategoryEnum.VOUCHER.getCode().equals(pay.getPaySubjectGroupCode()))
                .filter(pay -> PromotionTypeEnum.isCoupon(pay.getPromotionType()))
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(memberCouponPays)) {
            log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 退款其它支付记录 - 会员券退款: orderNo={}", orderNo);
            for (OrderPay pay : memberCouponPays) {
                this.refundMemberCoupon(pay);
            }
        }

        List<OrderPay> groupBuyingCouponPays = orderPays.stream()
                .filter(pay -> PaySubjectCategoryEnum.VOUCHER.getCode().equals(pay.getPaySubjectGroupCode()))
                .filter(pay -> PromotionTypeEnum.isGroupBuying(pay.getPromotionType()))
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(groupBuyingCouponPays)) {
            log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 退款其它支付记录 - 平台券退款: orderNo={}", orderNo);
            for (OrderPay pay : groupBuyingCouponPays) {
                this.refundPlatformCoupon(orderInfo, pay);
            }
        }
    }

    /**
     * Cancels a group-buying certificate through the cloud coupon-cancel endpoint and throws if
     * the response does not report success.
     */
    private void refundPlatformCoupon(OrderInfo orderInfo, OrderPay groupBuyingCouponPay) {
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 平台券退款: orderNo={}, orderPay={}", groupBuyingCouponPay.getOrderNo(), JSONObject.toJSONString(groupBuyingCouponPay));
        CertificateCancelDto certificateCancelDto = new CertificateCancelDto();
        UserInfo userInfo = RequestContext.getUser();
        // When RequestContext holds no user, the user id is sent as 0 and the employee name as an
        // empty string.
        certificateCancelDto.setUserId(userInfo == null ? 0L : userInfo.getAccountId());
        certificateCancelDto.setCertificateNo(groupBuyingCouponPay.getCouponCodes());

        OrderMaster orderMaster = orderInfo.orderMaster;
        // The certificate number that is finally sent is the external order number for APPLET
        // orders whose pay method is XFK, and the local order number otherwise.
        if (PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()) && PayMethodEnum.XFK.getCode().equals(orderInfo.orderStatus.getPayMethod())) {
            certificateCancelDto.setCertificateNo(orderMaster.getExtOrderNo());
        } else {
            certificateCancelDto.setCertificateNo(orderMaster.getOrderNo());
        }
        certificateCancelDto.setChannelAuthToken("");
        certificateCancelDto.setEmpCode("");
        certificateCancelDto.setEmpName(userInfo != null ? userInfo.getUserName() : "");
        certificateCancelDto.setCancelRemark("整单退款");
        String requestUrl = CloudUrlInfo.GroupBuying.couponCancelUrl;
        JSONObject jsonParam = (JSONObject) JSON.toJSON(certificateCancelDto);
        MDC.put("groupId", String.valueOf(certificateCancelDto.getGroupId()));
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 平台券退款 - 调用团购券反核销退款: orderNo={}, url={}，params={}", groupBuyingCouponPay.getOrderNo(), requestUrl, jsonParam);
        JSONObject resultObj = HttpClientUtil.doPostWithHeader(requestUrl, jsonParam);
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 平台券退款 - 调用团购券反核销退款: orderNo={}, url={}，result={}", groupBuyingCouponPay.getOrderNo(), requestUrl, resultObj);
        // A null response, an empty response or a false success flag throws a BusinessException.
        // The message includes the response's message field when a response exists.
        if (resultObj == null || resultObj.isEmpty() || !resultObj.getBoolean("success")) {
            throw new BusinessException(resultObj == null ? "平台券退款失败" : "平台券退款: " + resultObj.getString("message"));
        }
    }

    /**
     * Asks the marketing endpoint to reverse coupon verification for the coupon ids stored on the
     * payment and throws when the call is not successful.
     */
    private void refundMemberCoupon(OrderPay memberCouponPay) {
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 会员券退款: orderNo={}, orderPay={}", memberCouponPay.getOrderNo(), JSONObject.toJSONString(memberCouponPay));
        JSONObject params = new JSONObject();
        params.put("groupId", memberCouponPay.getGroupId());
        List<Long> couponIds = new ArrayList<>();
        String couponCodes = memberCouponPay.getCouponCodes();
        // couponCodes is a comma-separated list of numeric ids that is parsed and deduplicated in
        // order. For example, "12,7,12" sends [12, 7]. A non-numeric entry throws
        // NumberFormatException, which aborts the refund when this is the first payment.
        String[] couponCodesArr = couponCodes.split(",");
        for (String couponId : couponCodesArr) {
            Long couponIdLong = Long.valueOf(couponId);
            if (!couponIds.contains(couponIdLong)) {
                couponIds.add(couponIdLong);
            }
        }
        params.put("couponIdList", couponIds);
        MDC.put("groupId", String.valueOf(memberCouponPay.getGroupId()));
        String requestUrl = CloudUrlInfo.Promotion.cancelVerifyCouponUrl;
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 会员券退款 - 调用营销中心-券反核销退款: orderNo={}, url={}，params={}", memberCouponPay.getOrderNo(), requestUrl, params);
        JSONObject resultObj = HttpClientUtil.doPostWithHeader(requestUrl, params);
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 会员券退款 - 调用营销中心-券反核销退款: orderNo={}, url={}，result={}", memberCouponPay.getOrderNo(), requestUrl, resultObj);

        if (resultObj == null || resultObj.isEmpty() || !resultObj.getBoolean("success")) {
            throw new BusinessException(resultObj == null ? "会员券退款失败" : "会员券退款: " + resultObj.getString("message"));
        }
    }

    /**
     * Rolls back a member card or gift card consumption by trade number. The card id and trade
     * number must both be present, and a failed cloud response throws.
     */
    private void refundMemberPay(OrderPay memberCardPay) {
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡/礼品卡等支付方式 - 会员卡/礼品卡支付退款: orderNo={}, orderPay={}", memberCardPay.getOrderNo(), JSONObject.toJSONString(memberCardPay));
        Boolean useSlave = false;
        // A blank card id or the string "0" counts as missing, and the refund stops before any
        // call is made.
        if (StringUtils.isBlank(memberCardPay.getMemberCardId()) || memberCardPay.getMemberCardId().equals("0")) {
            log.error("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡/礼品卡等支付方式 - 会员卡/礼品卡支付退款 - 会员卡号不存在: orderNo={}", memberCardPay.getOrderNo());
            throw new BusinessException("0101010601");
        }
        Long memberCardId = Long.valueOf(memberCardPay.getMemberCardId());
        Integer tradePlatform = memberCardPay.getTrdPlatform();
        // 非会员卡类型且未带第三方平台时，从会员信息中获取第三方平台
        if (!PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode().equals(memberCardPay.getPaySubjectGroupCode()) && tradePlatform == 0) {
            MemberInfoVo memberCard = this.cardBaseService.getMemberInfoForTrade(memberCardId, useSlave);
            if (memberCard != null && CollectionUtils.isNotEmpty(memberCard.getList())) {
                tradePlatform = memberCard.getList().get(0).getTrdPlatform();
            }
        }
        String requestUrl = CloudUrlInfo.Member.cardConsumeRollbackUrl;
        // Gift card payments go to the gift card rollback endpoint; every other member subject
        // uses the member card rollback endpoint with the same parameters.
        if (PaySubjectEnum.GIFT_CARD.getCode().equals(memberCardPay.getPaySubjectCode())) {
            requestUrl = CloudUrlInfo.GiftCard.giftConsumeRollbackUrl;
        }

        JSONObject param = new JSONObject();
        param.put("groupId", memberCardPay.getGroupId());
        param.put("orgId", memberCardPay.getOrgId());
        param.put("orgName", memberCardPay.getOrgName());
        String tradeOrderNo = memberCardPay.getPayOrderNo();
        if (StringUtils.isEmpty(tradeOrderNo)) {
            log.error("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡/礼品卡等支付方式 - 会员卡/礼品卡支付退款 - 交易流水号不存在: orderNo={}, cardId={}", memberCardPay.getOrderNo(), memberCardId);
            throw new BusinessException("0101010602");
        }
        param.put("transId", tradeOrderNo);
        // The work date sent is the current business date, not the original order's work date.
        param.put("workDate", BizBaseUtil.getBusinessDate());

        param.put("trdPlatform", tradePlatform);
        param.put("useSlave", useSlave);
        param.put("channel", 1);
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡/礼品卡等支付方式 - 会员卡/礼品卡支付退款 - 调用云端退款: orderNo={}, url={}，params={}", memberCardPay.getOrderNo(), requestUrl, param);
        JSONObject resultObj = HttpClientUtil.doPostWithHeader(requestUrl, param);
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 会员卡/礼品卡支付退款 - 调用云端退款: orderNo={}, url={}，result={}", memberCardPay.getOrderNo(), requestUrl, resultObj);
        if (resultObj == null || resultObj.isEmpty() || !resultObj.getBoolean("success")) {
            throw new BusinessException(resultObj == null ? "会员卡/礼品卡支付退款失败" : "会员卡/礼品卡支付退款: " + resultObj.getString("message"));
        }
    }

    /**
     * Cancels a hold-consume charge through the cloud endpoint, using the record's company id and
     * employee transaction id.
     */
    private void refundHoldConsume(OrderHoldConsume holdConsume) {
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 挂账退款: orderNo={}, orderHoldConsume={}", holdConsume.getOrderNo(), JSONObject.toJSONString(holdConsume));
        HoldConsumeRefundDto holdConsumeRefundDTO = new HoldConsumeRefundDto();
        holdConsumeRefundDTO.setCompanyId(holdConsume.getCompanyId());
        holdConsumeRefundDTO.setEmployeeTransId(holdConsume.getEmployeeTransId());
        String requestUrl = CloudUrlInfo.HoldConsume.cancelHoldConsumeUrl;
        // The DTO is serialised and parsed back to get a JSONObject holding exactly its serialised
        // properties.
        JSONObject previousJsonParam = JSON.parseObject(JSON.toJSONString(holdConsumeRefundDTO));
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 挂账退款 - 调用支付中心取消挂账: orderNo={}, url={}, params={}",
                holdConsume.getOrderNo(), requestUrl, previousJsonParam);
        JSONObject resultObj = HttpClientUtil.doPostWithHeader(requestUrl, previousJsonParam);
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 挂账退款 - 调用支付中心取消挂账: orderNo={}, url={}, result={}", holdConsume.getOrderNo(), requestUrl, resultObj);
        if (resultObj == null || resultObj.isEmpty() || !resultObj.getBoolean("success")) {
            throw new BusinessException(resultObj == null ? "挂账退款失败" : "挂账退款: " + resultObj.getString("message"));
        }
    }

    /**
     * Reverses one scan payment through the cloud refund endpoint. firstExecFlag selects between
     * failing fast on the synchronous path and retrying on the background path.
     */
    private void refundScanPay(OrderMaster orderMaster, OrderStatus orderStatus, OrderPay scanCardPay, boolean firstExecFlag) {
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 扫码支付退款: orderNo={}, orderPay={}", scanCardPay.getOrderNo(), JSONObject.toJSONString(scanCardPay));
        // 是否使用外部订单号
        boolean refundExtOrderNoFlag = PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()) && PayMethodEnum.XFK.getCode().equals(orderStatus.getPayMethod());
        ScanCardRefundDto dto = new ScanCardRefundDto();
        if (refundExtOrderNoFlag) {
            dto.setOrderNo(orderMaster.getExtOrderNo());
        } else {
            if (StringUtils.isNotBlank(scanCardPay.getPayOriginalOrderNo())) {
                dto.setOrderNo(scanCardPay.getPayOriginalOrderNo());
            } else {
                dto.setOrderNo(scanCardPay.getOrderNo());
            }
        }
        dto.setTransSn(scanCardPay.getPayOrderNo());
        // The refund number is the pay id as text. It stays the same for every attempt on the same
        // payment, including each repeat in retryRefund.
        dto.setRefundNo(String.valueOf(scanCardPay.getPayId()));
        dto.setAmount(scanCardPay.getPayAmount());
        String requestUrl = CloudUrlInfo.ScanPay.scanCardRefundUrl;
        JSONObject paramJson;
        JSONObject resultObj;
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 扫码支付退款 - 调用支付中心取消支付: orderNo={}, url={}, params={}",
                scanCardPay.getOrderNo(), requestUrl, JSON.toJSONString(dto));
        try {
            paramJson = JSONObject.from(dto);
            resultObj = HttpClientUtil.doPostWithHeader(requestUrl, paramJson);
        } catch (Exception ex) {
            // Only a BusinessException with code 0101010034 on a later payment leads to retries.
            // Every other exception, and any exception on the first payment, is wrapped and
            // rethrown.
            if (firstExecFlag || !(ex instanceof BusinessException) || !"0101010034".equals(((BusinessException) ex).getCode())) {
                throw new BusinessException(ex);
            }
            log.warn("-- 整单退款 - 扫码支付退款出现网络异常，非首次支付直接重试: orderNo={}", scanCardPay.getOrderNo(), ex);
            this.retryRefund(scanCardPay, requestUrl, dto, new PayTransVo());
            return;
        }
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 扫码支付退款 - 调用支付中心取消支付: orderNo={}, url={}, result={}",
                scanCardPay.getOrderNo(), requestUrl, resultObj);
        // Besides a true success flag, the response must carry the code "000"; otherwise the
        // refund fails with the response message.
        if (resultObj == null || (resultObj.isEmpty()) || !resultObj.getBoolean("success") || !"000".equals(resultObj.getString("code"))) {
            throw new BusinessException(resultObj == null ? "扫码支付退款失败" : "扫码支付: " + resultObj.getString("message"));
        }
        PayTransVo transVo = resultObj.to(PayTransVo.class);
        String payStatus = transVo.getPayStatus().getCode();
        if (Arrays.asList(
                PayStatus.REFUNDED.getCode(),
                PayStatus.PARTIAL_REFUNDED.getCode()
        ).contains(payStatus)) {
            log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 扫码支付退款 - 退款成功: orderNo={}, payOrderNo={}", scanCardPay.getOrderNo(), scanCardPay.getPayOrderNo());
            // REFUNDED and PARTIAL_REFUNDED both count as success. The returned serial replaces
            // payOrderNo on the loaded pay object in memory; for the first payment this happens
            // before createRefundOrderInfo copies the pays into refund rows.
            scanCardPay.setPayOrderNo(transVo.getTransSn());
        } else if (Arrays.asList(PayStatus.REFUND_ERROR.getCode(), PayStatus.REFUND_INPROGRESS.getCode()).contains(payStatus)) {
            // REFUND_ERROR and REFUND_INPROGRESS fail at once on the first payment and are retried
            // on later ones. Any other status throws.
            if (firstExecFlag) {
                throw new BusinessException("0101010964");
            }
            this.retryRefund(scanCardPay, requestUrl, dto, transVo);
        } else {
            throw new BusinessException("0101010965");
        }
    }

    /**
     * Repeats the same refund request, not a separate query, up to 20 times with a two-second
     * pause before each attempt, so one payment can hold a pool thread for about 40 seconds. For
     * example, in-progress on the first attempt and REFUNDED on the second breaks out after about
     * four seconds.
     */
    private static void retryRefund(OrderPay scanCardPay, String requestUrl, ScanCardRefundDto dto, PayTransVo transVo) {
        int maxRetries = 20;
        for (int attempt = 1; attempt <= maxRetries; attempt++) {
            try {
                // 每次重试前等待2秒
                Thread.sleep(2 * 1000);
                PayTransVo queryResult;
                JSONObject queryResultObj;
                JSONObject paramJson = JSONObject.from(dto);
                queryResultObj = HttpClientUtil.doPostWithHeader(requestUrl, paramJson);
                // A null or empty response is not inspected, but it still uses up one attempt.
                if (queryResultObj != null && !queryResultObj.isEmpty()) {
                    queryResult = queryResultObj.to(PayTransVo.class);
                    // 如果退款成功，则退出退款循环
                    if (PayStatus.REFUNDED.getCode().equals(queryResult.getPayStatus().getCode())
                            || PayStatus.PARTIAL_REFUNDED.getCode().equals(queryResult.getPayStatus().getCode())) {
                        scanCardPay.setPayOrderNo(queryResult.getTransSn());
                        break;
                    } else if (!Arrays.asList(PayStatus.REFUND_ERROR.getCode(), PayStatus.REFUND_INPROGRESS.getCode()).contains(queryResult.getPayStatus().getCode())) {
                        // 状态既不是退款失败也不是退款中，则抛出异常
                        throw new BusinessException("0101010965");
                    } else {
                        log.warn("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 扫码支付退款 - 扫码支付退款进行中: orderNo={}, payOrderNo={}", scanCardPay.getOrderNo(), scanCardPay.getPayOrderNo());
                    }
                }
                // 最大次数限制
                if (attempt == maxRetries) {
                    throw new BusinessException("0101010964");
                }
            } catch (Exception ex) {
                // Only a BusinessException with code 0101010034 is logged and retried. Every other
                // exception, including the two thrown inside this loop, marks the current thread
                // as interrupted, is logged and is rethrown wrapped.
                if (ex instanceof BusinessException && "0101010034".equals(((BusinessException) ex).getCode())) {
                    log.warn("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 扫码支付退款 - 网络异常，继续重试: orderNo={}, payOrderNo={}, attempt={}/{}",
                            scanCardPay.getOrderNo(), scanCardPay.getPayOrderNo(), attempt, maxRetries);
                } else {
                    Thread.currentThread().interrupt();
                    log.error("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 扫码支付退款 - 扫码支付退款失败", ex);
                    throw new BusinessException(ex);
                }
            }
        }
    }

    /**
     * Asks the member endpoint to take back points granted for this order. It sends the customer
     * and card from the sale record, the totals from the master row and every payment row,
     * including those not reversed online.
     */
    private void cancelPayReturnPoint(OrderInfo orderInfo) {
        OrderMaster orderMaster = orderInfo.getOrderMaster();
        OrderSale orderSale = orderInfo.getOrderSale();
        OrderStatus orderStatus = orderInfo.getOrderStatus();

        List<OrderPay> payEntityList = orderInfo.getOrderPays();
        if (CollectionUtils.isEmpty(payEntityList)) {
            return;
        }

        MemberOrderRefundDto refundDTO = new MemberOrderRefundDto();
        refundDTO.setGroupId(orderSale.getGroupId());
        refundDTO.setOrgId(orderSale.getOrgId());
        refundDTO.setOrgName(orderSale.getOrgName());
        refundDTO.setCustomerId(orderSale.getCustomerId());
        refundDTO.setCardId(orderSale.getCardId());
        refundDTO.setCardNo(orderSale.getCardNo());
        // 小程序订单且支付方式为XFK时，关联订单号取外部订单号
        if (PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()) && PayMethodEnum.XFK.getCode().equals(orderStatus.getPayMethod())) {
            refundDTO.setRelationOrderNo(orderMaster.getExtOrderNo());
        } else {
            refundDTO.setRelationOrderNo(orderMaster.getOrderNo());
        }
        refundDTO.setOrderTotalAmount(orderMaster.getOrderTotalAmount());
        refundDTO.setActualReceiptAmount(orderMaster.getActualReceiptAmount());
        // The payments are converted to OrderPayDto by serialising them to JSON and reading them
        // back, so only properties that share the same names carry over.
        refundDTO.setPayEntityList(BaseUtil.toJavaBeanList(JSON.toJSONString(payEntityList), OrderPayDto.class));
        refundDTO.setUseSlave(false);
        String requestUrl = CloudUrlInfo.Member.refundPointUrl;
        JSONObject jsonParam = (JSONObject) JSON.toJSON(refundDTO);
        MDC.put("groupId", String.valueOf(orderSale.getGroupId()));
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 会员卡支付退款 - 退赠送积分 - 调用会员卡中心取消支付: orderNo={}, url={}, params={}",
                orderSale.getOrderNo(), requestUrl, jsonParam);
        JSONObject resultObj = HttpClientUtil.doPostWithHeader(requestUrl, jsonParam);
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 会员卡支付退款 - 退赠送积分 - 调用会员卡中心取消支付: orderNo={}, url={}, result={}",
                orderSale.getOrderNo(), requestUrl, resultObj);
        // This runs inside postBeforeExecute, so a failed response aborts the refund before any
        // payment is reversed.
        if (resultObj == null || resultObj.isEmpty() || !resultObj.getBoolean("success")) {
            throw new BusinessException(resultObj == null ? "会员卡退款-退赠送积分: 退款失败" : "会员卡退款-退赠送积分: " + resultObj.getString("message"));
        }
    }

    /**
     * Asks the member endpoint to take back gifts granted for this order. The relation order
     * number follows the same APPLET/XFK rule as the points return, and no amounts or payments are
     * sent.
     */
    private void cancelPayReturnGift(OrderInfo orderInfo) {
        OrderMaster orderMaster = orderInfo.getOrderMaster();
        OrderSale orderSale = orderInfo.getOrderSale();
        OrderStatus orderStatus = orderInfo.getOrderStatus() ;

        MarketingOrderRefundDto marketingOrderRefundDTO = new MarketingOrderRefundDto();
        marketingOrderRefundDTO.setGroupId(orderSale.getGroupId());
        marketingOrderRefundDTO.setOrgId(orderSale.getOrgId());
        marketingOrderRefundDTO.setOrgName(orderSale.getOrgName());
        marketingOrderRefundDTO.setCustomerId(orderSale.getCustomerId());
        marketingOrderRefundDTO.setCardId(orderSale.getCardId());
        marketingOrderRefundDTO.setCardNo(orderSale.getCardNo());
        // 小程序订单且支付方式为XFK时，关联订单号取外部订单号
        if (PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()) && PayMethodEnum.XFK.getCode().equals(orderStatus.getPayMethod())) {
            marketingOrderRefundDTO.setRelationOrderNo(orderMaster.getExtOrderNo());
        } else {
            marketingOrderRefundDTO.setRelationOrderNo(orderMaster.getOrderNo());
        }
        marketingOrderRefundDTO.setUseSlave(false);
        String requestUrl = CloudUrlInfo.Member.refundGiftUrl;
        JSONObject jsonParam = (JSONObject) JSON.toJSON(marketingOrderRefundDTO);
        MDC.put("groupId", String.valueOf(orderSale.getGroupId()));
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 会员卡支付退款 - 退礼品 - 调用会员卡中心取消支付: orderNo={}, url={}, param={}", orderSale.getOrderNo(), requestUrl, jsonParam);
        JSONObject resultObj = HttpClientUtil.doPostWithHeader(requestUrl, jsonParam);
        log.info("-- 整单退款 - 存在扫码支付、挂账、平台券、会员卡等支付方式 - 会员卡支付退款 - 退礼品 - 调用会员卡中心取消支付: orderNo={}, url={}, result={}", orderSale.getOrderNo(), requestUrl, resultObj);
        if (resultObj == null || resultObj.isEmpty() || !resultObj.getBoolean("success")) {
            throw new BusinessException(resultObj == null ? "会员卡退款-退礼品: 退款失败" : "会员卡退款-退礼品: " + resultObj.getString("message"));
        }
    }

    /**
     * <ul>
     *     <li>1、生成订单主表</li>
     *     <li>2、生成订单状态表</li>
     *     <li>3、生成订单销售表</li>
     *     <li>4、生成订单退款表</li>
     *     <li>5、生成订单支付表</li>
     *     <li>6、生成订单详情表</li>
     *     <li>7、生成订单商品做法表</li>
     *     <li>8、生成订单商品套餐关联表</li>
     *     <li>9、生成订单活动表</li>
     * </ul>
     */
    public OrderInfo createRefundOrderInfo(WholeOrderRefundRequest request, OrderInfo orgOrderInfo) throws Exception {
        // Every row below is a copy of the original order's row, rewritten to point at a new order
        // and bill number. The rows are saved only after all of them are built, except that the
        // empty-detail check can still throw before anything is written.
        log.info("-- 整单退款 - 创建退款单信息: orderNo={}", orgOrderInfo.getOrderMaster().getOrderNo());
        String createBy = RequestContext.getUser().getUserName();
        // One timestamp and one creator are shared by every row created for this refund order.
        Long now = TimeUtil.currentDateTime();
        // 生成订单主表
        OrderMaster orderMaster = LsBeanUtil.toBean(orgOrderInfo.getOrderMaster(), OrderMaster.class);
        String orderNo = GenerateNoUtils.generateSerialNumber();
        // The bill number is "TH" followed by the short serial derived from the newly generated
        // order number.
        String billNo = "TH" + BizBaseUtil.getShortSerialNumber(orderNo);

        orderMaster.setOrderNo(orderNo);
        orderMaster.setBillNo(billNo);
        orderMaster.setOrderPass(OrderPassEnum.OUT.getCode());
        orderMaster.setOrderTags(OrderTagsEnum.REFUND.getCode());
        Long businessDate = BizBaseUtil.getBusinessDate();
        String refundBizDay = BizBaseUtil.getOrgParamValue(OrgParamEnum.REFUND_BIZ_DAY.getCode());
        // When the organisation parameter REFUND_BIZ_DAY is "1", the refund keeps the original
        // order's work date, read from the copy before it is overwritten. Any other value, or a
        // blank one, uses the current business date. That date is also applied to the payment and
        // detail rows below.
        Long workDate = StringUtils.isNotBlank(refundBizDay) && refundBizDay.equals("1") ? orderMaster.getWorkDate() : businessDate;
        orderMaster.setWorkDate(workDate);
        orderMaster.setCreateBy(createBy);
        orderMaster.setCreateTime(now);
        orderMaster.setUpdateBy(null);
        orderMaster.setUpdateTime(null);
        orderMaster.setOriginalOrderNo(orgOrderInfo.getOrderMaster().getOrderNo());
        orderMaster.setRemark("关联单据：" + orgOrderInfo.getOrderMaster().getBillNo());
        orderMaster.setOrderRemark(request.getRefundReason());
        orderMaster.setVersion(BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
        orderMaster.setClasses(BizBaseUtil.getShiftName());
        // APPLET orders paid with XFK get a newly generated external order number; other orders
        // keep the copied external number.
        if (PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()) && PayMethodEnum.XFK.getCode().equals(orgOrderInfo.getOrderStatus().getPayMethod())) {
            orderMaster.setExtOrderNo(this.getRefundOrderNo());
        }

        // 生成订单状态表
        OrderStatus orderStatus = LsBeanUtil.toBean(orgOrderInfo.getOrderStatus(), OrderStatus.class);
        orderStatus.setBillNo(billNo);
        orderStatus.setOrderNo(orderNo);
        // The new status row is marked ORDER_YTD and as not being a cloud order; every other field
        // is copied from the original status.
        orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YTD.getCode());
        orderStatus.setIsCloudOrder(YesNoEnum.NO.getCode());
        orderStatus.setCreateBy(createBy);
        orderStatus.setCreateTime(now);
        orderStatus.setUpdateBy(null);
        orderStatus.setUpdateTime(null);

        // 生成订单销售表
        OrderSale orderSale = LsBeanUtil.toBean(orgOrderInfo.getOrderSale(), OrderSale.class);
        orderSale.setBillNo(billNo);
        orderSale.setOrderNo(orderNo);
        orderSale.setIsAllRefund(YesNoEnum.YES.getCode());
        orderSale.setCreateBy(createBy);
        orderSale.setCreateTime(now);
        orderSale.setUpdateBy(null);
        orderSale.setUpdateTime(null);

        // 生成订单退款表
        OrderRefund refund = LsBeanUtil.toBean(orderMaster, OrderRefund.class);
        refund.setRelationOrderNo(orgOrderInfo.getOrderMaster().getOrderNo());
        refund.setPartRefundType(PartRefundTypeEnum.ALL.getCode());
        refund.setRefundBillType(RefundBillTypeEnum.RETURN_REFUND_BILL.getCode());
        refund.setRefundExplain(request.getRefundReason());
        refund.setRefundReason(request.getRefundReason());
        refund.setCreateBy(createBy);
        refund.setCreateTime(now);
        refund.setUpdateBy(null);
        refund.setUpdateTime(null);

        // 生成订单支付表
        List<OrderPay> orderPays = LsBeanUtil.copyToList(orgOrderInfo.getOrderPays(), OrderPay.class);
        // Every original payment is copied, including categories that were not reversed online.
        // Amounts are unchanged and only the type is switched to REFUND.
        List<OrderPay> refundPayList = orderPays.stream().peek(pay -> {
            pay.setBillNo(billNo);
            pay.setOrderNo(orderNo);
            pay.setWorkDate(workDate);
            pay.setOrderPass(OrderPassEnum.OUT.getCode());
            pay.setType(PayTypeEnum.REFUND.getCode());
            pay.setClasses(BizBaseUtil.getShiftName());
            pay.setCreateBy(createBy);
            pay.setCreateTime(now);
            pay.setUpdateBy(null);
            pay.setUpdateTime(null);
        }).collect(Collectors.toList());
        // 根据退菜方式设置退菜是否计入报损金额
        Integer isBs = request.getRefundGoodsType().equals(RefundFoodOptTypeEnum.RETURN_MEAL_REPORT_LOSS.getCode()) ? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode();
        // 订单详情退款商品信息
        List<OrderDetail> orderDetailToSaveList = LsBeanUtil.copyToList(orgOrderInfo.getOrderDetails(), OrderDetail.class);
        // 筛选未退款且数量大于0的商品
        orderDetailToSaveList = orderDetailToSaveList.stream().filter(e -> YesNoEnum.NO.getCode().equals(e.getIsRefundGoods()) && BigDecimal.ZERO.compareTo(e.getGoodsQty()) < 0)
                .peek(e -> {
                    e.setOrderPass(OrderPassEnum.OUT.getCode());
                    e.setBillNo(billNo);
                    e.setOrderNo(orderNo);
                    e.setWorkDate(workDate);
                    e.setRefundGoodsReason(request.getRefundReason());
                    e.setRefundTime(now);
                    e.setRefundBy(createBy);
                    // Only details that are not already refunded and have a quantity above zero
                    // are kept. Each is marked as not deducting inventory, and isBs is YES only
                    // when the refund goods type is RETURN_MEAL_REPORT_LOSS.
                    e.setDeductionOfInventory(YesNoEnum.NO.getCode());
                    e.setIsBs(isBs);
                    e.setClasses(BizBaseUtil.getShiftName());
                    e.setCreateBy(createBy);
                    e.setCreateTime(now);
                    e.setUpdateBy(null);
                    e.setUpdateTime(null);
                }).collect(Collectors.toList());

        // The ids are replaced before the empty check below, which throws when every detail was
        // filtered out. Nothing has been saved for the refund order at that point.
        this.changeRefundDetailId(orderDetailToSaveList);

        if (CollectionUtils.isEmpty(orderDetailToSaveList)) {
            throw new BusinessException("0101012005");
        }

        // 订单商品做法信息
        List<OrderDetailPractice> orderDetailPracticeToSaveList = Collections.emptyList();
        // Practice, package and promotion rows are copied only when the original order has some,
        // and they get the new order number; the package rows also get the new bill number.
        if (CollectionUtils.isNotEmpty(orgOrderInfo.getOrderDetailPractices())) {
            orderDetailPracticeToSaveList = LsBeanUtil.copyToList(orgOrderInfo.getOrderDetailPractices(), OrderDetailPractice.class).stream()
                    .peek(e -> {
                        e.setOrderNo(orderNo);
                        e.setCreateBy(createBy);
                        e.setCreateTime(now);
                        e.setUpdateBy(null);
                        e.setUpdateTime(null);
                    }).collect(Collectors.toList());
        }

        // 订单商品套餐关联信息
        List<OrderPackageDetail> orderPackageDetailToSaveList = Collections.emptyList();
        if (CollectionUtils.isNotEmpty(orgOrderInfo.getPackageDetails())) {
            orderPackageDetailToSaveList = LsBeanUtil.copyToList(orgOrderInfo.getPackageDetails(), OrderPackageDetail.class).stream()
                    .peek(e -> {
                        e.setBillNo(billNo);
                        e.setOrderNo(orderNo);
                        e.setCreateBy(createBy);
                        e.setCreateTime(now);
                        e.setUpdateBy(null);
                        e.setUpdateTime(null);
                    }).collect(Collectors.toList());
        }

        // 获取订单活动信息表
        List<OrderDetailPromotion> orderDetailPromotionToSaveList = Collections.emptyList();
        if (CollectionUtils.isNotEmpty(orgOrderInfo.getDetailPromotions())) {
            orderDetailPromotionToSaveList = LsBeanUtil.copyToList(orgOrderInfo.getDetailPromotions(), OrderDetailPromotion.class).stream()
                    .peek(e -> {
                        e.setOrderPass(OrderPassEnum.OUT.getCode());
                        e.setOrderNo(orderNo);
                        e.setCreateBy(createBy);
                        e.setCreateTime(now);
                        e.setUpdateBy(null);
                        e.setUpdateTime(null);
                    }).collect(Collectors.toList());
        }

        // 获取配送信息表
        List<OrderDelivery> deliveryToSaveList = LsBeanUtil.copyToList(orgOrderInfo.getOrderDeliveries(), OrderDelivery.class)
                .stream().filter(d -> !TakeoutConstants.INVALID_DELIVERY_STATUS.contains(d.getDeliveryStatus()))
                .peek(e -> {
                    e.setOrderNo(orderNo);
                    e.setCreateBy(createBy);
                    e.setCreateTime(now);
                    e.setUpdateBy(null);
                    e.setUpdateTime(null);
                }).collect(Collectors.toList());

        // 保存订单信息
        orderMasterService.create(orderMaster);
        if (PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType())) {
            //订单中心业务状态改为 已完成
            orgOrderInfo.getOrderStatus().setThirdOrderStatus(OrderCenterStatusEnum.COMPLETE.getCode());
            orgOrderInfo.getOrderStatus().setIsBookLd(YesNoEnum.YES.getCode());
            //新订单 状态为 退款
            orderStatus.setThirdOrderStatus(OrderCenterStatusEnum.REFUND.getCode());
            orderStatusService.update(orgOrderInfo.getOrderStatus());
        }
        orderStatusService.create(orderStatus);
        orderSaleService.create(orderSale);
        orderRefundService.create(refund);
        // The payment rows are saved in one batch, and only when the list is not empty.
        if (CollectionUtils.isNotEmpty(refundPayList)) {
            orderPayService.batchCreate(refundPayList);
        }

        // 存在押金支付
        List<OrderPay> cashPledgePayList = orgOrderInfo.getOrderPays().stream()
                .filter(pay -> PaySubjectCategoryEnum.CASH_PLEDGE.getCode().equalsIgnoreCase(pay.getPaySubjectGroupCode()))
                .collect(Collectors.toList());
        // Cash pledge payments are picked from the original payments by a case-insensitive group
        // code match. They are cancelled after the master, status, sale, refund and payment rows
        // are saved but before the detail rows are written.
        if (CollectionUtils.isNotEmpty(cashPledgePayList)) {
            this.refundCashPledge(orgOrderInfo.getOrderMaster(), cashPledgePayList, request.getReqHeader());
        }

        orderDetailService.batchCreateOrderDetail(orderDetailToSaveList);
        if (CollectionUtils.isNotEmpty(orderDetailPracticeToSaveList)) {
            orderDetailPracticeService.batchCreate(orderDetailPracticeToSaveList);
        }
        if (CollectionUtils.isNotEmpty(orderPackageDetailToSaveList)) {
            orderPackageDetailService.batchCreate(orderPackageDetailToSaveList);
        }
        if (CollectionUtils.isNotEmpty(orderDetailPromotionToSaveList)) {
            orderDetailPromotionService.batchCreate(orderDetailPromotionToSaveList);
        }
        if (CollectionUtils.isNotEmpty(deliveryToSaveList)) {
            orderDeliveryService.batchCreate(deliveryToSaveList);
        }
        // The returned holder describes the refund order. refund() uses it for printing, stock
        // handling and the upload; its hold-consume map is empty.
        return new OrderInfo(orderMaster, orderStatus, orderSale, refund, refundPayList, orderDetailToSaveList, orderDetailPracticeToSaveList, orderPackageDetailToSaveList, orderDetailPromotionToSaveList, deliveryToSaveList, Collections.emptyMap());
    }

    /**
     * Gives each copied detail a fresh id and repoints references between the copied details to
     * those new ids, while keeping the old id as relationDetailId.
     */
    private void changeRefundDetailId(List<OrderDetail> orderDetailToSaveList) {
        // Maps each old detail id to a new key from UUIDUtils.getLongKey. If an old id repeats,
        // the later key wins, so both copies end up with the same new id.
        Map<Long, Long> detailIdMap = orderDetailToSaveList.stream()
                .map(OrderDetail::getDetailId)
                .collect(Collectors.toMap(Function.identity(), id -> UUIDUtils.getLongKey(), (x, y) -> y));
        // 重新赋值id
        for (OrderDetail d : orderDetailToSaveList) {
            d.setRelationDetailId(d.getDetailId());
            // A fixings or goods reference to a detail that was filtered out is not in the map and
            // becomes null. For example, details 10 and 11 with 11 referencing 10 become new ids A
            // and B, and B references A.
            if (longNonNull(d.getFixingsRelationId())) {
                d.setFixingsRelationId(detailIdMap.get(d.getFixingsRelationId()));
            }
            if (longNonNull(d.getRelationGoodsDetailId())) {
                d.setRelationGoodsDetailId(detailIdMap.get(d.getRelationGoodsDetailId()));
            }
            d.setDetailId(detailIdMap.get(d.getDetailId()));
        }
    }

    /**
     * Zero is treated the same as null, meaning no reference.
     */
    private boolean longNonNull(Long value) {
        return Objects.nonNull(value) && value != 0;
    }

    /**
     * Builds an external refund order number from the REFUND tag, the current business date and
     * six random decimal digits.
     */
    private String getRefundOrderNo() {
        StringBuilder refundOrderNo = new StringBuilder("");
        // Each pass appends one digit from 0 to 9, because Math.random() * 10 truncates below 10,
        // so the loop runs exactly six times.
        while (refundOrderNo.length() < 6) {
            refundOrderNo.append(Integer.toString((int) (Math.random() * 10)));
        }
        return SerialNumPrefixTagEnum.REFUND.getTag() + BizBaseUtil.getBusinessDate() + refundOrderNo.toString();
    }

    /**
     * Returns a mutable map from pay id to hold-consume record for the POSTPONE_PAYMENT payments.
     * It is empty when there are no payments or none in that group.
     */
    private Map<Long, OrderHoldConsume> getHoldConsume(List<OrderPay> orderPayList) throws SQLException {
        if (CollectionUtils.isEmpty(orderPayList)) {
            return new HashMap<>();
        }
        List<Long> payIds = orderPayList.stream().filter(pay -> PaySubjectCategoryEnum.POSTPONE_PAYMENT.getCode().equals(pay.getPaySubjectGroupCode()))
                .map(OrderPay::getPayId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(payIds)) {
            return new HashMap<>();
        }
        List<OrderHoldConsume> holdConsumeList = orderHoldConsumeDao.queryByPayIdList(payIds);
        // When two records share a pay id, the later one in the query result is kept.
        return holdConsumeList.stream().collect(Collectors.toMap(OrderHoldConsume::getPayId,
                Function.identity(), (x, y) -> y, HashMap::new));
    }

    /**
     * Reverses cash pledge use in one of two ways. Dine-in buffet orders cancel through the pledge
     * records tied to the bill; every other order cancels the use recorded on each pledge payment.
     */
    private void refundCashPledge(OrderMaster orderMaster, List<OrderPay> cashPledgePayList, HttpRequestHeader reqHeader) throws Exception {
        // For dine-in buffet orders the passed payment list is not used. The pledge records found
        // by the original bill number drive the cancellation, and when there are none the method
        // returns.
        if (BusinessTypeEnum.IN_DINE.getCode().equals(orderMaster.getBusinessType()) && OrderTypeEnum.BUFFET.getCode().equals(orderMaster.getOrderType())) {
            List<CashPledgeRecord> cashPledgeRecordList = cashPledgeRecordService.getUseBillRecord(orderMaster.getBillNo(), null, null);
            if (CollectionUtils.isEmpty(cashPledgeRecordList)) {
                return;
            }
            for (CashPledgeRecord cashPledgeRecord : cashPledgeRecordList) {
                // A record whose pledge can no longer be found is skipped, so the other records
                // are still cancelled.
                CashPledge dbCashPledge = cashPledgeDao.getCashPledge(cashPledgeRecord.getCashPledgeId());
                if (dbCashPledge == null) {
                    continue;
                }

                CashPledgeCancelRequest cancelRequest = new CashPledgeCancelRequest();
                cancelRequest.setCashPledgeId(cashPledgeRecord.getCashPledgeId());
                cancelRequest.setRefundAmount(cashPledgeRecord.getPayAmount());
                cancelRequest.setUseBillNo(orderMaster.getBillNo());
                cancelRequest.setPayId(cashPledgeRecord.getPayId());
                // Each record is cancelled for its full recorded amount, with a refund pay id of 0
                // and the original master's remark. The cancelling service is chosen by the
                // pledge's payment group code.
                cancelRequest.setRefundPayId(0L);
                cancelRequest.setRemark(orderMaster.getRemark());
                cancelRequest.setReqHeader(reqHeader);
                this.cashPledgePaySelector.select(dbCashPledge.getPaySubjectGroupCode()).cancel(cancelRequest);
            }
        } else {
            for (OrderPay pay : cashPledgePayList) {
                CashPledgeUseRequest cancelRequest = new CashPledgeUseRequest();
                // The bill number sent is the short serial of the payment's original order number
                // when one is set, and otherwise the payment's own bill number, which belongs to
                // the original order because these are the original payment rows.
                if (StringUtils.isNotBlank(pay.getOriginalOrderNo())) {
                    cancelRequest.setBillNo(BizBaseUtil.getShortSerialNumber(pay.getOriginalOrderNo()));
                } else {
                    cancelRequest.setBillNo(pay.getBillNo());
                }
                cancelRequest.setPayId(pay.getPayId());
                cancelRequest.setPayAmount(pay.getPayAmount());
                cashPledgeCashService.cancelUse(cancelRequest);
            }
        }
    }

}
