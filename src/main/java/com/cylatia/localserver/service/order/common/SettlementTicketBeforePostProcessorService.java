/*
 * Runs the bookkeeping for one order just before its settlement ticket prints. It loads the
 * order's master, status, sale, detail and pay records once and adjusts the sale record. It then
 * syncs booking info, moves sold-out stock and sends details whose ldStatus is NO to the kitchen
 * print path. After that it prints the bill and may open the cash box. The same OrderSale and
 * OrderDetail objects are handed from step to step and changed along the way, so later steps see
 * the dinners count, batch number and area that earlier steps set. Incoming orders then get a
 * member transaction ticket, return orders have their pays marked as refunded, and finally an
 * upload of the order is queued on a shared thread pool.
 */
package com.cylatia.localserver.service.order.common;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrderSourceEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.biz.common.vo.CardBalanceVo;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.book.service.UpdOrderStatusService;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrgParam;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.service.ConfirmOrderSendPrintService;
import com.cylatia.localserver.kds.service.KdsScreenService;
import com.cylatia.localserver.member.request.query.RePrintRequest;
import com.cylatia.localserver.member.service.MemberCardQueryService;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.BookOrderStatusEnum;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.service.book.repository.BookOrderService;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.service.order.OrderRefundPrintService;
import com.cylatia.localserver.soldout.dto.AppletSoldOutSkuDetailDTO;
import com.cylatia.localserver.soldout.dto.AppletSubmitOrderConfirmDTO;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.enums.SoldOutTypeEnum;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingDetailDto;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingRequest;
import com.cylatia.localserver.soldout.request.SoldOutStockHandleDto;
import com.cylatia.localserver.soldout.service.biz.PosSoldOutOccupyBizService;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingAppCmdService;
import com.cylatia.localserver.soldout.service.biz.SoldOutStockOrderService;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every dependency is fetched from PosContext, or from a singleton getter, in field initializers.
 * Constructing an instance therefore needs those beans to be available already. Apart from these
 * dependencies the class has no fields, so no per-order state is kept between calls.
 */
public class SettlementTicketBeforePostProcessorService {
    private static final Logger log = LoggerFactory.getLogger(SettlementTicketBeforePostProcessorService.class);

    /**
     * Pays with any of these subject codes count as member card spending. modifyOrderSale sums
     * their amounts and adds the total to the card's consume amount.
     */
    private static final List<String> MEMBER_CASH_SUBJECT_CODES = Arrays.asList(
            PaySubjectEnum.MEMBER_CASH_VALUE.getCode(),
            PaySubjectEnum.MEMBER_GIFT_VALUE.getCode(),
            PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode()
    );

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    private final OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    private final PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    /**
     * Used only by fastGoodsPrintMakeTicket, to find the area that is written onto fast-goods
     * orders.
     */
    private final TableAreaDao tableAreaDao = TableAreaDao.getInstance();

    private final ConfirmOrderSendPrintService confirmOrderSendPrintService = PosContext.getBean(ConfirmOrderSendPrintService.class);

    private final KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);

    private final PosSoldOutOccupyBizService appletSoldOutService = PosContext.getBean(PosSoldOutOccupyBizService.class);

    private final MemberCardQueryService memberCardQueryService = PosContext.getBean(MemberCardQueryService.class);

    private final OrderRefundPrintService orderRefundPrintService = PosContext.getBean(OrderRefundPrintService.class);

    private final SoldOutStockOrderService soldOutStockOrderService = PosContext.getBean(SoldOutStockOrderService.class);

    private final SoldOutSettingAppCmdService soldOutSettingAppCmdService = PosContext.getBean(SoldOutSettingAppCmdService.class);

    private final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);

    private final SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);

    private final BookOrderService bookOrderService = PosContext.getBean(BookOrderService.class);

    /**
     * Serves both the bill ticket copies in printSettlementTicket and the cash-box command in
     * openCashBox.
     */
    PrintService printService = PosContext.getBean(PrintService.class);

    private final UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    private final UpdOrderStatusService updOrderStatusService = PosContext.getBean(UpdOrderStatusService.class);

    /**
     * The order of the steps matters. modifyOrderSale runs before settingBookInfo because the
     * booking update reads the recomputed dinners number. The sold-out and kitchen steps run
     * before the bill is printed. reqHeader arrives as a JSON string and is attached to the
     * request before any printing. Exceptions from the loaders and most steps reach the caller,
     * but soldOutHandle and the upload task catch and log their own.
     */
    public void beforePosProcessor(BaseRequest request, String orderNo, String reqHeader) throws Exception {
        // The status lookup that follows dereferences orderMaster, so orderNo must resolve to an
        // existing master record.
        OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(orderNo);
        OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderMaster.getOrderNo());
        log.info("[--结账前打印前处理--]开始获取订单信息. orderNo={}", orderNo);
        List<OrderDetail> orderDetails = orderDetailService.getDetailsByOrderNo(orderNo);
        OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderNo);
        // Pays are looked up by bill number, not order number. This list is read before any refund
        // change, and it is reused by modifyOrderSale and by the return-order branch below.
        List<OrderPay> orderPays = orderPayService.getOrderPayList(orderMaster.getBillNo());

        log.info("[--结账前打印前处理--]获取订单信息完成，开始修改订单销售信息. orderNo={}", orderNo);
        // Must run before settingBookInfo, which writes orderSale's dinners number into the
        // booking record.
        modifyOrderSale(orderMaster, orderSale, orderStatus, orderPays, orderDetails);

        log.info("[--结账前打印前处理--]开始. orderNo={}", orderNo);
        settingBookInfo(orderMaster, orderSale, orderStatus);

        // soldOutHandle catches every exception itself, so a stock failure is logged and the bill
        // still prints.
        soldOutHandle(orderMaster, GoodsDetailConvert.INSTANCE.toGoodsDetailList(orderDetails));

        // This step and ldAfterSettlementComplete split on bizType: this one acts only for
        // FAST_GOODS, and the other returns early for it. Each may increment orderSale's goods
        // batch number.
        fastGoodsPrintMakeTicket(request, orderMaster, orderSale, orderDetails);

        ldAfterSettlementComplete(request, orderMaster, orderDetails, orderSale);

        // The parsed header is set on the request so the bill and member tickets carry the
        // caller's header. The same object is also passed to openCashBox.
        HttpRequestHeader httpRequestHeader = JSON.parseObject(reqHeader, HttpRequestHeader.class);

        request.setReqHeader(httpRequestHeader);

        // Bill copies print only after kitchen tickets have gone out and before the cash box is
        // checked.
        printSettlementTicket(request, orderMaster);

        openCashBox(orderMaster, httpRequestHeader);
        // 打印会员交易小票
        if (orderMaster.getOrderPass().equals(OrderPassEnum.IN.getCode())) {
            // Only orders whose pass is IN reach this branch. Header, acting user and client type
            // are copied from the incoming request.
            RePrintRequest rePrintRequest = new RePrintRequest();
            rePrintRequest.setReqHeader(request.getReqHeader());
            rePrintRequest.setActionBy(request.getActionBy());

            // By default the member ticket uses the internal order number.
            String transOrderNo = orderMaster.getOrderNo();
            // 小程序订单且 payMethod 为否时使用外部订单编号
            if (ClientTypeEnum.isApplet(request.getClientType()) &&
                    YesNoEnum.NO.getCode().equals(orderStatus.getPayMethod())) {
                transOrderNo = orderMaster.getExtOrderNo();
            }

            rePrintRequest.setTransOrderNo(transOrderNo);
            rePrintRequest.setBillNo(orderMaster.getBillNo());
            rePrintRequest.setClientType(request.getClientType());
            memberCardQueryService.printMemberTransTicket(rePrintRequest);
        }

        // Return orders (pass OUT) are finalised after printing: the status is raised and the pays
        // are split into refunded and deleted records.
        if (orderMaster.getOrderPass().equals(OrderPassEnum.OUT.getCode())) {
            log.info("[--结账前打印前处理--]检测到退货单，开始更新订单状态. orderNo={}", orderNo);
            // Math.max stops the status from moving backwards. A stored code below ORDER_YTD is
            // raised to it, and a higher stored code is kept unchanged.
            orderStatus.setOrderStatus(
                    Math.max(orderStatus.getOrderStatus(), OrderStatusEnum.ORDER_YTD.getCode()));
            orderStatusService.update(orderStatus);

            // These ids come from the getOrderPayList result loaded at the start, and those pays
            // are marked as refunded by bill number.
            List<Long> refundPayIds = orderPays.stream().map(OrderPay::getPayId).collect(Collectors.toList());
            orderPayService.settingRefundStatusByBillNo(orderMaster.getBillNo(), refundPayIds);

            // getPayList is a separate query on the same bill. Any pay it returns that is absent
            // from the first list is collected here and passed to updDelByPayIds.
            List<Long> deletedPayIds = orderPayService.getPayList(orderMaster.getBillNo()).stream()
                    .map(OrderPay::getPayId)
                    .filter(payId -> !refundPayIds.contains(payId))
                    .collect(Collectors.toList());
            // The delete update is skipped when no extra pays were found.
            if (CollectionUtils.isNotEmpty(deletedPayIds)) {
                orderPayService.updDelByPayIds(deletedPayIds);
            }

            log.info("[--结账前打印前处理--]退货单处理完成. orderNo={}", orderNo);
        }

        // The upload covers just this order and is stamped with the current business date.
        UploadOrderDto uploadOrderDto = new UploadOrderDto();
        uploadOrderDto.setOrderNoListAll(Collections.singletonList(orderNo));
        uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
        // The task runs on orderUploadTaskThreadPool, possibly after this method has returned.
        // Failures are logged inside the task and are not reported to the caller or retried here.
        ThreadPoolConfig.orderUploadTaskThreadPool.submit(() -> {
            try {
                log.info("[--结账前打印前处理--]开始异步上传订单. orderNo={}", orderNo);
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
                log.info("[--结账前打印前处理--]异步上传订单完成. orderNo={}", orderNo);
            } catch (Exception e) {
                log.error("上传订单异常. orderNo={}", orderNo, e);
            }
        });

        log.info("[--结账前打印前处理--]全部处理流程完成. orderNo={}", orderNo);
    }

    /**
     * Makes up to three independent changes to orderSale and records them with requireUpdate, so
     * the record is saved at most once. The card step is wrapped so its failure only logs. The
     * union-order count applies only on the first checkout. The count-by-food parameter can
     * override the dinners number; it saves at once and returns, so it takes precedence over the
     * union count.
     */
    private void modifyOrderSale(OrderMaster orderMaster, OrderSale orderSale, OrderStatus orderStatus,
                                 List<OrderPay> orderPays, List<OrderDetail> orderDetails) throws SQLException {
        boolean requireUpdate = false;
        try {
            // A null balance skips the card adjustment.
            CardBalanceVo cardBalanceVo = memberCardQueryService.getCardBalanceVo(orderSale);
            if (cardBalanceVo != null) {
                // Example: pays of 30 under MEMBER_CASH_VALUE, 10 under MEMBER_POINTS_DEDUCTION
                // and 20 under another subject give cardCashUse 40. If the card's total consume
                // amount is 500, the sale stores 540.
                BigDecimal cardCashUse = orderPays.stream().filter(orderPay -> MEMBER_CASH_SUBJECT_CODES.contains(orderPay.getPaySubjectCode())).map(OrderPay::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
                orderSale.setCardTotalConsumeAmount(cardBalanceVo.getTotalConsumeAmount().add(cardCashUse));
                requireUpdate = true;
            }
        } catch (Exception e) {
            log.error("打印结账单前执行 - 更改销售记录 - 设置会员卡现金卡值 - 失败: orderNo={}", orderMaster.getOrderNo(), e);
        }

        // Runs only when revCheckoutCount is 0 and a union order list exists. The list is
        // comma-separated, for example "A1,A2", and the dinners number becomes the sum across
        // those orders.
        if (orderStatus.getRevCheckoutCount() == 0 && StringUtils.isNotBlank(orderMaster.getUnionOrderNo())) {
            Integer dinnersNumber = orderSaleService.getTotalDinnersNumberByOrderNos(Arrays.asList(orderMaster.getUnionOrderNo().split(",")));
            orderSale.setDinnersNumber(dinnersNumber);
            requireUpdate = true;
        }

        // The parameter's extJson is read as a list of GoodsItem only when its value equals the
        // YES code as a string and extJson is not blank. The returned OrgParam is dereferenced
        // without a null check.
        OrgParam orgParam = BizBaseUtil.getOrgParam(OrgParamEnum.COUNT_PERSON_NUM_BY_FOOD_NUM.getCode());
        if (StringUtils.isNotBlank(orgParam.getParamValue()) && orgParam.getParamValue().equals(YesNoEnum.YES.getCode().toString()) && StringUtils.isNotBlank(orgParam.getExtJson())) {
            List<GoodsItem> goodsItems = JSON.parseArray(orgParam.getExtJson(), GoodsItem.class);
            if (CollectionUtils.isNotEmpty(goodsItems)) {
                List<Long> goodsIds = goodsItems.stream().map(GoodsItem::getGoodsId).collect(Collectors.toList());
                // Only details that are not refunded, not weighed and whose goods id is in the
                // configured list are counted. Example: matching quantities 2 and 1, plus a
                // refunded one of 1, give totalQty 3.
                BigDecimal totalQty = orderDetails.stream()
                        .filter(orderDetail -> YesNoEnum.NO.getCode().equals(orderDetail.getIsRefundGoods()))
                        .filter(orderDetail -> YesNoEnum.NO.getCode().equals(orderDetail.getIsWeigh()))
                        .filter(orderDetail -> goodsIds.contains(orderDetail.getGoodsId()))
                        .map(OrderDetail::getGoodsQty)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                // Only a positive total replaces the dinners number, so a total of zero keeps the
                // earlier value. intValue drops any fraction, so 2.5 becomes 2.
                if (BigDecimal.ZERO.compareTo(totalQty) < 0) {
                    orderSale.setDinnersNumber(totalQty.intValue());
                    orderSaleService.updateOrderSale(orderSale);
                    // This save also carries any card or union change already set on orderSale, so
                    // returning here skips the second save below.
                    return;
                }
            }
        }

        // When nothing changed, the database write is skipped.
        if (!requireUpdate) {
            return;
        }

        orderSaleService.updateOrderSale(orderSale);
    }

    /**
     * Sends the order's details whose ldStatus is NO to the kitchen at settlement time, but only
     * when the kitchen timing parameters call for it or the order is a return. Fast-goods orders
     * are left to fastGoodsPrintMakeTicket.
     */
    private void ldAfterSettlementComplete(BaseRequest request, OrderMaster orderMaster, List<OrderDetail> orderDetails, OrderSale orderSale) throws SQLException {
        if (BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType())) {
            log.info("-- 快餐模式，无需适配厨房打印时机.");
            return;
        }

        String orderNo = orderMaster.getOrderNo();
        int ldTimings = ParamConfigUtils.kitchenOrderPrintingTiming();
        Integer autoLd = ParamConfigUtils.automaticOrderPlacement();
        // Continues when the printing timing is 2, when the timing is 1 and automatic placement is
        // 2, or when the order pass is OUT whatever the parameters say. Example: timing 1,
        // placement 1 and an IN order returns here.
        if (2 != ldTimings && !(ldTimings == 1 && 2 == autoLd) && !orderMaster.getOrderPass().equals(OrderPassEnum.OUT.getCode())) {
            return;
        }

        List<OrderDetail> shouldLdOrderDetails = orderDetails.stream()
                .filter(d -> YesNoEnum.NO.getCode().equals(d.getLdStatus()))
                .collect(Collectors.toList());

        if (CollectionUtils.isEmpty(shouldLdOrderDetails)) {
            return;
        }

        // One new batch number is allocated per send and stored on the sale. The detail batch and
        // ldStatus updates below are called with the bill number only, not with the filtered list.
        int nextGoodsBatchNo = orderSale.getGoodsBatchNo() + 1;
        orderSale.setGoodsBatchNo(nextGoodsBatchNo);
        orderSaleService.updateGoodsBatchNo(orderSale.getBillNo(), nextGoodsBatchNo);

        orderDetailService.updateGoodsBatchNo(orderSale.getBillNo(), nextGoodsBatchNo);
        orderDetailService.updateLdStatus(orderSale.getBillNo());

        // A return order prints a refund-goods ticket for these details instead of going through
        // the normal kitchen send.
        if (orderMaster.getOrderPass().equals(OrderPassEnum.OUT.getCode())) {
            orderRefundPrintService.printRefundGoods(request, StringUtils.EMPTY, orderSale.getOrderNo(), shouldLdOrderDetails, YesNoEnum.YES.getCode());
        } else {
            // 落单自动适配套餐子商品
            Set<Long> mealDetailIds = new HashSet<>();
            Set<Long> needAssociateDetailIds = new HashSet<>();
            // Set-meal parents in the list are recorded by their detail id. For each set-meal
            // child in the list, the id of its related parent detail is collected instead.
            for (OrderDetail orderDetail : shouldLdOrderDetails) {
                if (GoodsTypeEnum.isSetMeal(orderDetail.getGoodsType())) {
                    mealDetailIds.add(orderDetail.getDetailId());
                } else if (GoodsTypeEnum.isSetMealDetail(orderDetail.getGoodsType())) {
                    needAssociateDetailIds.add(orderDetail.getRelationGoodsDetailId());
                }
            }

            // 去除已在落单列表中的套餐
            needAssociateDetailIds.removeAll(mealDetailIds);
            // Parents already in the list were removed above. The remaining ids are looked up
            // among all of the order's details, including ones sent earlier, and appended so the
            // kitchen receives each child together with its set meal. Ids not found are skipped.
            if (!needAssociateDetailIds.isEmpty()) {
                // 订单详情转map
                Map<Long, OrderDetail> orderDetailMap = orderDetails.stream().collect(Collectors.toMap(OrderDetail::getDetailId, Function.identity(), (n, o) -> o, HashMap::new));

                // If detail ids repeat, the map keeps the later entry, because the merge function
                // returns its second argument.
                for (Long detailId : needAssociateDetailIds) {
                    if (orderDetailMap.containsKey(detailId)) {
                        shouldLdOrderDetails.add(orderDetailMap.get(detailId));
                    }
                }
            }
            confirmOrderSendPrintService.confirmOrderSendPrint(request, orderNo, shouldLdOrderDetails);

            // Packed details in the sent list, including appended parents, have their quantities
            // totalled per detail id for a KDS PACK tag. Details with a null id are skipped.
            // Example: the same id with quantities 1 and 2 gives 3.
            List<OrderDetail> packOrderDetails = shouldLdOrderDetails.stream()
                    .filter(e -> YesNoEnum.YES.getCode().equals(e.getIsPacking()))
                    .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(packOrderDetails)) {
                Map<Long, BigDecimal> noticeMakeDetailTagMap = Maps.newHashMap();
                for (OrderDetail packOrderDetail : packOrderDetails) {
                    Long detailId = packOrderDetail.getDetailId();
                    if (detailId == null) {
                        continue;
                    }
                    BigDecimal qty = packOrderDetail.getGoodsQty();
                    if (noticeMakeDetailTagMap.containsKey(detailId)) {
                        noticeMakeDetailTagMap.put(detailId, noticeMakeDetailTagMap.get(detailId).add(qty));
                    } else {
                        noticeMakeDetailTagMap.put(detailId, qty);
                    }
                }
                kdsScreenService.noticeKdsMakeDetailTag(orderNo, noticeMakeDetailTagMap, MakeDetailTagEnum.PACK.getTagType());
            }
        }

        // After a 500 ms delay, a refresh message carrying the order's revision plus one is pushed
        // to the tp_order_refresh topic. This happens in both the return and normal branches, and
        // only after details were actually sent.
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            // 通知列表更新
            WsServerManager.sendTopicMsg("tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(orderMaster.getOrderNo(), orderMaster.getRevision() + 1)));
        }, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Acts only when printBillOpenBox is enabled. Pays are re-read from the database rather than
     * taken from the list loaded at the start. The box opens if any pay subject is flagged as
     * physical evidence.
     */
    private void openCashBox(OrderMaster orderMaster, HttpRequestHeader httpRequestHeader) throws Exception {
        if (ParamConfigUtils.printBillOpenBox()) {
            List<OrderPay> orderPays = orderPayService.getOrderPayList(orderMaster.getBillNo());
            if (CollectionUtils.isEmpty(orderPays)) {
                return;
            }
            // 是否存在实物单据
            boolean physicalEvidence = orderPays.stream()
                    .filter(orderPay -> orderPay.getPaySubjectCode() != null)
                    .map(OrderPay::getPaySubjectCode).collect(Collectors.toSet()).stream().anyMatch(paySubjectCode -> {
                        try {
                            return YesNoEnum.YES.getCode().equals(paySubjectService.getSubject(paySubjectCode).getIsPhysicalEvidence());
                        } catch (SQLException e) {
                            return false;
                        }
                    });
            if (physicalEvidence) {
                printService.printBillOpenBox(httpRequestHeader);
            }
        }
    }

    /**
     * Prints billTicketPrintCount copies, each through a separate call. A failed copy is logged
     * and the loop moves on to the next. A count of zero or less prints nothing.
     */
    private void printSettlementTicket(BaseRequest request, OrderMaster orderMaster) {
        int billPrintCount = ParamConfigUtils.billTicketPrintCount();
        BillPrintRequest billPrintRequest = new BillPrintRequest();
        billPrintRequest.setOrderNo(orderMaster.getOrderNo());
        billPrintRequest.setTicketType(PrintTicketTypeEnum.BILL.getType());
        // When request is null, the client type falls back to the POS client type.
        billPrintRequest.setClientType(request == null ? ClientTypeEnum.posClientType() : request.getClientType());
        billPrintRequest.setReqHeader(request.getReqHeader());


        for (int i = 0; i < billPrintCount; i++) {
            try {
                printService.printTicketByTicketType(billPrintRequest);
            } catch (Exception e) {
                log.error("通知打印服务异常. orderNo={},", orderMaster.getOrderNo(), e);
            }
        }
    }

    /**
     * Requires a non-blank external order number. It acts when the order is flagged as a
     * third-party booking or its platform is YI_DING or YMS. It then writes the actual receipt
     * amount and the dinners number that modifyOrderSale may have changed.
     */
    private void settingBookInfo(OrderMaster orderMaster, OrderSale orderSale, OrderStatus orderStatus) throws SQLException {
        if (StringUtils.isBlank(orderMaster.getExtOrderNo())) {
            return;
        }
        if (YesNoEnum.YES.getCode().equals(orderStatus.getIsThirdBook()) ||
                Arrays.asList(PlatformTypeEnum.YI_DING.getCode(), PlatformTypeEnum.YMS.getCode()).contains(orderMaster.getPlatformType())
        ) {
            String extOrderNo = orderMaster.getExtOrderNo();
            // For the POS platform, which can only get here through the third-party booking flag,
            // the booking is found by platformOrderNo instead.
            if (PlatformTypeEnum.POS.getCode().equals(orderMaster.getPlatformType())) {
                extOrderNo = orderMaster.getPlatformOrderNo();
            }
            bookOrderService.updateSettlementInfoByExtOrderNo(extOrderNo, orderMaster.getActualReceiptAmount(), orderSale.getDinnersNumber());
            // 更新预订单状态为结账
            if (OrderSourceEnum.ZYYD.getCode().equals(orderMaster.getOrderSource())) {
                // The status update always uses extOrderNo, even when the settlement info above
                // was keyed by platformOrderNo.
                updOrderStatusService.updateBookOrderStatus(orderMaster.getExtOrderNo(), BookOrderStatusEnum.CHECKOUT.getCode());
            }
        }
    }

    /**
     * An IN order deducts stock; any other pass is treated as a return and puts stock back. All
     * exceptions stop here.
     */
    private void soldOutHandle(OrderMaster orderMaster, List<GoodsDetail> goodsDetails) {
        try {
            if (orderMaster.getOrderPass().equals(OrderPassEnum.IN.getCode())) {
                orderSoldOut(orderMaster, goodsDetails);
            } else {
                refundSoldOut(orderMaster, goodsDetails);
            }
        } catch (Exception e) {
            log.error("-- 打印结账单前处理 - 沽清 - 失败: orderNo={}", orderMaster.getOrderNo(), e);
        }
    }

    /**
     * The first query only checks whether any of the skus has a stock record for the work date.
     * Settings are loaded only for skus that do. Each goods detail is then processed on its own,
     * so one failure is logged and the loop continues.
     */
    private void refundSoldOut(OrderMaster orderMaster, List<GoodsDetail> goodsDetails) throws SQLException {
        List<Long> skuIds = goodsDetails.stream().map(GoodsDetail::getSkuId).collect(Collectors.toList());
        List<SoldOutStockEntity> soldOutStocks = soldOutStockService.querySoldOuStockBySkuIds(skuIds, orderMaster.getWorkDate());

        if (CollectionUtils.isEmpty(soldOutStocks)) {
            return;
        }

        log.info("-- 打印结账单前处理 - 沽清 - 退货单 - 返回沽清数 - 存在沽清设置 - 开始: soldOutStock={}", JSON.toJSONString(soldOutStocks));

        Map<Long, SoldOutStockEntity> soldOutStockMapping = soldOutStocks.stream().collect(Collectors.toMap(SoldOutStockEntity::getSkuId, Function.identity(), (k1, k2) -> k1));
        Map<Long, SoldOutSettingEntity> soldOutSettingMapping = soldOutSettingService.listBySkuIds(new ArrayList<>(soldOutStockMapping.keySet()))
                .stream().collect(Collectors.toMap(SoldOutSettingEntity::getSkuId, Function.identity(), (k1, k2) -> k1));

        for (GoodsDetail goodsDetail : goodsDetails) {
            // Each sku has its own lock key. If the lock is not taken, the detail is skipped and
            // not retried.
            String key = "DISTRIBUTED_LOCK_SOLD_OUT_SET_" + goodsDetail.getSkuId();
            try {
                if (!LockUtil.tryLock(key)) {
                    log.info("-- 打印结账单前处理 - 沽清 - 退货单 - 返回沽清数 - 存在沽清设置 - 存在并发操作: lockKey={}", key);
                    continue;
                }
                SaveSoldOutSettingRequest request = new SaveSoldOutSettingRequest();
                SaveSoldOutSettingDetailDto finalSettingDetail = LsBeanUtil.toBean(soldOutSettingMapping.get(goodsDetail.getSkuId()), SaveSoldOutSettingDetailDto.class);

                // The usable count is re-read inside the lock so that changes made after the
                // earlier query are not overwritten.
                finalSettingDetail.setUsableNum(soldOutStockService.querySoldOuStockBySkuIds(Collections.singletonList(goodsDetail.getSkuId()), orderMaster.getWorkDate()).get(0).getUsableNum());
                BigDecimal newUsableNum = finalSettingDetail.getUsableNum().add(goodsDetail.getGoodsQty());

                // Example: usable 8 plus 3 returned gives 11. For DAILY with a sale limit of 10,
                // the value is capped at 10. Without a limit, or for FOREVER, it becomes 11. For
                // any other type, the re-read count is saved with nothing added.
                if (SoldOutTypeEnum.DAILY.getCode().equals(finalSettingDetail.getSoldOutType())) {
                    if (YesNoEnum.YES.getCode().equals(finalSettingDetail.getIsLimitSale())) {
                        if (newUsableNum.compareTo(finalSettingDetail.getDailySaleNum()) >= 0) {
                            newUsableNum = finalSettingDetail.getDailySaleNum();
                        }
                        finalSettingDetail.setUsableNum(newUsableNum);
                    } else {
                        finalSettingDetail.setUsableNum(newUsableNum);
                    }
                } else if (SoldOutTypeEnum.FOREVER.getCode().equals(finalSettingDetail.getSoldOutType())) {
                    finalSettingDetail.setUsableNum(newUsableNum);
                }

                log.info("-- 打印结账单前处理 - 沽清 - 退货单 - 返回沽清数 - 存在沽清设置 - 重置沽清数: lockKey={}, finalSettingDetail={}", key, JSON.toJSONString(finalSettingDetail));

                // The new count goes through the normal settings command as a single-detail
                // request.
                request.setSoldOutSettingDetails(Collections.singletonList(finalSettingDetail));
                soldOutSettingAppCmdService.saveSoldOutSetting(request);
            } catch (Exception e) {
                log.error("-- 打印结账单前处理 - 沽清 - 退货单 - 返回沽清数 - 失败:", e);
            } finally {
                LockUtil.unlock(key);
            }
        }
    }

    /**
     * Keeps non-refunded details with a positive quantity. Those with ldStatus NO are occupied
     * first, then all kept details go to stock deduction. A SQLException from the deduction is
     * logged at info and swallowed; other exceptions propagate to soldOutHandle.
     */
    private void orderSoldOut(OrderMaster orderMaster, List<GoodsDetail> goodsDetails) throws Exception {
        List<GoodsDetail> saleGoodsDetails = goodsDetails.stream()
                .filter(d -> YesNoEnum.NO.getCode().equals(d.getIsRefundGoods()))
                .filter(d -> BigDecimal.ZERO.compareTo(d.getGoodsQty()) < 0)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(saleGoodsDetails)) {
            return;
        }
        List<GoodsDetail> soldOutOccupys = saleGoodsDetails.stream()
                .filter(d -> YesNoEnum.NO.getCode().equals(d.getLdStatus()))
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(soldOutOccupys)) {
            soldOutOccupyHandle(soldOutOccupys, orderMaster);
        }

        log.info("-- 账单打印前 - 沽清扣减处理 - 开始: orderNo={}", orderMaster.getOrderNo());
        try {
            SoldOutStockHandleDto soldOutStockHandleDto = new SoldOutStockHandleDto(orderMaster.getOrderNo(), 1, saleGoodsDetails, orderMaster.getWorkDate());
            soldOutStockOrderService.soldOutStockHandler(soldOutStockHandleDto);
        } catch (SQLException e) {
            log.info("-- 沽清处理 - 数据库异常 - orderNo={}", orderMaster.getOrderNo());
        }
    }

    /**
     * Builds one sku and quantity pair per detail, without merging repeated skus. isAsync is set
     * to NO before the occupy call, and the call completes before stock deduction starts.
     */
    private void soldOutOccupyHandle(List<GoodsDetail> goodsDetails, OrderMaster orderMaster) throws Exception {
        if (CollectionUtils.isEmpty(goodsDetails)) {
            return;
        }
        log.info("-- 落单 - 沽清占用 - orderNo={}, skuIds={}", orderMaster.getOrderNo(), goodsDetails.stream().map(GoodsDetail::getSkuId).collect(Collectors.toList()));
        List<AppletSoldOutSkuDetailDTO> skus = new ArrayList<>();
        for (GoodsDetail goodsDetail : goodsDetails) {
            skus.add(new AppletSoldOutSkuDetailDTO(goodsDetail.getSkuId(), goodsDetail.getGoodsQty()));
        }
        AppletSubmitOrderConfirmDTO soldOutDto = new AppletSubmitOrderConfirmDTO(skus, orderMaster.getOrderNo());
        soldOutDto.setIsAsync(YesNoEnum.NO.getCode());
        appletSoldOutService.soldOutOccupy(soldOutDto);
    }

    /**
     * Handles FAST_GOODS orders only, and only when some details have ldStatus NO. The first area
     * returned for format 4 is written onto every detail and the sale, then the unsent details are
     * sent. An area failure is logged and does not block the send.
     */
    private void fastGoodsPrintMakeTicket(BaseRequest request, OrderMaster orderMaster, OrderSale orderSale, List<OrderDetail> orderDetails) {
        if (!BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType())) {
            log.info("-- kds打印 - 快餐打印制作单 - 非快餐无需打印");
            return;
        }

        // 快餐进行下单KDS打印
        List<OrderDetail> shouldLdOrderDetails = orderDetails.stream().filter(e -> YesNoEnum.NO.getCode().equals(e.getLdStatus())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(shouldLdOrderDetails)) {
            log.info("-- kds打印 - 快餐打印制作单 - 不存在未落单的菜品 - orderNo={}", orderMaster.getOrderNo());
            return;
        }
        try {
            // 按点餐用法取第一个桌台区域
            List<TableArea> tableAreas = tableAreaDao.getTableAreaByAreaFormats(4);
            TableArea waimaiAreaInfo = null;
            if (CollectionUtils.isNotEmpty(tableAreas)) {
                waimaiAreaInfo = tableAreas.get(0);
            }
            if (waimaiAreaInfo != null) {
                // 更新订单中的区域信息
                for (OrderDetail orderDetail : orderDetails) {
                    orderDetail.setAreaId(waimaiAreaInfo.getAreaId());
                    orderDetail.setAreaName(waimaiAreaInfo.getAreaName());
                }
                orderSale.setAreaId(waimaiAreaInfo.getAreaId());
                orderSale.setAreaName(waimaiAreaInfo.getAreaName());
                // Both writes share one transaction, so the details and the sale are saved with
                // the same area or not at all.
                LocalServerTransactionManager.execTransaction(() -> {
                    orderDetailService.updateTableInfoWhenChange(orderDetails);
                    orderSaleService.updateOrderSale(orderSale);
                    return null;
                });
            }
        } catch (SQLException e) {
            log.error("快餐-------------------------------------> 根据点餐用法获取桌台区域信息异常. orderNo={}", orderMaster.getOrderNo(), e);
        }

        // 快餐下单进行kds打印
        try {
            log.info("-- kds打印 - 快餐打印制作单 - starting - orderNo={}", orderMaster.getOrderNo());
            // The sale's batch number is saved before the send. The details' batch number and
            // ldStatus are written only after confirmOrderSendPrint returns, so if the send
            // throws, those two updates are skipped and the error is only logged.
            int nextGoodsBatchNo = orderSale.getGoodsBatchNo() + 1;
            orderSale.setGoodsBatchNo(nextGoodsBatchNo);
            orderSaleService.updateGoodsBatchNo(orderSale.getBillNo(), nextGoodsBatchNo);
            confirmOrderSendPrintService.confirmOrderSendPrint(request, orderMaster.getOrderNo(), shouldLdOrderDetails);

            orderDetailService.updateGoodsBatchNo(orderSale.getBillNo(), orderSale.getGoodsBatchNo());
            orderDetailService.updateLdStatus(orderSale.getBillNo());
        } catch (Exception e) {
            log.error("[--快餐落单--]落单异常.orderNo={},", orderMaster.getOrderNo(), e);
        }
    }
}
