package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSON;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.ServiceFeeInfo;
import com.cylatia.localserver.biz.common.bean.promotion.MutexRuleConfig;
import com.cylatia.localserver.biz.common.bean.promotion.PayMutexShare;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateConsumeDto;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateCouponDto;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateParamDto;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.ChannelTypeEnum;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.vo.ConsumeResponse;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.goods.service.GoodsBuffetService;
import com.cylatia.localserver.goods.service.GoodsTagsRelationService;
import com.cylatia.localserver.kds.dto.KdsGiveGoodsDto;
import com.cylatia.localserver.kds.service.KdsOperateTableService;
import com.cylatia.localserver.kds.service.KdsScreenService;
import com.cylatia.localserver.kds.service.ScreenParamService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.RefundFoodOptTypeEnum;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.order.service.OrderCertificateRecordService;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.groupBuying.GroupBuyingService;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingAppCmdService;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;
import com.cylatia.localserver.table.service.TableInfoService;
import com.cylatia.localserver.vo.PromotionClassifyResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class ExecutePromotionService extends BaseExecutePromotionService {

    private final KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);
    private final ScreenParamService screenParamService = PosContext.getBean(ScreenParamService.class);
    private final MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);
    private final ResetOrderPayService resetOrderPayService = PosContext.getBean(ResetOrderPayService.class);
    private final OperateGoodsService operateGoodsService = PosContext.getBean(OperateGoodsService.class);
    private final GoodsBuffetService goodsBuffetService = PosContext.getBean(GoodsBuffetService.class);
    private final AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);
    private final OrderCertificateRecordService certificateRecordService = PosContext.getBean(OrderCertificateRecordService.class);
    private final GroupBuyingService groupBuyingService = PosContext.getBean(GroupBuyingService.class);
    ExecuteContextInitializer executeContextInitializer = PosContext.getBean(ExecuteContextInitializer.class);
    GoodsTagsRelationService goodsTagsRelationService = PosContext.getBean(GoodsTagsRelationService.class);
    TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);
    KdsOperateTableService kdsOperateTableService = PosContext.getBean(KdsOperateTableService.class);
    private final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);
    private final SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);
    private final SoldOutSettingAppCmdService soldOutSettingAppCmdService = PosContext.getBean(SoldOutSettingAppCmdService.class);

    /**
     * Runs the whole recalculation in a fixed order: pre-hook, context load, validation, refunds,
     * gifts, flavours, promotion engine, save, then notices and upload. Each later step reads what
     * the earlier ones put into the request and context.
     */
    public ExecutePromotionResponse executePromotion(ExecutePromotionRequest request) throws Exception {
        //执行促销前的置前操作
        postBeforeExecute(request);

        List<String> errorList = new ArrayList<>();
        ExecutePromotionContext context = executeContextInitializer.getContext(request);
        OrderMaster orderMaster = context.getOrderMaster();
        OrderSale orderSale = context.getOrderSale();
        OrderStatus orderStatus = context.getOrderStatus();

        // 起售数量校验
        if ((request.getLdFlag() != null && request.getLdFlag() == 1
                && (orderStatus.getRevCheckoutCount() == 0
                && YesNoEnum.NO.getCode().equals(orderStatus.getIsManualRefund())))
                || (request.getOpenTableMode() == 2)
        ) {
            // The minimum sale quantity is checked at checkout (ldFlag 1) only for an order never
            // reverse-checked-out and not manually refunded, or whenever the open-table mode is 2.
            checkMinSaleQty(request);
        }

        multiHandle(request, orderStatus, context, orderMaster);

        //菜品 最终状态校验
        checkGoodsDetail(request, orderStatus, orderMaster);

        // 会员卡优先取传入会员id；其次从订单支付单里取会员id。
        Long customerId = request.getCustomerId();
        // A customer id of 0 counts as absent. The fallback takes any payment record with a
        // customer id, which must be numeric, or Long.valueOf throws.
        if (customerId == null || customerId == 0) {
            List<OrderPay> orderPayList = orderPayManager.getOrderPayList(orderMaster.getBillNo());
            if (CollectionUtils.isNotEmpty(orderPayList)) {
                OrderPay orderPay = orderPayList.stream().filter(item -> StringUtils.isNotEmpty(item.getCustomerId())).findAny().orElse(null);
                if (orderPay != null) customerId = Long.valueOf(orderPay.getCustomerId());
            }
        }
        String customerIdStr = orderSale.getCustomerId();
        // The order's customer id is overwritten only when a resolved id differs from it.
        if (customerId != null && customerId != 0 && (StringUtils.isEmpty(customerIdStr) || !(customerId + "").equals(customerIdStr))) {
            context.getOrderSale().setCustomerId(customerId + "");
        }

        // Rejects the call when the stored order revision differs from the one the client sent.
        // This happens after the pre-checks but before any goods are refunded or gifted.
        if (!context.getOrderMaster().getRevision().equals(request.getRevision())) {
            throw new BusinessException("0101010129");
        }
        List<GoodsDetail> detailList = request.getDetailList();
        List<GoodsDetail> giftList;

        //退菜
        operateGoodsService.refundGoods(request, context);

        //自助餐菜品校验
        this.checkBuffetGoods(request, orderMaster, orderSale);

        // 赠菜
        giftList = operateGoodsService.giftGoods(request, context);

        // 口味做法处理
        this.orderDetailPracticeHandle(detailList, orderSale, context);

        //重置菜品明细
        this.resetGoodsDetail(detailList, context);

        //更新isBs属性
        context.getRefundList().stream()
                .filter(gd -> RefundFoodOptTypeEnum.RETURN_MEAL_REPORT_LOSS.getCode().equals(request.getRefundGoodsType()))
                .forEach(gd -> gd.setIsBs(YesNoEnum.YES.getCode()));

        // 过滤出沽清后加菜的菜品
        List<GoodsDetail> soldOutAfterAdd = detailList.stream()
                .filter(detail -> YesNoEnum.YES.getCode().equals(detail.getIsAddAfterSoldOut()))
                .collect(Collectors.toList());
        for (GoodsDetail detail : soldOutAfterAdd) {
            // One hash per bill, keyed by detail id. The stored value is empty; only the field's
            // presence is recorded.
            localCacheDao.hset("IS_ADD_AFTER_SOLD_OUT_" + request.getBillNo(), detail.getDetailId().toString(), "");
        }

        // 赠菜促销判断值初始化
        super.addGiveGoods(request, request.getPromotionList(), context);
        // Runs after addGiveGoods, so the gift promotion values are already set up when the
        // service amount is worked out.
        BigDecimal serviceAmount = getServiceAmount(request.getDetailList(), request.getPromotionList(), context);
        orderMaster.setServiceAmount(serviceAmount);

        List<ExecuteCalrResultEntity> optionResults = Collections.emptyList();
        PromotionCalrEntity executeResult = null;
        // With an empty cart, every requested promotion is dropped and its error message
        // collected.
        if (CollectionUtils.isEmpty(detailList)) {
            // 购物车为空，清除此前选择的促销
            errorList.addAll(request.getPromotionList().stream().map(Promotion::getErrorMessage).collect(Collectors.toList()));
            request.getPromotionList().clear();
        } else {
            //区分POS端折扣和促销
            PromotionClassifyResponse promotionClassifyResponse = classifyPromotion(request);
            List<Promotion> posDiscountList = promotionClassifyResponse.getPosDiscountList();
            List<Promotion> promotionList = promotionClassifyResponse.getPromotionList();
            Map<Long, Promotion> promotionMap = promotionClassifyResponse.getPromotionMap();

            //实际执行的促销ID
            List<Long> realExecPromotion = new ArrayList<>();
            // For an ORDER-source call with no engine promotions, the engine is skipped and
            // executeResult stays null. In that case no pay-mutex entry is cached and the option
            // list is empty.
            if (ExecuteSourceEnum.ORDER != request.getExecuteSource() || CollectionUtils.isNotEmpty(promotionList)) {
                executeResult = execute(request, promotionList, context);
                List<ExecuteCalrResultEntity> calrResults = executeResult.getCalrResults();
                if (calrResults == null) {
                    calrResults = Collections.emptyList();
                } else {
                    CertificateParamDto certificateParamDto = request.getCertificateParamDto();
                    if (certificateParamDto != null && certificateParamDto.getCertificateCouponDto() != null) {
                        CertificateCouponDto certificateCouponDto = certificateParamDto.getCertificateCouponDto();
                        String voucherCode = certificateCouponDto.getVoucherCode();
                        // A voucher code must be non-empty and equal to the coupon number of some
                        // calculation result. This check runs before platformCouponHandler, so no
                        // platform coupon is consumed for a code the engine did not match.
                        if (!StringUtils.isNotEmpty(voucherCode) || calrResults.stream()
                                .filter(calrResultEntity -> CollectionUtils.isNotEmpty(calrResultEntity.getCoupons()))
                                .noneMatch(calrResultEntity ->
                                        calrResultEntity.getCoupons().stream().anyMatch(couponEntity ->
                                                voucherCode.equals(couponEntity.getCouponNo())))) {
                            // 券码必须命中促销执行结果
                            throw new BusinessException("0101010951");
                        }
                        CertificateConsumeDto certificateConsumeDto = certificateParamDto.getCertificateConsumeDto();
                        ConsumeResponse consumeResponse = groupBuyingService.platformCouponHandler(certificateConsumeDto);

                        // For the QLD channel, or when the platform returns nothing, no
                        // certificate record is saved and the receipt amounts are not checked.
                        if (!ChannelTypeEnum.QLD.getType().equals(certificateCouponDto.getChannelType()) && consumeResponse != null) {
                            saveCertificateRecord(orderMaster, consumeResponse);
                            if (CollectionUtils.isNotEmpty(consumeResponse.getReceiptList())) {
                                receiptAmountCheckHandler(executeResult, consumeResponse.getReceiptList(), certificateCouponDto, promotionList);
                            }
                        }
                    }

                }
                for (ExecuteCalrResultEntity calrResult : calrResults) {
                    Long calrBenefitSchemeId = calrResult.getBenefitSchemeId();
                    // The first non-null benefit scheme id wins, unless the context already holds
                    // one.
                    if (context.getBenefitSchemeId() == null && calrBenefitSchemeId != null) {
                        context.setBenefitSchemeId(calrBenefitSchemeId);
                    }

                    realExecPromotion.add(calrResult.getPromotionId());
                    if (PromotionTypeEnum.GIVE.getType().equals(calrResult.getPromotionType())
                            || PromotionTypeEnum.EXCHANGE.getType().equals(calrResult.getPromotionType())) {
                        // 赠/换菜计算
                        this.addGiveGoodsPromotion(promotionMap.get(calrResult.getPromotionId()), calrResult.getGives(), context);
                    }

                }
                // 折扣类促销保留；实际执行的促销保留；其余记录错误信息后剔除
                request.getPromotionList().removeIf(item -> {
                    // Discount promotions are always kept, even if the engine did not run them.
                    // Any other promotion stays only if the engine actually ran it; a dropped one
                    // adds its error message. For an ORDER-source call, that error alone blocks
                    // the save below.
                    if (PromotionEnum.isDiscount(item.getPromotionId())) {
                        return Boolean.FALSE;
                    } else if (realExecPromotion.contains(item.getPromotionId())) {
                        return Boolean.FALSE;
                    }
                    errorList.add(item.getErrorMessage());
                    return Boolean.TRUE;
                });
            }
            // For an ORDER-source call with any error, including an emptied cart, the engine
            // results are not applied and nothing is saved. The method then returns early with the
            // error list.
            if (ExecuteSourceEnum.ORDER != request.getExecuteSource() || errorList.isEmpty()) { //订单详情 有报错信息不返回促销
                //处理促销执行结果
                if (executeResult != null) {
                    optionResults = executeResult.getOptionResults();
                    if (CollectionUtils.isNotEmpty(executeResult.getCalrResults())) {
                        setPromotionAmount(executeResult, promotionList, context);
                    }
                }

                //处理POS端折扣
                if (!posDiscountList.isEmpty()) {
                    posDiscount(request, posDiscountList, context);
                    promotionList.addAll(posDiscountList);
                }

                // This replaces the request's list with the classified engine list plus the POS
                // discounts. So the removeIf above only affects the error list, not the promotions
                // returned.
                request.setPromotionList(promotionList);
                systemCouponPrepare(request, context, executeResult);
            }
        }

        log.info("executePromotion:saveOrder request={}", JSON.toJSONString(request));
        ExecuteSourceEnum executeSource = request.getExecuteSource();
        if (ExecuteSourceEnum.ORDER != executeSource || errorList.isEmpty()) {//订单详情 有报错信息不更新订单
            //保存到DB
            this.saveOrder(request, context);

            // The order is already saved here, so a KDS failure is only logged and does not fail
            // the call.
            try {
                // KDS 通知赠菜
                if (CollectionUtils.isNotEmpty(giftList)) {
                    // groupingBy throws on a null table code; the catch below logs that case.
                    Map<String, List<GoodsDetail>> tableCodeListMap = giftList.stream().collect(Collectors.groupingBy(GoodsDetail::getTableCode));
                    tableCodeListMap.forEach((tableCode, goodsList) -> {
                        ServiceFeeInfo serviceFeeInfo = context.getServiceFeeMap().get(tableCode);
                        // A table with no service fee entry in the context gets no KDS gift
                        // notice.
                        if (serviceFeeInfo != null) {
                            KdsGiveGoodsDto kdsGiveGoodsDto = new KdsGiveGoodsDto();
                            kdsGiveGoodsDto.setOrderNo(serviceFeeInfo.getOrderNo());
                            kdsGiveGoodsDto.setGoodsList(goodsList);
                            kdsOperateTableService.giveGoods(kdsGiveGoodsDto);
                        }
                    });
                }
            } catch (Exception e) {
                log.error("通知KDS赠菜标识异常.giveGoodsList={}", giftList, e);
            }

            //过滤掉赠菜促销
            request.getPromotionList().removeIf(item -> PromotionEnum.isGift(item.getPromotionId()));
            //移除数量为0的
            request.getDetailList().removeIf(item-> item.getGoodsQty().compareTo(BigDecimal.ZERO)==0);
        }

        ExecutePromotionResponse executePromotionResponse = new ExecutePromotionResponse();
        // Available balance, gift card and points are cached per bill only when the engine ran.
        if (executeResult != null) {
            //缓存混合支付可用支付
            PayMutexShare payMutexShare = new PayMutexShare();
            if (executeResult.getBalanceCanUse() != null) {
                executePromotionResponse.setBalanceCanUse(executeResult.getBalanceCanUse());
                payMutexShare.setBalanceCanUse(executeResult.getBalanceCanUse());
            }
            if (executeResult.getGiftCardCanUse() != null) {
                executePromotionResponse.setGiftCardCanUse(executeResult.getGiftCardCanUse());
                payMutexShare.setGiftCardCanUse(executeResult.getGiftCardCanUse());
            }
            if (executeResult.getPointCanUse() != null) {
                executePromotionResponse.setPointCanUse(executeResult.getPointCanUse());
                payMutexShare.setPointCanUse(executeResult.getPointCanUse());
            }
            if (CollectionUtils.isNotEmpty(executeResult.getPayMutexShares())) {
                // The engine's mutex shares are turned into MutexRuleConfig beans by a JSON
                // round-trip.
                payMutexShare.setMutexRuleConfigList(BaseUtil.toJavaBeanList(JSON.toJSONString(executeResult.getPayMutexShares()), MutexRuleConfig.class));
            }
            CacheUtil.put("PAY_MUTEX_SHARE", orderMaster.getBillNo(), payMutexShare);
        }
        // POS clients get the option list with coupon options removed.
        boolean show = !ClientTypeEnum.isPos(request.getClientType());
        List<Promotion> optionVoList = toOptionList(optionResults, executeSource);
        //如果Pos端调用则去除券选项
        executePromotionResponse.setOptionList(!show
                ? optionVoList.stream().filter(item -> !PromotionTypeEnum.isCoupon(item.getPromotionType())).collect(Collectors.toList()) : optionVoList);
        executePromotionResponse.setPromotionList(request.getPromotionList());
        executePromotionResponse.setOrderSettle(getOrderService.getOrderSettle(orderMaster, detailList));

        // This early return skips the sold-out status, the per-diner stats, the print list, the
        // upload and the refresh push.
        if (ExecuteSourceEnum.ORDER == executeSource && !errorList.isEmpty()) { // 订单执行发生异常，直接返回
            executePromotionResponse.setErrorList(errorList);
            return executePromotionResponse;
        } else { // 执行结果正常，返回
            //设置菜品沽清状态
            soldOutCommonService.settingSoldOutStatus(orderMaster.getBillNo(), detailList);
            executePromotionResponse.setDetailList(detailList);
        }

        // 计算订单人均餐量和重量 只有在查询订单详情时 才会查询计算
        if (ExecuteSourceEnum.ORDER == executeSource) {
            // Only the first row's totals are used.
            List<OrderDetail> eatNumberList = orderDetailService.queryEatNumberAndFoodWeight(orderMaster.getOrderNo());
            if (CollectionUtils.isNotEmpty(eatNumberList)) {
                OrderMaster master = new OrderMaster();
                BigDecimal totalEatNumber = eatNumberList.get(0).getTotalEatNumber();
                BigDecimal totalFoodWeight = eatNumberList.get(0).getTotalFoodWeight();
                master.setTotalEatNumber(Objects.isNull(totalEatNumber) ? BigDecimal.ZERO : totalEatNumber);
                master.setTotalFoodWeight(Objects.isNull(totalFoodWeight) ? BigDecimal.ZERO : totalFoodWeight);
                // The average is the total divided by the diner count, to 2 places, HALF_UP. For
                // example, 7 / 3 = 2.33. A null total or zero diners gives 0.
                master.setAvgEatNumber(totalEatNumber == null || orderSale.getDinnersNumber() == 0 ? BigDecimal.ZERO : totalEatNumber.divide(new BigDecimal(orderSale.getDinnersNumber()), 2, RoundingMode.HALF_UP));
                master.setAvgFoodWeight(totalFoodWeight == null || orderSale.getDinnersNumber() == 0 ? BigDecimal.ZERO : totalFoodWeight.divide(new BigDecimal(orderSale.getDinnersNumber()), 2, RoundingMode.HALF_UP));
                master.setOrderNo(orderMaster.getOrderNo());
                orderMasterService.updateEatNumAndWeight(master);
            }
        }

        //反结账后退菜金额取反
        if (orderStatus.getRevCheckoutCount()>0) {
            // After a reverse checkout, refunded goods get a negated sales price. This runs after
            // saveOrder, so the flip does not reach that save.
            for (GoodsDetail goodsDetail : context.getRefundList()) {
                if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()))
                    goodsDetail.setSalesPrice(goodsDetail.getSalesPrice().negate());
            }
        }

        // Checkout printing, except for the FAST_GOODS business type.
        if (request.getLdFlag() != null && request.getLdFlag() == 1
                && !BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType())) { // 结账打印

            List<OrderDetail> orderDetailList = orderDetailService.getNotLdDetailsByOrderNo(orderMaster.getOrderNo());
            Set<Long> setMeals = new HashSet<>();
            Set<Long> setMealDetails = new HashSet<>();

            for (OrderDetail o : orderDetailList) {
                if (GoodsTypeEnum.isSetMeal(o.getGoodsType())) {
                    setMeals.add(o.getDetailId());
                } else if (GoodsTypeEnum.isSetMealDetail(o.getGoodsType())) {
                    setMealDetails.add(o.getRelationGoodsDetailId());
                }
            }

            // 子菜品所属套餐不在待打印明细中时，补充套餐明细
            setMealDetails.removeAll(setMeals);

            // For a set-meal child whose parent is not among the unprinted details, the parent is
            // looked up in the context and added. For example, a child pointing to 12 with no
            // unprinted detail 12 adds detail 12.
            if (!setMealDetails.isEmpty()) {
                for (Long originDetailId : setMealDetails) {
                    request.getPrintOrderDetailList().add(context.getOrderDetailMap().get(originDetailId));
                }
            }

            // Added parents come first, then every unprinted detail.
            request.getPrintOrderDetailList().addAll(orderDetailList);
        }

        // 开台模式为2时不执行以下
        if (request.getOpenTableMode() != 2) {
            //重置上菜状态
            this.resetAllDishesServed(request, context);
            // Upload and refresh happen only off checkout. Objects.equals treats a null ldFlag as
            // not 1.
            if (!Objects.equals(request.getLdFlag(), 1)) {
                // The upload is asynchronous; a failure is logged only and does not affect the
                // response.
                ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
                    try {
                        log.info("executePromotion:uploadOrder orderNo={}", orderMaster.getOrderNo());
                        UploadOrderDto uploadOrderDto = new UploadOrderDto();
                        uploadOrderDto.setOrderNoListAll(Collections.singletonList(orderMaster.getOrderNo()));
                        uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                        uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
                    } catch (Exception e) {
                        log.error("订单上传失败.orderNo={}", orderMaster.getOrderNo(), e);
                    }
                });

                // The refresh push is delayed 200 ms. It carries the order's revision as held in
                // memory at the time it runs.
                ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
                    WsServerManager.sendTopicMsg("tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(orderMaster.getOrderNo(), orderMaster.getRevision())));
                }, 200, TimeUnit.MILLISECONDS);
            }
        }

        return executePromotionResponse;
    }


}
