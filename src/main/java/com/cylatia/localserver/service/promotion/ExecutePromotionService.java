/*
 * Recalculates an open order after a cart change and persists the result. executePromotion
 * validates the goods lines, applies refunds and gifts, resets each line's amounts, runs the
 * promotion calculation from the base class, and adds POS manual discounts within the operator's
 * limits. It then calls saveOrder, whose single transaction writes detail, practice, pay and
 * detail-promotion rows and the recomputed order totals. Every step reads and mutates one shared
 * ExecutePromotionContext, so call order matters: saveOrderPay must precede saveOrderPromotion,
 * because it stamps pay ids on the context's goods-promotion records. preCalculate repeats the
 * reset and calculation path without saving.
 */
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
import com.cylatia.localserver.promotion.vo.GetPromotionResponse;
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
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleGiveEntity;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.VoucherTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.GoodsParamsCheckUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.vo.ReceiptDetailVo;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.po.OrderCertificateRecord;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.promotion.vo.GoodsPromotion;
import java.sql.SQLException;
import java.util.HashMap;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsConfirmQuantityEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.ShortAccount;
import com.cylatia.localserver.dao.po.UserAccount;
import java.util.Arrays;
import java.util.Comparator;
import java.util.ListIterator;
import java.util.Optional;
import com.cylatia.localserver.order.convert.OrderConvert;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.request.AppletCallBackRequest;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.enums.AbnormalTypeEnum;
import com.cylatia.localserver.order.enums.LdStatusEnum;
import com.cylatia.localserver.order.request.OrderRemarkRequest;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.SpecifiedPrintEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.table.enums.TableStatusEnum;
import org.apache.commons.collections4.MapUtils;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion.CouponPromotion;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.convert.PayConvert;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;
import com.cylatia.localserver.soldout.enums.SoldOutTypeEnum;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingDetailDto;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingRequest;
import com.cylatia.localserver.soldout.request.SoldOutReleaseOccupyDto;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import javax.validation.constraints.NotNull;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.OrgParam;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;
import com.alibaba.fastjson2.JSONArray;
import com.cylatia.localserver.base.util.RoundingAmountUtil;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.dao.po.BuffetDetail;

@Slf4j
public class ExecutePromotionService extends BaseExecutePromotionService {

    /**
     * Collaborators are looked up from PosContext once, when each instance is constructed, rather
     * than injected; the four without private and final are package-visible fields.
     */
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
     * Main entry point. It returns the recalculated lines, the kept promotions, the option list
     * and the settlement summary. For an ORDER-source request whose promotions could not all be
     * kept, it returns early with errorList set and without saving. Printing lists, upload and the
     * refresh push happen only on the normal path.
     */
    public ExecutePromotionResponse executePromotion(ExecutePromotionRequest request) throws Exception {
        //执行促销前的置前操作
        postBeforeExecute(request);

        List<String> errorList = new ArrayList<>();
        // The initializer loads the stored master, sale and status records for this bill; these
        // are the objects that later steps mutate and that saveOrder writes back.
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
            // Reached when the request sets ldFlag to 1 on an order that has never been
            // reverse-checked-out and is not a manual refund, or whenever open table mode is 2.
            checkMinSaleQty(request);
        }

        // Acts only for DCF pay-method orders when the org parameter SPECIFIC_USE_CASES is 1. It
        // can reject mixed batches and may overwrite the master's goods batch number before any
        // line is changed below.
        multiHandle(request, orderStatus, context, orderMaster);

        //菜品 最终状态校验
        checkGoodsDetail(request, orderStatus, orderMaster);

        // 会员卡优先取传入会员id；其次从订单支付单里取会员id。
        Long customerId = request.getCustomerId();
        // A null or zero customer id in the request falls back to a stored pay row of this bill
        // that carries one; findAny does not promise which row wins when several rows hold
        // different ids.
        if (customerId == null || customerId == 0) {
            List<OrderPay> orderPayList = orderPayManager.getOrderPayList(orderMaster.getBillNo());
            if (CollectionUtils.isNotEmpty(orderPayList)) {
                OrderPay orderPay = orderPayList.stream().filter(item -> StringUtils.isNotEmpty(item.getCustomerId())).findAny().orElse(null);
                if (orderPay != null) customerId = Long.valueOf(orderPay.getCustomerId());
            }
        }
        String customerIdStr = orderSale.getCustomerId();
        // Only a non-zero id is copied, and only when its text differs from the sale's current
        // value, so this step never clears a customer already on the sale.
        if (customerId != null && customerId != 0 && (StringUtils.isEmpty(customerIdStr) || !(customerId + "").equals(customerIdStr))) {
            context.getOrderSale().setCustomerId(customerId + "");
        }

        // Optimistic concurrency check. resetOrderAmount adds one to the revision on every save,
        // so a client still holding revision 7 after another terminal saved revision 8 gets a
        // business error instead of overwriting newer data.
        if (!context.getOrderMaster().getRevision().equals(request.getRevision())) {
            throw new BusinessException("0101010129");
        }
        List<GoodsDetail> detailList = request.getDetailList();
        // The steps that follow run in a fixed order. Refunds are applied, buffet checks may
        // reprice lines, gifts are applied, practices are handled, and then resetGoodsDetail
        // recomputes every line's sale, pay, discount and packing amounts, so the calculation
        // never starts from discounts left by an earlier run. giftList keeps the newly gifted
        // lines for the KDS notice after saving.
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
        // The stream just above marks either every refunded line or none as report-loss, because
        // its filter tests only the request's refund type. This loop records each line added after
        // a sell-out under a local-cache hash keyed by bill number, one field per detail id.
        for (GoodsDetail detail : soldOutAfterAdd) {
            localCacheDao.hset("IS_ADD_AFTER_SOLD_OUT_" + request.getBillNo(), detail.getDetailId().toString(), "");
        }

        // 赠菜促销判断值初始化
        super.addGiveGoods(request, request.getPromotionList(), context);
        // Computed after addGiveGoods because a rate-based fee can exclude lines listed in give
        // promotions. resetOrderAmount later adds this figure to the order total unless a modified
        // service amount applies.
        BigDecimal serviceAmount = getServiceAmount(request.getDetailList(), request.getPromotionList(), context);
        orderMaster.setServiceAmount(serviceAmount);

        // Defaults for when no calculation runs: the option list stays empty, and a null
        // executeResult also skips the pay-mutex cache further down.
        List<ExecuteCalrResultEntity> optionResults = Collections.emptyList();
        PromotionCalrEntity executeResult = null;
        if (CollectionUtils.isEmpty(detailList)) {
            // 购物车为空，清除此前选择的促销
            errorList.addAll(request.getPromotionList().stream().map(Promotion::getErrorMessage).collect(Collectors.toList()));
            // Every requested promotion's message goes into errorList, null messages included. On
            // an empty cart, any promotion in an ORDER-source request therefore makes the method
            // return errors without saving.
            request.getPromotionList().clear();
        } else {
            //区分POS端折扣和促销
            PromotionClassifyResponse promotionClassifyResponse = classifyPromotion(request);
            // classifyPromotion separates POS manual discounts, which this class allocates itself
            // in posDiscount, from promotions handed to the calculation service. It also returns
            // an id-to-promotion map used for give and exchange results.
            List<Promotion> posDiscountList = promotionClassifyResponse.getPosDiscountList();
            List<Promotion> promotionList = promotionClassifyResponse.getPromotionList();
            Map<Long, Promotion> promotionMap = promotionClassifyResponse.getPromotionMap();

            //实际执行的促销ID
            List<Long> realExecPromotion = new ArrayList<>();
            // The calculation is skipped only when an ORDER-source request has no calculation
            // promotions; every other source recalculates, even with an empty list.
            if (ExecuteSourceEnum.ORDER != request.getExecuteSource() || CollectionUtils.isNotEmpty(promotionList)) {
                // execute is defined outside this class; its result drives coupon checks, give
                // pricing, promotion amounts and the option list below.
                executeResult = execute(request, promotionList, context);
                List<ExecuteCalrResultEntity> calrResults = executeResult.getCalrResults();
                // A null result list is treated as empty, which also skips the certificate
                // verification below.
                if (calrResults == null) {
                    calrResults = Collections.emptyList();
                } else {
                    // Group-buying certificate path: the coupon being redeemed must be present in
                    // the calculation result before it is consumed on the platform.
                    CertificateParamDto certificateParamDto = request.getCertificateParamDto();
                    if (certificateParamDto != null && certificateParamDto.getCertificateCouponDto() != null) {
                        CertificateCouponDto certificateCouponDto = certificateParamDto.getCertificateCouponDto();
                        String voucherCode = certificateCouponDto.getVoucherCode();
                        // Fails when the voucher code is blank or when no coupon in any result has
                        // that code as its couponNo. For example, code A1 passes only if some
                        // result's coupons include couponNo A1.
                        if (!StringUtils.isNotEmpty(voucherCode) || calrResults.stream()
                                .filter(calrResultEntity -> CollectionUtils.isNotEmpty(calrResultEntity.getCoupons()))
                                .noneMatch(calrResultEntity ->
                                        calrResultEntity.getCoupons().stream().anyMatch(couponEntity ->
                                                voucherCode.equals(couponEntity.getCouponNo())))) {
                            // 券码必须命中促销执行结果
                            throw new BusinessException("0101010951");
                        }
                        CertificateConsumeDto certificateConsumeDto = certificateParamDto.getCertificateConsumeDto();
                        // Consumption happens here, before the order is saved; its response drives
                        // both the certificate record and the receipt reconciliation.
                        ConsumeResponse consumeResponse = groupBuyingService.platformCouponHandler(certificateConsumeDto);

                        // QLD channel consumptions and null responses skip both the record and the
                        // amount check. For other channels, the calculation result is corrected in
                        // place when the platform's real receipt differs.
                        if (!ChannelTypeEnum.QLD.getType().equals(certificateCouponDto.getChannelType()) && consumeResponse != null) {
                            saveCertificateRecord(orderMaster, consumeResponse);
                            if (CollectionUtils.isNotEmpty(consumeResponse.getReceiptList())) {
                                receiptAmountCheckHandler(executeResult, consumeResponse.getReceiptList(), certificateCouponDto, promotionList);
                            }
                        }
                    }

                }
                // Walks the results in order. The first non-null benefit scheme id is stored on
                // the context if it has none yet, for createOrderPay. Every result's promotion id
                // counts as executed, and give or exchange results price their gift lines through
                // addGiveGoodsPromotion.
                for (ExecuteCalrResultEntity calrResult : calrResults) {
                    Long calrBenefitSchemeId = calrResult.getBenefitSchemeId();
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
                    // Decides which requested promotions survive: discount ids always stay, ids
                    // the calculation executed stay, and every other entry adds its error message
                    // and is removed. Example: a request holding a discount plus P1 and P2, with
                    // only P1 executed, keeps the discount and P1 and records P2's message.
                    if (PromotionEnum.isDiscount(item.getPromotionId())) {
                        return Boolean.FALSE;
                    } else if (realExecPromotion.contains(item.getPromotionId())) {
                        return Boolean.FALSE;
                    }
                    errorList.add(item.getErrorMessage());
                    return Boolean.TRUE;
                });
            }
            // For an ORDER source with any collected error, calculation results, POS discounts and
            // coupon preparation are skipped, and so is the save below.
            if (ExecuteSourceEnum.ORDER != request.getExecuteSource() || errorList.isEmpty()) { //订单详情 有报错信息不返回促销
                //处理促销执行结果
                if (executeResult != null) {
                    // Option results are taken even when no promotion applied, so the option list
                    // can still be offered.
                    optionResults = executeResult.getOptionResults();
                    if (CollectionUtils.isNotEmpty(executeResult.getCalrResults())) {
                        // setPromotionAmount is only called with a non-empty result list.
                        setPromotionAmount(executeResult, promotionList, context);
                    }
                }

                //处理POS端折扣
                if (!posDiscountList.isEmpty()) {
                    // Runs after the promotion amounts are set, so POS discounts work on lines
                    // that already carry promotion results; posDiscount can drop entries it cannot
                    // apply before they are appended.
                    posDiscount(request, posDiscountList, context);
                    promotionList.addAll(posDiscountList);
                }

                // From here on, the request holds the calculated promotions followed by the
                // surviving POS discounts; systemCouponPrepare reads this list to attach coupons.
                request.setPromotionList(promotionList);
                // Called with a null result when no calculation ran; it then only fills the
                // reverse list, with every previously used coupon.
                systemCouponPrepare(request, context, executeResult);
            }
        }

        log.info("executePromotion:saveOrder request={}", JSON.toJSONString(request));
        ExecuteSourceEnum executeSource = request.getExecuteSource();
        // Saving is skipped only for ORDER-source requests with errors; every other path persists
        // the order, including an empty cart.
        if (ExecuteSourceEnum.ORDER != executeSource || errorList.isEmpty()) {//订单详情 有报错信息不更新订单
            //保存到DB
            this.saveOrder(request, context);

            try {
                // KDS 通知赠菜
                if (CollectionUtils.isNotEmpty(giftList)) {
                    // Gift lines are grouped by table code so each table's KDS order gets its own
                    // notice. Collectors.groupingBy throws on a null table code, and the catch
                    // below turns that into a log entry.
                    Map<String, List<GoodsDetail>> tableCodeListMap = giftList.stream().collect(Collectors.groupingBy(GoodsDetail::getTableCode));
                    tableCodeListMap.forEach((tableCode, goodsList) -> {
                        // Tables without service-fee info have no order number to address, so
                        // their gifts are not sent to KDS.
                        ServiceFeeInfo serviceFeeInfo = context.getServiceFeeMap().get(tableCode);
                        if (serviceFeeInfo != null) {
                            KdsGiveGoodsDto kdsGiveGoodsDto = new KdsGiveGoodsDto();
                            kdsGiveGoodsDto.setOrderNo(serviceFeeInfo.getOrderNo());
                            kdsGiveGoodsDto.setGoodsList(goodsList);
                            kdsOperateTableService.giveGoods(kdsGiveGoodsDto);
                        }
                    });
                }
            } catch (Exception e) {
                // A KDS failure is only logged; the order has already been saved.
                log.error("通知KDS赠菜标识异常.giveGoodsList={}", giftList, e);
            }

            //过滤掉赠菜促销
            request.getPromotionList().removeIf(item -> PromotionEnum.isGift(item.getPromotionId()));
            //移除数量为0的
            request.getDetailList().removeIf(item-> item.getGoodsQty().compareTo(BigDecimal.ZERO)==0);
        }

        ExecutePromotionResponse executePromotionResponse = new ExecutePromotionResponse();
        // The payment limits from the calculation are cached per bill under PAY_MUTEX_SHARE. Only
        // non-null limits are copied, and the mutex rule list is converted with a JSON round trip.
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
                payMutexShare.setMutexRuleConfigList(BaseUtil.toJavaBeanList(JSON.toJSONString(executeResult.getPayMutexShares()), MutexRuleConfig.class));
            }
            CacheUtil.put("PAY_MUTEX_SHARE", orderMaster.getBillNo(), payMutexShare);
        }
        // For POS clients, coupon-type options are filtered out of the option list; other clients
        // get every option.
        boolean show = !ClientTypeEnum.isPos(request.getClientType());
        List<GetPromotionResponse.OptionPromotion> optionVoList = toOptionList(optionResults, executeSource);
        //如果Pos端调用则去除券选项
        executePromotionResponse.setOptionList(!show
                ? optionVoList.stream().filter(item -> !PromotionTypeEnum.isCoupon(item.getPromotionType())).collect(Collectors.toList()) : optionVoList);
        executePromotionResponse.setPromotionList(request.getPromotionList());
        // Settlement figures are computed from the master and the current line list, after any
        // save above.
        executePromotionResponse.setOrderSettle(getOrderService.getOrderSettle(orderMaster, detailList));

        // ORDER-source requests with errors return here, so sold-out flags, eat-number totals,
        // print lists, upload and refresh are all skipped.
        if (ExecuteSourceEnum.ORDER == executeSource && !errorList.isEmpty()) { // 订单执行发生异常，直接返回
            executePromotionResponse.setErrorList(errorList);
            return executePromotionResponse;
        } else { // 执行结果正常，返回
            //设置菜品沽清状态
            soldOutCommonService.settingSoldOutStatus(orderMaster.getBillNo(), detailList);
            // Sold-out flags are set on the returned lines only on the normal path.
            executePromotionResponse.setDetailList(detailList);
        }

        // 计算订单人均餐量和重量 只有在查询订单详情时 才会查询计算
        if (ExecuteSourceEnum.ORDER == executeSource) {
            // Eat-number and food-weight totals are recomputed only for ORDER-source calls; the
            // first returned row holds the totals.
            List<OrderDetail> eatNumberList = orderDetailService.queryEatNumberAndFoodWeight(orderMaster.getOrderNo());
            if (CollectionUtils.isNotEmpty(eatNumberList)) {
                OrderMaster master = new OrderMaster();
                BigDecimal totalEatNumber = eatNumberList.get(0).getTotalEatNumber();
                BigDecimal totalFoodWeight = eatNumberList.get(0).getTotalFoodWeight();
                master.setTotalEatNumber(Objects.isNull(totalEatNumber) ? BigDecimal.ZERO : totalEatNumber);
                master.setTotalFoodWeight(Objects.isNull(totalFoodWeight) ? BigDecimal.ZERO : totalFoodWeight);
                // Averages divide by the sale's diner count with two decimals, HALF_UP: a total
                // eat number of 7 over 3 diners gives 2.33. Zero diners or a null total give 0.
                master.setAvgEatNumber(totalEatNumber == null || orderSale.getDinnersNumber() == 0 ? BigDecimal.ZERO : totalEatNumber.divide(new BigDecimal(orderSale.getDinnersNumber()), 2, RoundingMode.HALF_UP));
                master.setAvgFoodWeight(totalFoodWeight == null || orderSale.getDinnersNumber() == 0 ? BigDecimal.ZERO : totalFoodWeight.divide(new BigDecimal(orderSale.getDinnersNumber()), 2, RoundingMode.HALF_UP));
                master.setOrderNo(orderMaster.getOrderNo());
                orderMasterService.updateEatNumAndWeight(master);
            }
        }

        //反结账后退菜金额取反
        if (orderStatus.getRevCheckoutCount()>0) {
            // Runs after saveOrder has written the order. On an order reverse-checked-out at least
            // once, each refunded line in the context list flips the sign of its sales price, so
            // 18.00 becomes -18.00.
            for (GoodsDetail goodsDetail : context.getRefundList()) {
                if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()))
                    goodsDetail.setSalesPrice(goodsDetail.getSalesPrice().negate());
            }
        }

        // Check-out printing: when ldFlag is 1 and the business type is not FAST_GOODS, detail
        // rows not yet sent are appended to the request's print list.
        if (request.getLdFlag() != null && request.getLdFlag() == 1
                && !BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType())) { // 结账打印

            List<OrderDetail> orderDetailList = orderDetailService.getNotLdDetailsByOrderNo(orderMaster.getOrderNo());
            Set<Long> setMeals = new HashSet<>();
            Set<Long> setMealDetails = new HashSet<>();

            // Set-meal heads and the parent ids of set-meal children are collected separately, so
            // children whose parent is missing from the list can be found.
            for (OrderDetail o : orderDetailList) {
                if (GoodsTypeEnum.isSetMeal(o.getGoodsType())) {
                    setMeals.add(o.getDetailId());
                } else if (GoodsTypeEnum.isSetMealDetail(o.getGoodsType())) {
                    setMealDetails.add(o.getRelationGoodsDetailId());
                }
            }

            // 子菜品所属套餐不在待打印明细中时，补充套餐明细
            setMealDetails.removeAll(setMeals);

            // Once the parents already present are removed, each remaining id is the parent of a
            // child whose head is absent. That parent row is taken from the context map and added
            // ahead of the detail rows. Example: two children of parent 10, with 10 missing, add
            // row 10 once, because the set holds no duplicates.
            if (!setMealDetails.isEmpty()) {
                for (Long originDetailId : setMealDetails) {
                    request.getPrintOrderDetailList().add(context.getOrderDetailMap().get(originDetailId));
                }
            }

            request.getPrintOrderDetailList().addAll(orderDetailList);
        }

        // 开台模式为2时不执行以下
        if (request.getOpenTableMode() != 2) {
            //重置上菜状态
            this.resetAllDishesServed(request, context);
            // Upload and refresh run only when ldFlag is not 1, and the request thread does not
            // wait for either.
            if (!Objects.equals(request.getLdFlag(), 1)) {
                // The upload runs on the order-upload pool; a failure there is only logged.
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

                // The refresh push is delayed 200 ms and carries the revision already incremented
                // by the save.
                ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
                    WsServerManager.sendTopicMsg("tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(orderMaster.getOrderNo(), orderMaster.getRevision())));
                }, 200, TimeUnit.MILLISECONDS);
            }
        }

        return executePromotionResponse;
    }

    /**
     * 校验券核销实收与营销计算实收是否一致，不一致时按券核销结果重置营销计算结果。
     *
     * @param entity              营销计算服务 执行结果
     * @param receiptDetailVoList 券核销实收明细
     * @param dto                 团购券
     * @param promotions          当前单使用的营销活动
     */
    private static void receiptAmountCheckHandler(PromotionCalrEntity entity, List<ReceiptDetailVo> receiptDetailVoList, CertificateCouponDto dto,
                                                  List<Promotion> promotions) {
        // Reconciles the calculated coupon receipt with the platform's consumption receipt for the
        // single certificate in dto. It sums realPayProAmount over the receipt rows and finds the
        // group-buying promotions whose id equals the dto's giftId. It then compares that sum with
        // the calculated coupon real values for this certificate. On a mismatch, it replaces those
        // coupons with one coupon per receipt row and shifts couponActualReceiptAmount by the
        // difference.
        List<ExecuteCalrResultEntity> calrResults = entity.getCalrResults();
        // The caller passes a non-null list; an empty one leaves nothing to reconcile. The caller
        // also passes a non-empty receipt list, so get(0) below has an element.
        if (calrResults.isEmpty()) {
            return;
        }
        // 筛选团购类营销计算结果
        List<ExecuteCalrResultEntity> calrResultList = calrResults.stream().filter(o -> PromotionTypeEnum.isGroupBuying(o.getPromotionType())).collect(Collectors.toList());
        // 本次券核销最终实收合计
        BigDecimal receiptAmount = receiptDetailVoList.stream().map(ReceiptDetailVo::getRealPayProAmount).filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        log.info("本次券核销结果最终实收：{}", receiptAmount);
        Long giftId = dto.getGiftId();
        String certificateNo = dto.getCertificateNo();
        // The DY channel combined with the SF_CK voucher type changes how coupon numbers are
        // assigned below.
        boolean changeCouponNo = ChannelTypeEnum.DY.getType().equals(dto.getChannelType()) && VoucherTypeEnum.SF_CK.getType().equals(dto.getVoucherType());
        // Group-buying results keyed by promotion id; a duplicate id keeps the later result.
        Map<Long, ExecuteCalrResultEntity> calrResultEntityMap = calrResultList.stream().collect(Collectors.toMap(ExecuteCalrResultEntity::getPromotionId, o -> o, (o1, o2) -> o2, HashMap::new));
        for (Promotion promotion : promotions) {
            // Only group-buying promotions matching this certificate's gift id that already carry
            // coupons are reconciled.
            if (!PromotionTypeEnum.isGroupBuying(promotion.getPromotionType()) || !giftId.equals(promotion.getPromotionId()) || CollectionUtils.isEmpty(promotion.getCoupons())) {
                continue;
            }
            // Coupons of other certificates on the same promotion are left untouched.
            List<Promotion.CouponPromotion> couponList = promotion.getCoupons().stream().filter(o -> certificateNo.equals(o.getCertificateNo())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(couponList)) {
                continue;
            }
            Set<Long> couponIdSet = couponList.stream().map(Promotion.CouponPromotion::getCouponId).collect(Collectors.toSet());
            ExecuteCalrResultEntity calrResultEntity = calrResultEntityMap.get(promotion.getPromotionId());
            if (calrResultEntity == null) {
                continue;
            }
            List<CouponResultEntity> calrCouponList = calrResultEntity.getCoupons().stream().filter(o -> couponIdSet.contains(o.getCouponId())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(calrCouponList)) {
                continue;
            }
            BigDecimal couponReceiptAmount = calrCouponList.stream().map(CouponResultEntity::getCouponRealValue).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
            log.info("本次券核销营销计算实收：{}", couponReceiptAmount);
            // Example: a calculated 45.00 against a receipt of 45.00 is skipped, while 45.00
            // against 42.50 triggers the reset. compareTo ignores scale, so 45.0 and 45.00 count
            // as equal.
            if (couponReceiptAmount.compareTo(receiptAmount) == 0) {
                // 一致，跳过
                continue;
            }
            // 检测到两者不一致，重置营销计算结果
            log.info("检测到营销计算与券核销实收金额不一致，开始重置营销计算结果！！！");

            List<Promotion.CouponPromotion> couponPromotions = new ArrayList<>();

            // Template coupon built from the dto; each new coupon is a bean copy of it with its
            // own id, number and real value.
            Promotion.CouponPromotion source = PromotionConvert.INSTANCE.toCouponInfo(dto);

            // The first coupon takes the first receipt row's voucher code; each later one uses the
            // text of its own new id as its coupon number. So three receipt rows give three
            // coupons, only one of which carries a real voucher code.
            if (changeCouponNo) {
                // 首张券取核销券码，其余券以券ID作券码
                source.setCouponId(UUIDUtils.randomLong(12));
                source.setCouponNo(receiptDetailVoList.get(0).getVoucherCode());
                source.setCouponRealValue(receiptDetailVoList.get(0).getRealPayProAmount());
                couponPromotions.add(source);
                for (int i = 1; i < receiptDetailVoList.size(); i++) {
                    Promotion.CouponPromotion coupon = LsBeanUtil.toBean(source, Promotion.CouponPromotion.class);
                    coupon.setCouponId(UUIDUtils.randomLong(12));
                    coupon.setCouponNo(String.valueOf(coupon.getCouponId()));
                    coupon.setCouponRealValue(receiptDetailVoList.get(i).getRealPayProAmount());
                    couponPromotions.add(coupon);
                }
            } else {
                // Otherwise, each receipt row becomes one coupon carrying that row's voucher code
                // and real-pay amount.
                couponPromotions.addAll(receiptDetailVoList.stream().map(o -> {
                    Promotion.CouponPromotion coupon = LsBeanUtil.toBean(source, Promotion.CouponPromotion.class);
                    coupon.setCouponId(UUIDUtils.randomLong(12));
                    coupon.setCouponNo(o.getVoucherCode());
                    coupon.setCouponRealValue(o.getRealPayProAmount());
                    return coupon;
                }).collect(Collectors.toList()));
            }
            // 去除计算结果
            List<Promotion.CouponPromotion> removeCouponPromotionList = promotion.getCoupons().stream().filter(o -> couponIdSet.contains(o.getCouponId())).collect(Collectors.toList());
            // The old calculated coupons for this certificate are removed before the rebuilt ones
            // are appended, so the coupon count now follows the receipt rows.
            promotion.getCoupons().removeAll(removeCouponPromotionList);

            // 设置实际结果
            promotion.getCoupons().addAll(couponPromotions);
            // Each matching group-buying result has its coupon receipt shifted by the difference,
            // for example 100.00 - 45.00 + 42.50 = 97.50. Its coupon list is replaced with copies
            // of the promotion's full coupon list, including other certificates' coupons.
            for (ExecuteCalrResultEntity executeCalrResultEntity : calrResults) {
                if (!PromotionTypeEnum.isGroupBuying(executeCalrResultEntity.getPromotionType()) || !giftId.equals(executeCalrResultEntity.getPromotionId())) {
                    continue;
                }
                //修改营销算价结果，方便后续计算营销
                executeCalrResultEntity.setCouponActualReceiptAmount(executeCalrResultEntity.getCouponActualReceiptAmount().subtract(couponReceiptAmount).add(receiptAmount));
                executeCalrResultEntity.setCoupons(promotion.getCoupons().stream().map(o -> LsBeanUtil.toBean(o, CouponResultEntity.class)).collect(Collectors.toList()));
            }
        }
    }

    /**
     * 写入团购券核销凭证
     */
    private void saveCertificateRecord(OrderMaster orderMaster, ConsumeResponse consumeResponse) throws SQLException {
        // Stores one record per consumption. Voucher type 2 maps to GROUP_BUYING and any other
        // value to GROUP_BUYING_GOODS, and the whole response is kept as JSON in payExtend.
        OrderCertificateRecord record = new OrderCertificateRecord();
        record.setGroupId(orderMaster.getGroupId());
        record.setGroupName(orderMaster.getGroupName());
        record.setOrgId(orderMaster.getOrgId());
        record.setOrgName(orderMaster.getOrgName());
        record.setOrderNo(orderMaster.getOrderNo());
        record.setBillNo(orderMaster.getBillNo());
        record.setPromotionType(consumeResponse.getVoucherType() == 2 ? PromotionTypeEnum.GROUP_BUYING.getType() : PromotionTypeEnum.GROUP_BUYING_GOODS.getType());
        String certificateNo = consumeResponse.getCertificateNo();
        record.setCertificateNo(certificateNo);
        record.setPayExtend(BaseUtil.toJSONString(consumeResponse));
        // Without a logged-in user, the record is attributed to the fixed name zcPos.
        String user = RequestContext.getUser() == null ? "zcPos" : RequestContext.getUser().getUserName();
        record.setCreateBy(user);
        record.setCreateTime(TimeUtil.currentDateTime());
        record.setUpdateBy(user);
        record.setUpdateTime(TimeUtil.currentDateTime());
        certificateRecordService.create(record);
        // Once recorded, the certificate's entry in the GROUP_BUYING cache is removed.
        if (CacheUtil.containsKey("GROUP_BUYING", certificateNo)) {
            log.info("团购券{}核销成功，清理缓存", certificateNo);
            CacheUtil.remove("GROUP_BUYING", certificateNo);
        }
    }

    /**
     * 整体入参商品校验
     *
     * @param request 入参
     */
    private static void checkGoodsDetail(ExecutePromotionRequest request, OrderStatus orderStatus, OrderMaster orderMaster) {
        // Manual-refund orders mark every line as quantity-confirmed and check only practice
        // settings. An order whose manual-refund flag is neither YES nor NO gets no line checks at
        // all.
        if (YesNoEnum.YES.getCode().equals(orderStatus.getIsManualRefund())) {
            // 手工退货：标记已确认数量，仅校验做法规格
            request.getDetailList().forEach(o -> o.setIsConfirmGoodsQty(YesNoEnum.YES.getCode()));
            GoodsParamsCheckUtil.checkPracticeSize(request.getDetailList());
        } else if (YesNoEnum.NO.getCode().equals(orderStatus.getIsManualRefund())) {
            // The confirmation check runs first and can fail only when isSettlement is not NO.
            nonConfirmGoodsQtyCheck(request);
            // Settlement, check-out and open table mode 2 check practices and the maximum sale
            // quantity. Orders whose remark mentions a merged or joined table skip the
            // maximum-quantity check. Any other save checks only POS shelf status.
            if (YesNoEnum.YES.getCode().equals(request.getIsSettlement())
                    || YesNoEnum.YES.getCode().equals(request.getLdFlag())
                    || request.getOpenTableMode() == 2) {
                // 并台/联台订单仅校验做法规格
                if (StringUtils.isNotBlank(orderMaster.getRemark()) && (orderMaster.getRemark().contains("并台") || orderMaster.getRemark().contains("联台"))) {
                    GoodsParamsCheckUtil.checkPracticeSize(request.getDetailList());
                } else {
                    GoodsParamsCheckUtil.checkPracticeSize(request.getDetailList());
                    GoodsParamsCheckUtil.checkMaxSaleQty(request.getDetailList());
                }
            } else {
                GoodsParamsCheckUtil.checkPosShelves(request.getDetailList());
            }

        }
    }

    /**
     * 多次处理
     *
     * @param request                 入参
     * @param orderStatus             订单状态
     * @param executePromotionContext 上下文
     */
    private void multiHandle(ExecutePromotionRequest request, OrderStatus orderStatus, ExecutePromotionContext executePromotionContext, OrderMaster orderMaster) throws Exception {
        // An absent or blank SPECIFIC_USE_CASES value counts as 0, which makes this method a
        // no-op.
        String value = BizBaseUtil.getOrgParamValue(OrgParamEnum.SPECIFIC_USE_CASES.getCode());
        int type = Integer.parseInt(StringUtils.isNotBlank(value) ? value : "0");
        if (PayMethodEnum.DCF.getCode().equals(orderStatus.getPayMethod())) {
            // 配置项为1时候，具体逻辑
            if (type == 1) {
                // 本次明细中是否有未叫单商品
                boolean isLd = request.getDetailList().stream().anyMatch(o -> Objects.equals(o.getLdStatus(), YesNoEnum.NO.getCode()));
                // 退菜、赠菜的商品只能属于同一批次
                long refundDistinct = request.getDetailList().stream().filter(o -> BigDecimal.ZERO.compareTo(o.getRefundCount()) < 0).map(GoodsDetail::getBatchNo).distinct().count();
                // Refunded lines must come from a single batch, and so must gifted lines. Example:
                // refunds on batches 1 and 2 give a distinct count of 2 and fail; a null batch
                // counts as one more distinct value.
                long giftDistinct = request.getDetailList().stream().filter(o -> BigDecimal.ZERO.compareTo(o.getGiftCount()) < 0).map(GoodsDetail::getBatchNo).distinct().count();
                if (refundDistinct > 1 || giftDistinct > 1) {
                    throw new BusinessException("0101010819");
                }
                // Lines with a positive refund or gift count. Refunding or gifting in the same
                // request as any pending line (ldStatus NO) is rejected.
                List<GoodsDetail> detailList = request.getDetailList().stream().filter(o -> BigDecimal.ZERO.compareTo(o.getRefundCount()) < 0 || BigDecimal.ZERO.compareTo(o.getGiftCount()) < 0).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(detailList) && isLd) {
                    throw new BusinessException("0101010818");
                }
                // The stored order is reloaded to see which details are already called and what
                // balance remains.
                GetOrderResponse orderInfo = getOrderService.getOrderInfo(request.getBillNo());
                // allMatch returns true on an empty list, so the next check adds its own non-empty
                // guard.
                boolean ld = orderInfo.getOrderDetail().stream().allMatch(o -> Objects.equals(o.getLdStatus(), YesNoEnum.YES.getCode()));
                //判断订单明细是否已全部叫单
                if (CollectionUtils.isNotEmpty(orderInfo.getOrderDetail()) && isLd && ld && orderInfo.getOrderSettle().getRemaining().compareTo(BigDecimal.ZERO) != 0) {
                    // Adding pending lines is rejected when every stored line is already called
                    // and a non-zero balance remains.
                    throw new BusinessException("0101010818");
                }
                // add stays true only when no request line differs from its stored detail.
                boolean add = true;
                for (GoodsDetail goodsDetail : request.getDetailList()) {
                    OrderDetail orderDetail = executePromotionContext.getOrderDetailMap().get(goodsDetail.getDetailId());
                    if (orderDetail != null && goodsDetail.isDifferent(orderDetail)) {
                        add = false;
                        // 变更商品的批次与订单当前批次不一致时不允许
                        if (StringUtils.isNotBlank(goodsDetail.getBatchNo()) && !Objects.equals(goodsDetail.getBatchNo(), String.valueOf(orderMaster.getGoodsBatchNo())) && orderInfo.getOrderSettle().getRemaining().compareTo(BigDecimal.ZERO) != 0) {
                            // A changed line whose batch differs from the master's current goods
                            // batch is rejected while a balance remains, for example batch 2
                            // against goods batch 3.
                            throw new BusinessException("0101010818");
                        }
                    }
                }
                // 明细无变更的场景
                if (add && ld && orderInfo.getOrderSettle().getRemaining().compareTo(BigDecimal.ZERO) < 0 && YesNoEnum.NO.getCode().equals(request.getIsSettlement())) {
                    // With nothing changed, everything called, a negative balance and a
                    // non-settlement request, the save is rejected.
                    throw new BusinessException("0101010818");
                }
                if (CollectionUtils.isNotEmpty(detailList)) {
                    // The master's goods batch is taken from the first refunded or gifted line;
                    // Integer.valueOf throws NumberFormatException for a blank or non-numeric
                    // batch.
                    orderMaster.setGoodsBatchNo(Integer.valueOf(detailList.get(0).getBatchNo()));
                }
            }
        }
    }

    /**
     * Prices the gift lines of one give or exchange result. Give promotions use a price of 0, and
     * exchanges take the price from the rule whose target id matches the gift's SKU. Each line
     * pays qty × price and is discounted by sale minus pay: qty 2 at 3.00 with a sale of 20.00
     * pays 6.00 and is discounted 14.00. The promotion amount is the sum of these discounts.
     */
    private void addGiveGoodsPromotion(Promotion promotion, List<RuleGiveEntity> ruleGiveList,
                                       ExecutePromotionContext executePromotionContext) throws Exception {

        // A result whose promotion id is not in the classified map is ignored.
        if (promotion == null) {
            return;
        }


        BigDecimal totalGoodsDiscount = BigDecimal.ZERO;
        // The pay subject is resolved once and kept on the promotion for the pay rows written
        // later.
        if (promotion.getPaySubject() == null) {
            promotion.setPaySubject(getPaySubject(promotion));
        }
        for (Promotion.GivePromotion give : promotion.getGives()) {
            BigDecimal promotionPrice;
            if (PromotionTypeEnum.isGive(promotion.getPromotionType())) {
                promotionPrice = BigDecimal.ZERO;
            } else {
                // 非赠送类营销，取规则中的营销价
                RuleGiveEntity ruleGive = ruleGiveList.stream()
                        .filter(m -> m.getGiveTargetId().equals(give.getSkuId()))
                        .findFirst().orElse(null);
                // A missing rule or a missing line is a business error that aborts the whole
                // execution.
                if (ruleGive == null) {
                    throw new BusinessException("0101011317");
                }
                promotionPrice = ruleGive.getPromotionPrice();
            }
            GoodsDetail goods = executePromotionContext.getGoodsMap().get(give.getDataId());
            if (goods == null) {
                throw new BusinessException("0101011317");
            }
            // The line's promotion id set is replaced rather than extended, so a gift line belongs
            // only to this promotion.
            Set<Long> promotionIdList = new HashSet<>();
            promotionIdList.add(promotion.getPromotionId());
            goods.setPromotionIdList(promotionIdList);
            goods.setIsPromotion(YesNoEnum.YES.getCode());
            goods.setPromotionReason(PromotionTypeEnum.getName(promotion.getPromotionType()));
            //营销优惠价
            goods.setGoodsPayPrice(promotionPrice);
            //营销实收
            goods.setGoodsPayAmount(goods.getGoodsQty().multiply(promotionPrice));
            //营销优惠
            goods.setGoodsDiscountAmount(goods.getGoodsSaleAmount().subtract(goods.getGoodsPayAmount()));
            // Only give promotions flag the line as a promotion gift; exchange lines keep the flag
            // as reset.
            if (PromotionTypeEnum.isGive(promotion.getPromotionType())) {
                goods.setIsPromotionGive(YesNoEnum.YES.getCode());
            }
            totalGoodsDiscount = totalGoodsDiscount.add(goods.getGoodsDiscountAmount());
            //记录单品营销明细
            executePromotionContext.getGoodsPromotionList().add(PromotionConvert.INSTANCE.buildGoodsPromotion(goods, promotion, goods.getGoodsDiscountAmount(), BigDecimal.ZERO));
            // GOODS_TZ lines also spread their discount over the combination children found under
            // the line's data id.
            if (GoodsTypeEnum.GOODS_TZ.getCode().equals(goods.getGoodsType())) {
                // 套组商品分摊优惠
                List<GoodsPromotion> combineGoodsPromotions = this.apportionCombineDiscount(promotion,
                        executePromotionContext.getCombineGoodsMap().get(goods.getDataId()),
                        goods.getGoodsDiscountAmount(), BigDecimal.ZERO);
                executePromotionContext.getGoodsPromotionList().addAll(combineGoodsPromotions);
            }
        }

        // The promotion amount is the total line discount, and its actual receipt is zero.
        promotion.setPromotionAmount(totalGoodsDiscount);
        promotion.setActualReceiptAmount(BigDecimal.ZERO);
    }

    /**
     * Rebuilds each coupon promotion's coupon list from the calculation result and decides which
     * coupons to verify and which to reverse. Coupons already used on the order are not verified
     * again, and used coupons missing from this result are reversed. Example: used coupons 1 and 2
     * with result coupons 2 and 3 verify 3 and reverse 1.
     */
    private void systemCouponPrepare(ExecutePromotionRequest request, ExecutePromotionContext executePromotionContext, PromotionCalrEntity promotionCalrEntity) {
        // Duplicate promotion ids keep the later entry.
        Map<Long, Promotion> promotionHashMap = request.getPromotionList().stream().collect(Collectors.toMap(Promotion::getPromotionId, o -> o, (o1, o2) -> o2, HashMap::new));
        List<Long> oldCouponList = executePromotionContext.getUsedCouponIdList();
        List<Promotion.CouponPromotion> normalCouponList = new ArrayList<>();
        Set<Long> dbCalrCouponList = new HashSet<>();
        if (promotionCalrEntity != null && CollectionUtils.isNotEmpty(promotionCalrEntity.getCalrResults())) {
            for (ExecuteCalrResultEntity entity : promotionCalrEntity.getCalrResults()) {
                if (!PromotionTypeEnum.isCoupon(entity.getPromotionType())) {
                    continue;
                }
                List<CouponResultEntity> couponList = entity.getCoupons();
                if (CollectionUtils.isEmpty(couponList)) {
                    continue;
                }
                Promotion promotion = promotionHashMap.get(entity.getPromotionId());
                if (promotion == null) {
                    continue;
                }
                List<Promotion.CouponPromotion> couponPromotionList = new ArrayList<>(couponList.size());
                for (CouponResultEntity coupon : couponList) {
                    dbCalrCouponList.add(coupon.getCouponId());
                    Promotion.CouponPromotion couponPromotion = PromotionConvert.INSTANCE.toPromotionCoupon(coupon);
                    couponPromotionList.add(couponPromotion);
                    // Only coupons new to this order are queued for verification.
                    if (!oldCouponList.contains(coupon.getCouponId())) {
                        normalCouponList.add(couponPromotion);
                    }
                }
                // The promotion's coupon list is replaced, so coupons sent with the request are
                // not kept here.
                promotion.setCoupons(couponPromotionList);
            }
        }
        // The verification list is set only when isGiftCouponNoVerify is NO; otherwise the context
        // keeps the list it already held, and saveOrder checks the same flag again. The reverse
        // list is always replaced.
        if (YesNoEnum.NO.getCode().equals(request.getIsGiftCouponNoVerify())) {
            executePromotionContext.setCouponBoList(normalCouponList);
        }
        //已使用但本次计算结果中不再包含的券
        executePromotionContext.setReverseCouponIdList(oldCouponList.stream().filter(o -> !dbCalrCouponList.contains(o)).collect(Collectors.toList()));
    }

    /**
     * Allocates POS manual discounts, in list order, against one operator's single-order
     * allowance. The operator is the last authoriser named on any discount, or the logged-in user
     * if none. Only with the logged-in user are the per-item and whole-order floors enforced and
     * an exhausted allowance treated as an error. Each applied discount reduces the remaining
     * allowance.
     */
    private void posDiscount(ExecutePromotionRequest request, List<Promotion> posPromotions,
                             ExecutePromotionContext context) throws SQLException {

        // 一笔单据可用来做整单优惠的优惠方案只能有一个
        String authName = distinctOrderDiscount(posPromotions);
        // 是否使用当前登录账号的权限
        boolean isNeedAuth = Boolean.FALSE;
        // 优先使用优惠中携带的授权人的权限
        UserInfo.BusinessPermission permission = null;
        // A named authoriser with no account or no permission data leaves permission null, so the
        // logged-in user is used instead.
        if (StringUtils.isNotBlank(authName)) {
            permission = getMaxDiscountAmount(authName);
        }

        // Short-account logins are matched by their short login name.
        final String loginName = RequestContext.getUser().getIsShortAccountLogin() ?
                RequestContext.getUser().getShortLoginName() :
                RequestContext.getUser().getLoginName();

        // Falling back to the logged-in user's own permission turns on the stricter checks below.
        if (permission == null) {
            isNeedAuth = Boolean.TRUE;
            permission = getMaxDiscountAmount(loginName);
        }

        if (permission == null) {
            throw new BusinessException("0101011316");
        }

        // 单笔最大可优惠金额
        BigDecimal actualReceiptAmount = permission.getSingleMaxFreeAmount();

        List<GoodsDetail> detailList = request.getDetailList();
        // 优惠列表
        ListIterator<Promotion> promotionIterator = posPromotions.listIterator();
        // An iterator is used so entries can be removed while walking the list.
        while (promotionIterator.hasNext()) {
            // 优惠
            Promotion promotion = promotionIterator.next();

            // Example: with a single-item floor of 80, an item discount valued 75 is rejected and
            // one valued 85 passes; the comparison is plain numeric on promotionValue.
            if (isNeedAuth) {
                promotion.setAuthLoginName(loginName);

                if (PromotionEnum.DISCOUNT.getPromotionId().equals(promotion.getPromotionId())) {
                    if (promotion.getPromotionValue().compareTo(permission.getSingleItemMaxDiscount()) < 0) {
                        // 折扣低于权限允许的单品最大折扣
                        throw new BusinessException("0101011316");
                    }
                } else if (PromotionEnum.ORDER_DISCOUNT.getPromotionId().equals(promotion.getPromotionId())) {
                    if (promotion.getPromotionValue().compareTo(permission.getWholeOrderMaxDiscount()) < 0) {
                        // 折扣低于权限允许的整单最大折扣
                        throw new BusinessException("0101011316");
                    }
                }
            }
            // 剩余可优惠金额已用完
            if (actualReceiptAmount.compareTo(BigDecimal.ZERO) <= 0) {
                // Once the allowance is used up, the logged-in user's own permission raises an
                // error; otherwise this discount and any later ones are dropped.
                if (isNeedAuth) {
                    throw new BusinessException("0101011316");
                }
                promotionIterator.remove();
                continue;
            }

            // Unknown discount ids stay in the list without an amount being set.
            PromotionEnum promotionEnum = PromotionEnum.getEnumById(promotion.getPromotionId());
            if (promotionEnum == null) {
                continue;
            }
            // 优惠金额
            BigDecimal promotionAmount;
            // 设置优惠支付主体
            switch (promotionEnum) {
                // Item discounts book under the ITEM_DISCOUNT subject and touch one line; order
                // discounts book under ORDER_DISCOUNT and are spread over all eligible lines.
                case DISCOUNT:
                case REDUCE:
                    promotion.setPaySubject(paySubjectService.getSubject(PaySubjectEnum.ITEM_DISCOUNT.getCode()));
                    // 计算优惠
                    promotionAmount = detailDiscount(promotion, context, actualReceiptAmount);
                    break;
                case ORDER_DISCOUNT:
                case ORDER_REDUCE:
                    promotion.setPaySubject(paySubjectService.getSubject(PaySubjectEnum.ORDER_DISCOUNT.getCode()));
                    // 计算优惠
                    promotionAmount = orderDiscount(promotion, detailList, context, actualReceiptAmount);
                    break;
                default:
                    promotionAmount = BigDecimal.ZERO;
            }
            // 无法参与优惠时移除该优惠
            if (promotionAmount == null) {
                // A null amount means the target line is missing or excluded from POS discounts,
                // so the entry is dropped.
                promotionIterator.remove();
                continue;
            }
            // 设置优惠金额
            promotion.setPromotionAmount(promotionAmount);
            // Example: an allowance of 100.00 less an item discount of 30.00 leaves 70.00, so a
            // following order discount is capped at 70.00.
            promotion.setActualReceiptAmount(BigDecimal.ZERO);
            // 计算剩余可优惠的金额
            actualReceiptAmount = actualReceiptAmount.subtract(promotionAmount);
        }
    }

    /**
     * Keeps at most one ORDER_DISCOUNT and one ORDER_REDUCE. The first occurrence stays in place
     * and takes the value, remark and any non-blank authoriser of each later one, which is then
     * removed. Example: order discounts valued 90 then 85 leave one entry valued 85. Returns the
     * last non-blank authoriser seen on any discount, or null.
     */
    private String distinctOrderDiscount(List<Promotion> posPromotions) {
        ListIterator<Promotion> promotionIterator = posPromotions.listIterator();
        String authName = null;
        Promotion orderDiscount = null;
        Promotion orderReduce = null;
        while (promotionIterator.hasNext()) {
            Promotion promotion = promotionIterator.next();
            if (StringUtils.isNotBlank(promotion.getAuthLoginName())) {
                authName = promotion.getAuthLoginName();
            }

            if (PromotionEnum.ORDER_DISCOUNT.getPromotionId().equals(promotion.getPromotionId())) {
                if (orderDiscount == null) {
                    orderDiscount = promotion;
                    continue;
                }
                orderDiscount.setPromotionValue(promotion.getPromotionValue());
                orderDiscount.setPromotionRemark(promotion.getPromotionRemark());
                if (StringUtils.isNotBlank(promotion.getAuthLoginName())) {
                    orderDiscount.setAuthLoginName(promotion.getAuthLoginName());
                }
                promotionIterator.remove();
            } else if (PromotionEnum.ORDER_REDUCE.getPromotionId().equals(promotion.getPromotionId())) {
                if (orderReduce == null) {
                    orderReduce = promotion;
                    continue;
                }
                orderReduce.setPromotionValue(promotion.getPromotionValue());
                orderReduce.setPromotionRemark(promotion.getPromotionRemark());
                if (StringUtils.isNotBlank(promotion.getAuthLoginName())) {
                    orderReduce.setAuthLoginName(promotion.getAuthLoginName());
                }
                promotionIterator.remove();
            }
        }
        return authName;
    }

    /**
     * Looks up the account id among short accounts first, then among user accounts, and maps the
     * account's auth info onto BusinessPermission through a JSON round trip. Returns null when
     * there is no account or no auth info.
     */
    private UserInfo.BusinessPermission getMaxDiscountAmount(String loginName) throws SQLException {
        ShortAccount shortAccount = shortAccountDao.getShortAccount(loginName);
        Long accountId = null;
        if (shortAccount != null) {
            accountId = shortAccount.getAccountId();
        } else {
            UserAccount userAccount = userAccountService.getUserAccount(loginName);
            if (userAccount != null) {
                accountId = userAccount.getAccountId();
            }
        }
        if (accountId == null) {
            return null;
        }
        Map authInfo = BizBaseUtil.getUserAuthInfo(accountId);
        if (authInfo == null || authInfo.isEmpty()) {
            return null;
        }
        return JSONObject.parseObject(JSONObject.toJSONString(authInfo), UserInfo.BusinessPermission.class);
    }

    private BigDecimal detailDiscount(Promotion promotion, ExecutePromotionContext context,
                                      BigDecimal actualReceiptAmount) {
        GoodsDetail goodsDetail;
        // Item discounts address their line by detail id when one is set, otherwise by data id.
        if (promotion.getDetailId() != null) {
            goodsDetail = context.getGoodsMap().get(promotion.getDetailId());
        } else {
            goodsDetail = context.getGoodsMap().get(promotion.getDataId());
        }
        // 商品不存在或不能参与POS优惠
        if (goodsDetail == null || goodsDetail.notPosDiscount()) {
            return null;
        }

        // 开始计算优惠
        BigDecimal promotionAmount = promotion.getDiscountAmount(goodsDetail.joinPosDiscountAmount());
        // The line discount is capped by the remaining allowance: 12.00 against 10.00 left books
        // 10.00, and 8.00 books 8.00. The returned value is what updateGoodsDetail booked.
        if (promotionAmount.compareTo(actualReceiptAmount) <= 0) {
            actualReceiptAmount = promotionAmount;
        }
        updateGoodsDetail(goodsDetail, actualReceiptAmount, promotion, context);
        return actualReceiptAmount;
    }

    /**
     * Spreads one order-level discount over every eligible line in proportion to its eligible
     * amount, and returns the total booked. ORDER_REDUCE uses its fixed value, capped by the
     * allowance. ORDER_DISCOUNT sums each line's own discount and scales them all down when that
     * sum exceeds the allowance. Rounding leftovers go to the line with the largest eligible
     * amount.
     */
    private BigDecimal orderDiscount(Promotion promotion,
                                     List<GoodsDetail> detailList,
                                     ExecutePromotionContext context,
                                     BigDecimal actualReceiptAmount) {
        // 整单优惠金额
        BigDecimal orderAmount = getOrderDiscountAmount(promotion, detailList);
        // 计算优惠比例
        BigDecimal discountRatio;
        // Example: a reduce of 20.00 over eligible lines totalling 80.00 gives a ratio of 0.25, so
        // a 30.00 line gets 7.50; a reduce above the eligible total uses ratio 1.
        if (PromotionEnum.ORDER_REDUCE.getPromotionId().equals(promotion.getPromotionId())) {
            if (orderAmount.compareTo(actualReceiptAmount) <= 0) {
                actualReceiptAmount = orderAmount;
            }

            // 计算本次参与整单优惠的金额
            BigDecimal totalPosDiscountAmount = detailList.stream()
                    .filter(t -> !t.notPosDiscount())
                    .map(GoodsDetail::joinPosDiscountAmount)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            if (actualReceiptAmount.compareTo(totalPosDiscountAmount) > 0) {
                discountRatio = BigDecimal.ONE;
            } else {
                discountRatio = actualReceiptAmount.divide(totalPosDiscountAmount, 10, RoundingMode.HALF_UP);
            }
            orderAmount = actualReceiptAmount;
        } else {
            // Example: line discounts summing 50.00 against an allowance of 40.00 give a ratio of
            // 0.8 and an order amount of 40.00; within the allowance the ratio is 1.
            if (orderAmount.compareTo(actualReceiptAmount) <= 0) {
                discountRatio = BigDecimal.ONE;
            } else {
                discountRatio = actualReceiptAmount.divide(orderAmount, 10, RoundingMode.HALF_UP);
                orderAmount = actualReceiptAmount;
            }
        }

        // 剩余待分摊的优惠金额
        BigDecimal remainAmount = orderAmount;
        // 参与优惠金额最大的商品
        GoodsDetail maxDiscountGoodsDetail = null;
        // 参与优惠金额最大的商品对应的优惠
        GoodsPromotion maxDiscountGoodsPromotion = null;
        for (GoodsDetail goodsDetail : detailList) {
            if (goodsDetail.notPosDiscount()) {
                continue;
            }
            // 计算优惠
            BigDecimal joinAmount = goodsDetail.joinPosDiscountAmount();
            // Each line's amount is rounded to cents and never exceeds what is still left to
            // spread.
            BigDecimal actualAmount = PromotionEnum.ORDER_REDUCE.getPromotionId().equals(promotion.getPromotionId()) ?
                    joinAmount.multiply(discountRatio).setScale(2, RoundingMode.HALF_UP) :
                    promotion.getDiscountAmount(joinAmount).multiply(discountRatio).setScale(2, RoundingMode.HALF_UP);

            if (actualAmount.compareTo(remainAmount) > 0) {
                actualAmount = remainAmount;
            }
            // 更新订单优惠
            GoodsPromotion goodsPromotion = updateGoodsDetail(goodsDetail, actualAmount, promotion, context);
            // Tracks the line with the largest eligible amount, with its record, to receive the
            // leftover below.
            if (maxDiscountGoodsDetail == null ||
                    maxDiscountGoodsDetail.joinPosDiscountAmount().compareTo(joinAmount) < 0) {
                maxDiscountGoodsDetail = goodsDetail;
                maxDiscountGoodsPromotion = goodsPromotion;
            }
            remainAmount = remainAmount.subtract(actualAmount);
        }

        // 处理优惠金额精度损失的问题，将所剩余的金额加给参与优惠金额最高的那个单品
        if (remainAmount.compareTo(BigDecimal.ZERO) > 0 && maxDiscountGoodsDetail != null) {
            // Leftover example: a reduce of 10.00 over three 10.00 lines gives a ratio of
            // 0.3333333333, or 3.33 each, leaving 0.01. That cent is added to the tracked line's
            // discount and record and taken from its pay amount.
            maxDiscountGoodsDetail.setGoodsDiscountAmount(maxDiscountGoodsDetail.getGoodsDiscountAmount().add(remainAmount));
            maxDiscountGoodsDetail.setGoodsPayAmount(maxDiscountGoodsDetail.getGoodsPayAmount().subtract(remainAmount));
            // The pay price is recomputed from the new pay amount with two decimals.
            maxDiscountGoodsDetail.setGoodsPayPrice(maxDiscountGoodsDetail.getGoodsPayAmount()
                    .divide(maxDiscountGoodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));

            maxDiscountGoodsPromotion.setDiscountAmount(maxDiscountGoodsPromotion.getDiscountAmount().add(remainAmount));
            // 套餐主单时，剩余金额同时加给参与优惠金额最大的子单
            if (maxDiscountGoodsDetail.isCombineHead()) {
                List<GoodsDetail> combineList;
                // Children are found by data id when the head has no saved detail id (null or 0),
                // otherwise by detail id. The child with the largest eligible amount also absorbs
                // the leftover.
                if (maxDiscountGoodsDetail.getDetailId() == null || maxDiscountGoodsDetail.getDetailId() == 0) {
                    combineList = context.getCombineGoodsMap().get(maxDiscountGoodsDetail.getDataId());
                } else {
                    combineList = context.getCombineGoodsMap().get(maxDiscountGoodsDetail.getDetailId());
                }
                if (combineList != null) {
                    Optional<GoodsDetail> detailOptional = combineList.stream()
                            .max(Comparator.comparing(GoodsDetail::joinPosDiscountAmount));
                    if (detailOptional.isPresent()) {
                        GoodsDetail goodsDetail = detailOptional.get();
                        goodsDetail.setGoodsDiscountAmount(goodsDetail.getGoodsDiscountAmount().add(remainAmount));
                        goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsPayAmount().subtract(remainAmount));
                        goodsDetail.setGoodsPayPrice(goodsDetail.getGoodsPayAmount()
                                .divide(goodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));

                        // The child's record is matched by identity of the promotion object and
                        // the child's data id; without a match the line changes but no record
                        // does.
                        GoodsPromotion payDetailPromotion = context.getGoodsPromotionList().stream()
                                .filter(t -> t.getPromotion() == promotion && goodsDetail.getDataId().equals(t.getDataId()))
                                .findFirst()
                                .orElse(null);
                        if (payDetailPromotion != null) {
                            payDetailPromotion.setDiscountAmount(payDetailPromotion.getDiscountAmount().add(remainAmount));
                        }
                    }
                }
            }
        }
        // Returns the allocated total, which posDiscount subtracts from the allowance.
        return orderAmount;
    }

    /**
     * Order-level amount before scaling: the fixed value for ORDER_REDUCE, otherwise the sum of
     * each eligible line's own discount.
     */
    private BigDecimal getOrderDiscountAmount(Promotion promotion, List<GoodsDetail> detailList) {
        if (PromotionEnum.ORDER_REDUCE.getPromotionId().equals(promotion.getPromotionId())) {
            return promotion.getPromotionValue();
        }

        BigDecimal totalPosDiscountAmount = BigDecimal.ZERO;
        for (GoodsDetail goodsDetail : detailList) {
            if (goodsDetail.notPosDiscount()) {
                continue;
            }
            totalPosDiscountAmount = totalPosDiscountAmount.add(promotion.getDiscountAmount(goodsDetail.joinPosDiscountAmount()));
        }

        return totalPosDiscountAmount;
    }

    /**
     * Books an amount on one line and records it. If the line still has packing fee left, the
     * amount is split: goods get amount × goodsPayAmount / joinPosDiscountAmount, and packing gets
     * the rest. Example: 10.00 with a pay of 45.00 and an eligible amount of 50.00 books 9.00 on
     * goods and 1.00 on packing. Combination heads spread their share to children; GOODS_PC lines
     * copy their ids onto their relation line.
     */
    private GoodsPromotion updateGoodsDetail(GoodsDetail goodsDetail, BigDecimal actionAmount, Promotion promotion,
                                             ExecutePromotionContext context) {
        // 商品本身分摊的优惠金额
        BigDecimal packingRemainAmount;
        // 打包费本次优惠金额
        BigDecimal packingDiscountAmount;

        // 商品的打包费已无剩余，则打包费不参与优惠
        if (goodsDetail.calcPackingRemainAmount().compareTo(BigDecimal.ZERO) == 0) {
            packingDiscountAmount = BigDecimal.ZERO;
            packingRemainAmount = BigDecimal.ZERO;
        } else {
            packingRemainAmount = actionAmount.multiply(goodsDetail.getGoodsPayAmount()
                            .divide(goodsDetail.joinPosDiscountAmount(), 10, RoundingMode.HALF_UP))
                    .setScale(2, RoundingMode.HALF_UP);
            // Rounding can push the goods share above the amount, so it is capped and the packing
            // share never goes negative.
            if (packingRemainAmount.compareTo(actionAmount) > 0) {
                packingRemainAmount = actionAmount;
            }

            packingDiscountAmount = actionAmount.subtract(packingRemainAmount);
            actionAmount = packingRemainAmount;
        }

        // 优惠单品和打包费金额
        goodsDetail.setGoodsDiscountAmount(goodsDetail.getGoodsDiscountAmount().add(actionAmount));
        goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsPayAmount().subtract(actionAmount));
        goodsDetail.setGoodsPayPrice(goodsDetail.getGoodsPayAmount().divide(goodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));
        goodsDetail.setPackingDiscountAmount(goodsDetail.getPackingDiscountAmount().add(packingDiscountAmount));
        // 设置优惠字段
        if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsItemDiscount())) {
            // Only the first POS discount on a line sets the discount reason; later ones leave it.
            goodsDetail.setIsItemDiscount(YesNoEnum.YES.getCode());
            goodsDetail.setDiscountReason(promotion.getPromotionRemark());
        }

        // 记录商品参与的优惠ID
        if (goodsDetail.getPromotionIdList() == null) {
            Set<Long> set = new HashSet<>();
            set.add(promotion.getPromotionId());
            goodsDetail.setPromotionIdList(set);
        } else {
            goodsDetail.getPromotionIdList().add(promotion.getPromotionId());
        }

        // This record carries only the goods share; a positive packing share gets its own record
        // under the packing placeholder id.
        GoodsPromotion goodsPromotion = PromotionConvert.INSTANCE.buildGoodsPromotion(goodsDetail, promotion,
                actionAmount, BigDecimal.ZERO);
        context.getGoodsPromotionList().add(goodsPromotion);

        if (packingDiscountAmount.compareTo(BigDecimal.ZERO) > 0) {
            GoodsDetail delFee = new GoodsDetail();
            delFee.setDataId(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);
            delFee.setDetailId(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);

            context.getGoodsPromotionList().add(PromotionConvert.INSTANCE.buildGoodsPromotion(
                    delFee, promotion, packingDiscountAmount, BigDecimal.ZERO));
        }

        // 如果折扣的是套餐主单，需要将折扣均摊到子单
        if (goodsDetail.isCombineHead()) {
            List<GoodsDetail> goodsDetails = context.getCombineGoodsMap().get(goodsDetail.getDetailId());
            // Head example: an amount of 9.00, an increase price of 3.00 and a total sale of 27.00
            // keep 9 × 3 / 30 = 0.90 on the head. The other 8.10 is apportioned over the children
            // found by detail id.
            BigDecimal headPackingDiscountAmount = actionAmount.multiply(goodsDetail.getIncreasePrice()
                            .divide(goodsDetail.calculateTotalSaleAmount().add(goodsDetail.getIncreasePrice()), 10, RoundingMode.HALF_UP))
                    .setScale(2, RoundingMode.HALF_UP);
            actionAmount = actionAmount.subtract(headPackingDiscountAmount);
            List<GoodsPromotion> goodsPromotionList = apportionCombineDiscount(promotion, goodsDetails,
                    actionAmount, headPackingDiscountAmount);
            context.getGoodsPromotionList().addAll(goodsPromotionList);
        } else if (GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())) {
            // 如果折扣的是PC加料，需要将优惠ID同步到关联的主商品上
            GoodsDetail lastGoodsDetail = context.getGoodsMap().get(goodsDetail.getRelationDataId());
            // The relation line gets all of this line's promotion ids merged into its own set.
            if (lastGoodsDetail != null) {
                Set<Long> promotionIdList = lastGoodsDetail.getPromotionIdList();
                if (promotionIdList == null) {
                    promotionIdList = new HashSet<>();
                }

                promotionIdList.addAll(goodsDetail.getPromotionIdList());
                lastGoodsDetail.setPromotionIdList(promotionIdList);
            }
        }
        return goodsPromotion;
    }


    /**
     * 根据未退菜品的划菜状态，更新订单的全部划菜标识
     *
     * @param request 请求
     */
    private void resetAllDishesServed(ExecutePromotionRequest request, ExecutePromotionContext context) throws SQLException {
        // Only lines that are not refunded and are not combination heads are considered.
        List<GoodsDetail> allDishesFilter = request.getDetailList().stream().
                        filter(t -> YesNoEnum.NO.getCode().equals(t.getIsRefundGoods()) && !t.isCombineHead())
                        .collect(Collectors.toList());

        // The order is marked all-served only when at least one such line exists and every one is
        // SERVED; an empty selection marks it not served.
        if (CollectionUtils.isNotEmpty(allDishesFilter) &&
                allDishesFilter.stream().allMatch(t -> MakeStatusEnum.SERVED.getCode().equals(t.getMakeStatus()))) {
            // 代表所有菜品已经划菜
            orderStatusService.updateAllDishesServedByOrderNo(context.getOrderMaster().getOrderNo(), YesNoEnum.YES.getCode());
        } else {
            // 代表存在未划菜的菜品
            orderStatusService.updateAllDishesServedByOrderNo(context.getOrderMaster().getOrderNo(), YesNoEnum.NO.getCode());
        }
    }

    /**
     * Goods types 1 and 2 collapse into GOODS_PT. If the stored order is marked OUT, every line is
     * stamped as a refund by the current user with a fixed reason. Otherwise the SKU settings are
     * refreshed and the quantity-confirmation flags are set.
     */
    private void postBeforeExecute(ExecutePromotionRequest request) throws Exception {
        // 商品类型为1、2的统一转换为GOODS_PT
        request.getDetailList().forEach(t ->
            t.setGoodsType(t.getGoodsType().intValue() != 1 && t.getGoodsType().intValue() != 2 ? t.getGoodsType() : GoodsTypeEnum.GOODS_PT.getCode())
        );

        OrderMaster serverOrder = orderMasterService.getOrderMaster(request.getBillNo());
        if (OrderPassEnum.OUT.getCode().equals(serverOrder.getOrderPass())) {
            // 退单订单中的商品，设置退单信息
            for (GoodsDetail goodsDetail : request.getDetailList()) {
                goodsDetail.setRefundBy(RequestContext.getUser().getUserName());
                goodsDetail.setRefundTime(TimeUtil.currentDateTime());
                goodsDetail.setOrderPass(OrderPassEnum.OUT.getCode());
                goodsDetail.setRefundGoodsReason("手动新增退单");
            }
        } else {
            repairGoodsInfo(request);
            // 购物车确认商品状态
            settingConfirmStatus(request);
        }
    }

    /**
     * SKU settings come from a single batch lookup; lines whose SKU is not in the catalogue keep
     * the values sent by the client.
     */
    private void repairGoodsInfo(ExecutePromotionRequest request) throws SQLException {
        Set<Long> skuIds = request.getDetailList().stream()
                .map(GoodsDetail::getSkuId)
                .collect(Collectors.toSet());

        Map<Long, GoodsItem> goodsItemMap = goodsItemService.getGoodsList(skuIds);
        for (GoodsDetail goodsDetail : request.getDetailList()) {
            if (!goodsItemMap.containsKey(goodsDetail.getSkuId())) {
                continue;
            }
            goodsDetail.setIsPosShelves(goodsItemMap.get(goodsDetail.getSkuId()).getIsPosShelves());
            goodsDetail.setMaxSaleQty(goodsItemMap.get(goodsDetail.getSkuId()).getMaxSaleQty());
            goodsDetail.setIsWeight(goodsItemMap.get(goodsDetail.getSkuId()).getIsWeight());
            goodsDetail.setGoodsConfirmQuantity(goodsItemMap.get(goodsDetail.getSkuId()).getGoodsConfirmQuantity());
        }
    }
    /**
     * Only ever sets the confirmed flag to YES. This covers refunds, group-buying lines,
     * combination heads, and SKUs configured as NO_CONFIRM or CONFIRM_BEFORE_ADD_CART. All other
     * lines keep the client's value.
     */
    private static void settingConfirmStatus(ExecutePromotionRequest request) {
        for (GoodsDetail goodsDetail : request.getDetailList()) {
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())
                    ||YesNoEnum.YES.getCode().equals(goodsDetail.getIsGroupBuying())) {
                // 退菜和团购商品直接算已确认数量
                goodsDetail.setIsConfirmGoodsQty(YesNoEnum.YES.getCode());
                continue;
            }

            if (goodsDetail.isCombineHead()) {
                // 套餐主商品直接设置为已确认数量
                goodsDetail.setIsConfirmGoodsQty(YesNoEnum.YES.getCode());
                continue;
            }

            // 如果无需确认数量，则直接算做确认数量
            if (Arrays.asList(GoodsConfirmQuantityEnum.NO_CONFIRM.getCode(),
                    GoodsConfirmQuantityEnum.CONFIRM_BEFORE_ADD_CART.getCode()).contains(goodsDetail.getGoodsConfirmQuantity())
            ) {
                goodsDetail.setIsConfirmGoodsQty(YesNoEnum.YES.getCode());
            }
        }
    }

    /**
     * Skipped when isSettlement is NO. Otherwise, any line that is neither group-buying nor
     * refunded and is not quantity-confirmed fails the request. Lines whose flags are null are not
     * selected, because each filter compares against NO.
     */
    private static void nonConfirmGoodsQtyCheck(ExecutePromotionRequest request) {
        if (YesNoEnum.NO.getCode().equals(request.getIsSettlement())) {
            return;
        }
        List<GoodsDetail> list = request.getDetailList().stream().filter(detail -> YesNoEnum.NO.getCode().equals(detail.getIsGroupBuying()))
            .filter(detail -> YesNoEnum.NO.getCode().equals(detail.getIsRefundGoods()))
            .filter(detail -> YesNoEnum.NO.getCode().equals(detail.getIsConfirmGoodsQty())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(list)) {
            throw new BusinessException("0101011901");
        }
    }

    /**
     * Returns every line to its undiscounted state before pricing. The first pass restores
     * GOODS_TZ prices, applies requested price changes, recomputes packing, resets sale, pay and
     * discount amounts by line kind, clears all promotion markers and collects combination heads.
     * The second pass runs once every line is reset, so heads rebuild their children from fresh
     * amounts.
     */
    private void resetGoodsDetail(List<GoodsDetail> detailList, ExecutePromotionContext executeContext) throws Exception {
        List<GoodsDetail> combineHeadList = new ArrayList<>();
        for (GoodsDetail detail : detailList) {
            // Non-refund GOODS_TZ lines restart from the line's original price when already saved,
            // or from the catalogue price when new and not temporary, then add back any modify
            // price. Example: an original of 30.00 with a modify of -5.00 gives 25.00.
            if (GoodsTypeEnum.GOODS_TZ.getCode().equals(detail.getGoodsType()) && YesNoEnum.NO.getCode().equals(detail.getIsRefundGoods())) {
                OrderDetail orderDetail = executeContext.getOrderDetailMap().get(detail.getDataId());
                if (orderDetail != null) {
                    detail.setSalesPrice(detail.getOriginalPrice());
                } else {
                    if (YesNoEnum.NO.getCode().equals(detail.getIsTemporaryGoods())) {
                        GoodsItem goods = goodsItemService.getGoods(detail.getSkuId());
                        if (goods != null) {
                            detail.setSalesPrice(goods.getSalesPrice());
                        }
                    }
                }

                if (detail.getModifyPrice() != null && detail.getModifyPrice().compareTo(BigDecimal.ZERO) != 0) {
                    detail.setSalesPrice(detail.getSalesPrice().add(detail.getModifyPrice()));
                }
            }

            // GOODS_GZ and GOODS_GM lines ignore a requested change price.
            if (detail.getChangePrice() != null && !GoodsTypeEnum.GOODS_GZ.getCode().equals(detail.getGoodsType()) && !GoodsTypeEnum.GOODS_GM.getCode().equals(detail.getGoodsType())) {
                this.resetChangePrice(detail, executeContext);
            }

            // Weighed lines pay the charge once, quantities of 1 or more pay charge × qty, and
            // fractional quantities pay it once. Example: a charge of 2.00 at qty 3 gives 6.00,
            // and qty 0.5 gives 2.00. Combination children and GOODS_PC lines carry no packing.
            if (YesNoEnum.YES.getCode().equals(detail.getIsPacking()) && !detail.isCombineDetail() && !GoodsTypeEnum.GOODS_PC.getCode().equals(detail.getGoodsType())) {
                if (YesNoEnum.YES.getCode().equals(detail.getIsWeight())) {
                    detail.setPackingTotalAmount(detail.getPackingCharge());
                } else if (detail.getGoodsQty().compareTo(BigDecimal.ONE) >= 0) {
                    detail.setPackingTotalAmount(detail.getPackingCharge().multiply(detail.getGoodsQty()).setScale(2, RoundingMode.HALF_UP));
                } else {
                    detail.setPackingTotalAmount(detail.getPackingCharge());
                }
            } else {
                detail.setPackingTotalAmount(BigDecimal.ZERO);
            }

            detail.setPackingDiscountAmount(BigDecimal.ZERO);
            detail.setGoodsSaleAmount(detail.calculateTotalSaleAmount());
            // Refund lines carry no pay, packing or discount amounts.
            if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())) {
                detail.setGoodsPayPrice(BigDecimal.ZERO);
                detail.setGoodsPayAmount(BigDecimal.ZERO);
                detail.setPackingTotalAmount(BigDecimal.ZERO);
                detail.setGoodsDiscountAmount(BigDecimal.ZERO);
            } else if (YesNoEnum.YES.getCode().equals(detail.getIsGift())) {
                // Gift lines are discounted by their whole sale amount plus increase price and pay
                // nothing.
                detail.setGoodsDiscountAmount(detail.getGoodsSaleAmount().add(detail.getIncreasePrice()));
                detail.setGoodsPayPrice(BigDecimal.ZERO);
                detail.setGoodsPayAmount(BigDecimal.ZERO);
            } else {
                // Ordinary lines pay sale plus increase price: 25.00 + 3.00 = 28.00, which at qty
                // 2 is a pay price of 14.00.
                detail.setGoodsPayAmount(detail.getGoodsSaleAmount().add(detail.getIncreasePrice()));
                detail.setGoodsPayPrice(detail.getGoodsPayAmount().divide(detail.getGoodsQty(), 2, RoundingMode.HALF_UP));
                // On an IN order, any earlier refund reason is cleared from ordinary lines.
                if (executeContext.getOrderMaster().getOrderPass().equals(OrderPassEnum.IN.getCode())) {
                    detail.setRefundGoodsReason("");
                }

                detail.setGoodsDiscountAmount(BigDecimal.ZERO);
            }

            // Promotion results are cleared, along with the one-shot request fields (refund count,
            // gift count, change price) already consumed earlier in this run.
            detail.setPayDiscountAmount(BigDecimal.ZERO);
            detail.setActualReceiptAmount(BigDecimal.ZERO);
            detail.setIsPromotion(YesNoEnum.NO.getCode());
            detail.setIsPromotionGive(YesNoEnum.NO.getCode());
            detail.setPromotionReason("");
            detail.setIsItemDiscount(YesNoEnum.NO.getCode());
            detail.setDiscountReason("");
            detail.setPromotionIdList(null);
            detail.setRefundCount(null);
            detail.setGiftCount(null);
            detail.setChangePrice(null);
            if (detail.isCombineHead()) {
                combineHeadList.add(detail);
            }

            // Refund lines have their make status reset.
            if (detail.getIsRefundGoods().equals(YesNoEnum.YES.getCode())) {
                detail.setMakeStatus(YesNoEnum.NO.getCode());
            }

            // Non-gift lines lose any giver, reason and gift time.
            if (YesNoEnum.NO.getCode().equals(detail.getIsGift())) {
                detail.setGiveGoodsReason("");
                detail.setGiveBy("");
                detail.setGiveTime(0L);
            }
        }

        // Runs only after every line is reset, so the combination pricing sees children with their
        // reset amounts.
        for (GoodsDetail goodsDetail : combineHeadList) {
            if (GoodsTypeEnum.GOODS_GZ.getCode().equals(goodsDetail.getGoodsType())) {
                combineAmountService.calcHotPotBrothAmount(goodsDetail, executeContext);
            } else {
                // Handling replaced children may insert refund rows into the line list. Temporary
                // combinations with automatic price calculation use their own pricing; the others
                // apportion the head's discount.
                List<GoodsDetail> combineDetailList = replaceCombineDetail(goodsDetail, executeContext, detailList);
                if (goodsDetail.isTempCombine() && Objects.equals(YesNoEnum.YES.getCode(), goodsDetail.getEnableCombinationPriceAutoCalculation())) {
                    combineAmountService.tempCombinationPriceAutoCalculation(goodsDetail, executeContext.getCombineGoodsMap().get(goodsDetail.getDataId()));
                } else {
                    combineAmountService.apportionCombinationDiscount(goodsDetail, combineDetailList, executeContext);
                }
            }
        }
    }

    /**
     * Applies a requested change price and derives the modify price from a baseline. Example:
     * sales of 25.00 with a modify of -5.00 give a baseline of 30.00, and a change price of 28.00
     * sets sales to 28.00 and modify to -2.00. A zero result clears every modify-price field;
     * otherwise the change is attributed to the current user and time. GOODS_TM lines use the
     * stored original price, or the current price when unsaved.
     */
    private void resetChangePrice(GoodsDetail detail, ExecutePromotionContext executeContext) {
        BigDecimal originalPrice;
        if (GoodsTypeEnum.GOODS_TM.getCode().equals(detail.getGoodsType())) {
            if (executeContext.getOrderDetailMap().containsKey(detail.getDataId())) {
                originalPrice = executeContext.getOrderDetailMap().get(detail.getDataId()).getOriginalPrice();
            } else {
                originalPrice = detail.getSalesPrice();
            }
        } else {
            originalPrice = detail.getSalesPrice().subtract(detail.getModifyPrice());
        }

        detail.setSalesPrice(detail.getChangePrice());
        detail.setModifyPrice(detail.getSalesPrice().subtract(originalPrice));
        if (detail.getModifyPrice().compareTo(BigDecimal.ZERO) == 0) {
            detail.setModifyPrice(BigDecimal.ZERO);
            detail.setIsModifyPrice(YesNoEnum.NO.getCode());
            detail.setModifyPriceBy("");
            detail.setModifyPriceTime(0L);
            detail.setModifyPriceReason("");
        } else {
            detail.setIsModifyPrice(YesNoEnum.YES.getCode());
            detail.setModifyPriceBy(RequestContext.getUser().getUserName());
            detail.setModifyPriceTime(TimeUtil.currentDateTime());
        }
    }

    /**
     * For one combination head, applies the replacement rules to its children and refunds stored
     * children that were replaced after being sent. The resulting refund rows are inserted into
     * the line list right after the head's block and added to the head's child list, which is
     * returned.
     */
    private List<GoodsDetail> replaceCombineDetail(GoodsDetail combineHead, ExecutePromotionContext executeContext, List<GoodsDetail> detailList) {
        List<GoodsDetail> combineDetailList = executeContext.getCombineGoodsMap().get(combineHead.getDataId());
        if (CollectionUtils.isEmpty(combineDetailList)) {
            return Collections.emptyList();
        } else {
            // The insertion index steps past the head's children and their tag rows. Example: a
            // head at index 4 with two children, the first having two tags, moves 5, then 8, then
            // 9, so refund rows go in at index 9.
            int index = detailList.indexOf(combineHead) + 1;
            List<GoodsDetail> refundList = new ArrayList<>();
            List<OrderDetail> orderCombineDetailList = executeContext.getDetailCombineMap().getOrDefault(combineHead.getDataId(), new ArrayList());

            for (GoodsDetail combineDetail : combineDetailList) {
                if (executeContext.getTagGoodsMap().containsKey(combineDetail.getDataId())) {
                    index += executeContext.getTagGoodsMap().get(combineDetail.getDataId()).size() + 1;
                } else {
                    ++index;
                }

                if (!YesNoEnum.YES.getCode().equals(combineDetail.getIsRefundGoods())) {
                    // Children that were not replaced follow the head's gift flag.
                    if (YesNoEnum.NO.getCode().equals(combineDetail.getIsReplaceGoods())) {
                        combineDetail.setIsGift(combineHead.getIsGift());
                    } else {
                        // Finds the stored child that this replacement stands for: same
                        // combination id, different SKU, not refunded, and a matching replacement
                        // SKU. Replacement SKUs are compared with each other when the stored child
                        // was itself a replacement and the head is not temporary; otherwise the
                        // stored SKU is compared with the replacement SKU.
                        OrderDetail orderDetail = orderCombineDetailList.stream().filter((detail) -> {
                            if (!detail.getCombinationId().equals(combineDetail.getCombinationId())) {
                                return false;
                            } else if (detail.getSkuId().equals(combineDetail.getSkuId())) {
                                return false;
                            } else if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())) {
                                return false;
                            } else {
                                return YesNoEnum.YES.getCode().equals(detail.getIsReplaceGoods()) && YesNoEnum.NO.getCode().equals(combineHead.getIsTemporaryGoods()) ? detail.getReplaceSkuId().equals(combineDetail.getReplaceSkuId()) : detail.getSkuId().equals(combineDetail.getReplaceSkuId());
                            }
                        }).findFirst().orElse(null);
                        if (orderDetail != null && !YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods())) {
                            combineDetail.setBatchNo(combineHead.getBatchNo());
                            if (YesNoEnum.YES.getCode().equals(orderDetail.getIsReplaceGoods())) {
                                combineDetail.setReplaceSkuId(orderDetail.getReplaceSkuId());
                                combineDetail.setReplaceGoodsPrice(orderDetail.getReplaceGoodsPrice());
                            }

                            // A stored child that is not pending is refunded with its full
                            // quantity, along with its tag rows, and the refund rows are
                            // collected.
                            if (!YesNoEnum.NO.getCode().equals(orderDetail.getLdStatus())) {
                                GoodsDetail removeCombineDetail = OrderConvert.INSTANCE.toGoodsDetail(orderDetail);
                                operateGoodsService.refund(removeCombineDetail, orderDetail.getGoodsQty(), removeCombineDetail.getAssistQty(), "套餐换菜退菜", executeContext.getOrderMaster().getOrderType());
                                refundList.add(removeCombineDetail);
                                List<OrderDetail> tagList = executeContext.getDetailTagMap().get(removeCombineDetail.getDataId());
                                if (CollectionUtils.isNotEmpty(tagList)) {
                                    List<GoodsDetail> tagGoodsList = OrderConvert.INSTANCE.toGoodsDetailList(tagList);
                                    operateGoodsService.refundTag(removeCombineDetail, tagGoodsList, "套餐换菜退菜", executeContext);
                                    refundList.addAll(tagGoodsList);
                                }
                            }
                        }
                    }
                }
            }

            if (!refundList.isEmpty()) {
                // The context line whose id equals the first refund row's relation goods detail id
                // is added to the refund list ahead of the rows.
                if (executeContext.getGoodsMap().containsKey(refundList.get(0).getRelationGoodsDetailId())) {
                    executeContext.getRefundList().add(executeContext.getGoodsMap().get(refundList.get(0).getRelationGoodsDetailId()));
                }

                executeContext.getRefundList().addAll(refundList);
            }

            // Stored refunded children missing from the request's line map are re-added, with
            // their tags, so they stay visible.
            for (OrderDetail detail : orderCombineDetailList) {
                if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods()) && !executeContext.getGoodsMap().containsKey(detail.getDetailId())) {
                    refundList.add(OrderConvert.INSTANCE.toGoodsDetail(detail));
                    List<OrderDetail> tagList = executeContext.getDetailTagMap().get(detail.getDetailId());
                    if (CollectionUtils.isNotEmpty(tagList)) {
                        refundList.addAll(OrderConvert.INSTANCE.toGoodsDetailList(tagList));
                    }
                }
            }

            // These rows join both the line list and the head's child list.
            if (!refundList.isEmpty()) {
                detailList.addAll(index, refundList);
                combineDetailList.addAll(refundList);
            }

            return combineDetailList;
        }
    }

    /**
     * 保存/提交订单接口
     *
     * @param request 请求参数
     * @param context 营销执行上下文
     */
    public void saveOrder(ExecutePromotionRequest request, ExecutePromotionContext context) {
        DeviceInfo deviceInfo = RequestContext.getDevice();

        // Everything up to the batch-number step runs in one local transaction, and the callback's
        // return value is not used. The order is: wait-call propagation, gift records, new detail
        // rows, practices, pay rows (which stamp pay ids on records), detail-promotion rows (whose
        // leftovers drop stale give lines), totals, rounding, then subject recalculation.
        LocalServerTransactionManager.execTransaction(() -> {
            // 等叫状态处理
            this.waitCall(request, context);

            // 买赠商品营销处理
            this.addGiveGoodsPromotion(request, context);

            // 保存订单商品信息
            this.createOrderDetail(request, context);

            // 保存订单商品做法
            this.saveOrderDetailPractice(request, context);

            // 保存订单结算方式信息
            List<OrderPay> orderPayList = this.saveOrderPay(request, context);

            // 保存订单营销信息并删除赠送商品
            removeGivePromotionGoods(this.saveOrderPromotion(request.getPromotionList(), context), request.getDetailList(), context);

            // 重置订单营销/金额
            resetOrderAmount(request, orderPayList, context);

            List<OrderPay> subjectPayList = context.getSubjectPayList();
            // Rounding is applied to the subject pay list before recalculation, so a rounding row
            // is recalculated along with the others.
            autoRoundingAmount(request, context, subjectPayList);

            // 主体扣款处理：团购支付排在前面重新计算
            if (CollectionUtils.isNotEmpty(subjectPayList)) {
                // Group-buying pay rows are moved to the front; the relative order inside each
                // group is kept.
                Map<Boolean, List<OrderPay>> map = subjectPayList.stream().collect(Collectors.partitioningBy(s -> PromotionTypeEnum.isGroupBuying(s.getPromotionType())));
                List<OrderPay> subjectList = new ArrayList<>();
                subjectList.addAll(map.getOrDefault(true, Collections.emptyList()));
                subjectList.addAll(map.getOrDefault(false, Collections.emptyList()));
                resetOrderPayService.recalculateOrderPayAmount(request.getOpenTableMode(), subjectList, request.getDetailList(), context);
            }

            // 多次支付不走这个路径
            if (request.getOpenTableMode() != 2) {
                OrderMaster orderMaster = context.getOrderMaster();
                // 主订单跟营销有关的字段
                orderDetailPromotionDao.deleteByOrderNo(orderMaster.getOrderNo());
                // Detail-promotion rows are fully replaced: every row of the order is deleted,
                // then the list built by saveOrderPromotion is inserted.
                orderDetailPromotionDao.batchInsert(context.getPromotionList());

                // 保存订单信息
                this.saveOrderDetail(request, context);

                // 更新完营销金额后全部字段
                orderMasterService.updateByPromotion(orderMaster);

                // 订单为桌台当前订单时，更新桌台待收金额
                if (orderMaster.getOrderNo().equals(context.getTableInfo().getOrderKey())) {
                    // Each table tied to this order gets the amount due: total minus order
                    // discount, pay discount and receipt, for example 200.00 - 20.00 - 5.00 -
                    // 50.00 = 125.00. A PREORDER table moves to PRESETTLEMENT once any line is
                    // called.
                    for (String tableId : context.getServiceFeeMap().keySet()) {
                        ServiceFeeInfo serviceFeeInfo = context.getServiceFeeMap().get(tableId);
                        TableInfo tableInfoUpdate = new TableInfo();
                        tableInfoUpdate.setTableId(serviceFeeInfo.getTableId());
                        tableInfoUpdate.setOrderTotalAmount(orderMaster.getOrderTotalAmount().
                                subtract(orderMaster.getOrderDiscountAmount()).subtract(orderMaster.getPayDiscountAmount()).subtract(orderMaster.getActualReceiptAmount()));
                        if (TableStatusEnum.PREORDER.getCode().equals(context.getTableInfo().getTableStatus()) &&
                                request.getDetailList().stream().anyMatch(detail -> YesNoEnum.YES.getCode().equals(detail.getLdStatus()))) {
                            tableInfoUpdate.setTableStatus(TableStatusEnum.PRESETTLEMENT.getCode());
                        }
                        tableInfoService.updateByTableId(tableInfoUpdate);
                    }
                }

                // 开启预核销时更新就餐人数
                CertificateParamDto certificateParamDto = request.getCertificateParamDto();
                // The diner count is recalculated from buffet lines only when the certificate is
                // pre-verified.
                if (certificateParamDto != null && certificateParamDto.getIsPreVerify()) {
                    updateDinnerNumber(request, orderMaster);
                }

                // 挂单时记录异常挂单
                if (YesNoEnum.YES.getCode().equals(request.getIsPendingOrder())) {
                    abnormalOrderService.create(orderMaster, deviceInfo, AbnormalTypeEnum.PENDING_ORDER.getCode());
                }

                // 如果为未确认订单，不通知小程序
                if (YesNoEnum.YES.getCode().equals(request.getWaitConfirmOrder())) {
                    // A request flagged waitConfirmOrder marks the order as waiting. An order
                    // already waiting is released, and the applet notified, on check-out or when
                    // every stored line is called or not waiting.
                    orderMasterService.updateWaitConfirmOrder(orderMaster.getBillNo(), YesNoEnum.YES.getCode());
                } else if (YesNoEnum.YES.getCode().equals(orderMaster.getWaitConfirmOrder()) && (YesNoEnum.YES.getCode().equals(request.getLdFlag()) || context.getOrderDetailMap().values().stream().allMatch(d -> LdStatusEnum.YES.getCode().equals(d.getLdStatus()) || YesNoEnum.NO.getCode().equals(d.getWaitConfirmOrder())))) {
                    orderMasterService.updateWaitConfirmOrder(orderMaster.getBillNo(), YesNoEnum.NO.getCode());
                    orderDetailService.updateWaitConfirmOrder(orderMaster.getBillNo());
                    AppletCallBackRequest appletCallBackRequest = new AppletCallBackRequest();
                    appletCallBackRequest.setOrderNo(orderMaster.getOrderNo());
                    appletCallBackRequest.setTableBrand(context.getOrderSale().getTableBrand());
                    appletCallBackRequest.setExtOrderNo(orderMaster.getOrderNo());
                    appletCallBackRequest.setOrderDealStatus("SUCCESS");
                    appletCallBackRequest.setConfirmedOrder(YesNoEnum.YES.getCode());
                    notifyAppletService.handleAppletOrderCallBack(appletCallBackRequest, 0);
                }

                // 核销优惠券
                List<Promotion.CouponPromotion> couponBoList = context.getCouponBoList();
                // Verification uses the list built by systemCouponPrepare; reversal covers coupons
                // used before but absent from this calculation.
                if (CollectionUtils.isNotEmpty(couponBoList) && YesNoEnum.NO.getCode().equals(request.getIsGiftCouponNoVerify())) {
                    memberCardService.verifyCoupon(orderMaster, context.getOrderSale(), couponBoList);
                }
                // 撤销核销优惠券
                List<Long> reverseCouponIdList = context.getReverseCouponIdList();
                if (CollectionUtils.isNotEmpty(reverseCouponIdList)) {
                    memberCardService.cancelVerifyCoupon(orderMaster.getOrderNo(), reverseCouponIdList);
                }

                // 退菜估清
                List<GoodsDetail> refundList = context.getRefundList();
                if (RefundFoodOptTypeEnum.RETURN_TO_PRODUCTION_DEPARTMENT.getCode().equals(request.getRefundGoodsType()) && CollectionUtils.isNotEmpty(refundList)) {
                    // Sold-out stock is returned for refunded lines only when the refund type is
                    // RETURN_TO_PRODUCTION_DEPARTMENT.
                    this.soldOutReleaseOccupy(orderMaster, refundList);
                }
            }

            // 多次支付通知小程序
            if (Objects.nonNull(request.getOpenTableMode()) && request.getOpenTableMode() == 2) {
                OrderMaster master = context.getOrderMaster();
                log.info("adu------->master:{}", JSON.toJSONString(master));
                // Open table mode 2: the amount due is computed the same way as for tables,
                // written to the local cache row for this serial number, and sent to the applet.
                BigDecimal receivableAmount = master.getOrderTotalAmount().subtract(master.getOrderDiscountAmount()).subtract(master.getPayDiscountAmount()).subtract(master.getActualReceiptAmount());
                OrderSale orderSale = context.getOrderSale();
                AppletCallBackRequest appletCallBackRequest = new AppletCallBackRequest();
                appletCallBackRequest.setOrderNo(master.getOrderNo());
                appletCallBackRequest.setTableBrand(orderSale.getTableBrand());
                appletCallBackRequest.setExtOrderNo(master.getOrderNo());
                appletCallBackRequest.setReceivableAmount(receivableAmount);
                appletCallBackRequest.setSerialNumber(request.getSerialNumber());
                appletCallBackRequest.setGoodsBatchNo(orderSale.getGoodsBatchNo());
                appletCallBackRequest.setMessage("返回多次支付的金额处理成功！");
                appletCallBackRequest.setOrderDealStatus("SUCCESS");

                // 流水号中的单引号转义，避免拼接SQL被注入
                localCacheDao.updateBySql("update tbl_local_cache set local_field = '" + receivableAmount + "' where local_key = 'appletMultiPayRecords:" + StringUtils.replace(StringUtils.replace(request.getSerialNumber(), "\\", "\\\\"), "'", "''") + "'");
                notifyAppletService.handleAppletOrderCallBack(appletCallBackRequest, 0);
                // Leaves the callback here, so mode 2 never reaches the batch-number step.
                return new ExecutePromotionResponse();
            }

            // 落单且非快餐时，存在未落单商品则批次号+1
            if (Objects.nonNull(request.getLdFlag()) && request.getLdFlag() == 1 && !BizTypeEnum.FAST_GOODS.getCode().equals(context.getOrderMaster().getBizType())) {
                // Check-out on a non-FAST_GOODS order moves the sale and all its details to the
                // next goods batch when any line was still pending, for example from 3 to 4.
                int goodsBatchNo = context.getOrderSale().getGoodsBatchNo();
                if (request.getDetailList().stream().anyMatch(detail -> detail.getLdStatus().equals(LdStatusEnum.NO.getCode()))) {
                    // 批次号+1
                    goodsBatchNo++;
                    orderSaleService.updateGoodsBatchNo(context.getOrderSale().getBillNo(), goodsBatchNo);
                    orderDetailService.updateGoodsBatchNo(context.getOrderSale().getBillNo(), goodsBatchNo);
                    // 多次支付模式同步主订单批次号
                    if (Objects.nonNull(request.getOpenTableMode()) && request.getOpenTableMode() == 2) {
                        OrderRemarkRequest goodsBatchNoRequest = new OrderRemarkRequest();
                        goodsBatchNoRequest.setGoodsBatchNo(goodsBatchNo);
                        goodsBatchNoRequest.setBillNo(context.getOrderSale().getBillNo());
                        orderMasterService.updateGoodsBatchNoByBillNo(goodsBatchNoRequest);
                    }
                }
            }
            return null;
        });

        // 非多次支付且有退菜时打印退菜单
        if (request.getOpenTableMode() != 2 && CollectionUtils.isNotEmpty(context.getRefundList())) {
            // Printing is queued only after the transaction callback returns, and never in open
            // table mode 2.
            printRefundTicket(request, context);
        }
    }

    /**
     * For dine-in buffet orders, the diner count is the sum over non-refund GOODS_ZZ SKUs of
     * quantity × peopleNumber. Example: 2 units of an SKU for 3 people plus 1 unit of one for 2
     * gives 8. SKUs without a positive peopleNumber add nothing, and intValue drops any fraction,
     * so 4.5 becomes 4.
     */
    private void updateDinnerNumber(ExecutePromotionRequest request, OrderMaster orderMaster) throws SQLException {
        // 是堂食自助餐
        if (BusinessTypeEnum.IN_DINE.getCode().equals(orderMaster.getBusinessType()) && (OrderTypeEnum.BUFFET.getCode().equals(orderMaster.getOrderType()))) {
            // 按SKU汇总自助餐商品数量
            Map<Long, BigDecimal> goodsSubsidiaryNumberMap = request.getDetailList().stream().filter(detail -> YesNoEnum.NO.getCode().equals(detail.getIsRefundGoods()) && GoodsTypeEnum.GOODS_ZZ.getCode().equals(detail.getGoodsType()))
                    .collect(Collectors.groupingBy(GoodsDetail::getSkuId, Collectors.mapping(GoodsDetail::getGoodsQty, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
            if (MapUtils.isNotEmpty(goodsSubsidiaryNumberMap)) {
                // 批量获取商品信息
                Set<Long> skuIds = goodsSubsidiaryNumberMap.keySet();
                Map<Long, GoodsItem> goodsItemMap = goodsItemService.getGoodsList(skuIds);
                // 累计就餐人数
                BigDecimal dinnerNumber = BigDecimal.ZERO;
                for (Map.Entry<Long, BigDecimal> entry : goodsSubsidiaryNumberMap.entrySet()) {
                    GoodsItem goodsItem = goodsItemMap.get(entry.getKey());
                    if (Objects.isNull(goodsItem) || Objects.isNull(goodsItem.getPeopleNumber()) || goodsItem.getPeopleNumber() <= 0) {
                        continue;
                    }
                    BigDecimal totalNumber = entry.getValue().multiply(new BigDecimal(goodsItem.getPeopleNumber()));
                    dinnerNumber = dinnerNumber.add(totalNumber);
                }
                orderSaleService.updateDinnerNumber(orderMaster.getBillNo(), dinnerNumber.intValue());
            }
        }
    }

    /**
     * Copies the make status of lines that are waiting or being called onto their tag rows. For
     * GOODS_GZ heads it goes to every combination child and that child's tags. The condition reads
     * (pending and WAITE) or (called and WAKE_UP or URGENT), because && binds tighter than ||.
     */
    private void waitCall(ExecutePromotionRequest request, ExecutePromotionContext context) {
        for (GoodsDetail goodsDetail : request.getDetailList()) {
            //退款项不需要等叫
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())) {
                continue;
            }

            //这两类商品不处理等叫
            if (GoodsTypeEnum.GOODS_GM.getCode().equals(goodsDetail.getGoodsType())
                    || GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())) {
                continue;
            }

            //需要等叫项
            if (YesNoEnum.NO.getCode().equals(goodsDetail.getLdStatus()) && MakeStatusEnum.WAITE.getCode().equals(goodsDetail.getMakeStatus())
                    || (YesNoEnum.YES.getCode().equals(goodsDetail.getLdStatus()))
                    && (MakeStatusEnum.WAKE_UP.getCode().equals(goodsDetail.getMakeStatus()) ||
                    MakeStatusEnum.URGENT.getCode().equals(goodsDetail.getMakeStatus()))) {
                // 套餐等叫
                if (GoodsTypeEnum.GOODS_GZ.getCode().equals(goodsDetail.getGoodsType())) {
                    for (GoodsDetail d : context.getCombineGoodsMap().get(goodsDetail.getDataId())) {
                        d.setMakeStatus(goodsDetail.getMakeStatus()); // 更新等叫状态
                        List<GoodsDetail> tagList = context.getTagGoodsMap().get(d.getDataId());
                        if (CollectionUtils.isNotEmpty(tagList)) {
                            tagList.forEach(tag -> tag.setMakeStatus(goodsDetail.getMakeStatus()));
                        }
                    }
                } else { // 单品等叫
                    List<GoodsDetail> tagList = context.getTagGoodsMap().get(goodsDetail.getDataId());
                    // 标签等叫同步
                    if (CollectionUtils.isNotEmpty(tagList)) {
                        tagList.forEach(tag -> tag.setMakeStatus(goodsDetail.getMakeStatus()));
                    }
                }
            }
        }
    }

    /**
     * 打印退菜单
     */
    private void printRefundTicket(ExecutePromotionRequest request, ExecutePromotionContext context) {
        // Runs on the print pool. FAST_GOODS orders print all refund lines under their own order
        // number. Other orders are grouped by table code and use the table's original order
        // number, falling back to the order's own number. A SQLException for one table skips the
        // remaining tables: the wrapped exception leaves forEach and the outer catch logs it.
        OrderMaster orderMaster = context.getOrderMaster();
        // 异步打印退菜单
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                boolean useKds = ParamConfigUtils.useKDS();
                if (BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType())) {
                    this.doPrintRefundTicket(request, context.getRefundList(), useKds, orderMaster, orderMaster.getOrderNo());
                } else { // 按桌台分组打印退菜单
                    Map<String, List<GoodsDetail>> goodsDetailMap = context.getRefundList().stream()
                            .collect(Collectors.groupingBy(GoodsDetail::getTableCode));
                    goodsDetailMap.forEach((tableCode, detailList) -> {
                        try {
                            TableInfo tableInfo = tableInfoService.getByTableCode(tableCode);
                            String orderNo;
                            if (Objects.isNull(tableInfo)) {
                                orderNo = orderMaster.getOrderNo();
                            } else {
                                orderNo = tableInfo.getOriginalOrderNo();
                            }
                            this.doPrintRefundTicket(request, detailList, useKds, orderMaster, StringUtils.isBlank(orderNo) ? orderMaster.getOrderNo() : orderNo);
                        } catch (SQLException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            } catch (Exception e) {
                log.error("[--打印退菜单--] 打印退菜单处理异常.", e);
            }
        });
    }

    /**
     * Produces up to three outputs: a retain ticket for MEAL business when that setting is on, a
     * transmit ticket when returned-dish slips are on, and a refund ticket. With KDS in use, KDS
     * gets the revert notice, and only goods not matched by the KDS screen configuration still get
     * a printed refund ticket.
     */
    private void doPrintRefundTicket(ExecutePromotionRequest request, List<GoodsDetail> refundList, boolean useKds, OrderMaster orderMaster, String orderNo) {
        List<PrintOrderDetail> printOrderDetailList = PrintOrderDetailConvert.INSTANCE.convertGoodsDetailToPrintOrderDetail(refundList);
        // 餐饮业务，打印退菜留台单
        if (ParamConfigUtils.stayBillStationPrintReturnMenu() && BizTypeEnum.MEAL.getCode().equals(orderMaster.getBizType())) {
            BillPrintRequest billPrintRequest = getBillPrintRequest(request, printOrderDetailList, orderNo);
            billPrintRequest.setTicketType(PrintTicketTypeEnum.RETAIN.getType());
            boolean isSuccess = printService.printTicketByTicketType(billPrintRequest);
            log.info("[--打印退菜留台单--] orderNo={},result={}", orderNo, isSuccess);
        }

        //传菜配置是否打印退菜单
        if (ParamConfigUtils.printedReturnedDishSlip()) {
            log.info("[--打印退菜传菜单--] orderNo={}", orderNo);
            BillPrintRequest billPrintRequest = getBillPrintRequest(request, printOrderDetailList, orderNo);
            billPrintRequest.setSpecifiedPrint(SpecifiedPrintEnum.PRINT.getCode());
            billPrintRequest.setTicketType(PrintTicketTypeEnum.TRANSMIT.getType());
            printService.printTicketByTicketType(billPrintRequest);
        }

        if (!useKds) {  // 不使用KDS的情况
            this.noticeRefundTicketPrint(request, printOrderDetailList, orderMaster, orderNo);
        } else {
            // --KDS退菜
            this.noticeKdsMakeRevert(refundList, orderNo);

            // -- 未由KDS处理的商品仍打印退菜单
            List<Long> matchedGoodsIdList = screenParamService.matchKdsConfigGoodsId(PrintOrderDetailConvert.INSTANCE.convertPrintOrderDetailToOrderDetail(printOrderDetailList));
            printOrderDetailList.removeIf(detail -> matchedGoodsIdList.contains(detail.getGoodsId()));
            if (CollectionUtils.isNotEmpty(printOrderDetailList)) {
                this.noticeRefundTicketPrint(request, printOrderDetailList, orderMaster, orderNo);
            }
        }
    }

    /**
     * kds 通知退菜
     *
     * @param refundGoodsList 退菜商品信息
     * @param orderNo         订单号
     */
    private void noticeKdsMakeRevert(List<GoodsDetail> refundGoodsList, String orderNo) {
        // KDS failures are logged and do not stop the printing that follows.
        try {
            List<PrintOrderDetail> printOrderDetailList = PrintOrderDetailConvert.INSTANCE.convertGoodsDetailToPrintOrderDetail(refundGoodsList);
            if (CollectionUtils.isNotEmpty(printOrderDetailList)) {
                kdsScreenService.noticeKdsMakeRevert(orderNo, printOrderDetailList, YesNoEnum.NO.getCode());
            }
        } catch (Exception e) {
            log.error("[--退菜--]通知KDS退菜异常.", e);
        }
    }

    /**
     * 请求打印机打印退菜单
     *
     * @param printOrderDetails 待打印的退菜商品
     * @param orderNo           订单号
     */
    private void noticeRefundTicketPrint(ExecutePromotionRequest request, List<PrintOrderDetail> printOrderDetails, OrderMaster orderMaster, String orderNo) {
        // The refund ticket is printed as a separate print-pool task, so this method returns at
        // once.
        ThreadPoolConfig.printTaskThreadPool.submit(() -> {
            BillPrintRequest billPrintRequest = getBillPrintRequest(request, printOrderDetails, orderNo);
            billPrintRequest.setTicketType(PrintTicketTypeEnum.REFUND.getType());
            boolean isSuccess = printService.printTicketByTicketType(billPrintRequest);
            log.info("[--打印退菜单--] orderNo={},result={}", orderNo, isSuccess);
        });
    }

    /**
     * 赠送商品优惠
     */
    private void addGiveGoodsPromotion(ExecutePromotionRequest request, ExecutePromotionContext context) throws SQLException {
        // 赠送商品的支付科目
        OrgPaySubject orgPaySubject = paySubjectService.getSubject(PaySubjectEnum.PRODUCT_SUBMISSION.getCode());
        // 获取最后一个元素的索引
        int index = request.getDetailList().size() - 1;
        // Walks the lines from last to first, assigning sort indexes that never decrease. An unset
        // or too-small index takes the running counter; a larger one moves the counter just past
        // it. Example: A with none, B with 5 and C with none end as C 1, B 5 and A 6.
        Integer goodsSortIndex = 1;
        while (index >= 0) {
            GoodsDetail goodsDetail = request.getDetailList().get(index);
            if (goodsDetail.getGoodsSortIndex() == null || goodsDetail.getGoodsSortIndex() < goodsSortIndex) {
                goodsDetail.setGoodsSortIndex(goodsSortIndex);
                goodsSortIndex++;
            } else {
                goodsSortIndex = goodsDetail.getGoodsSortIndex() + 1;
            }
            index--;
            // The index is decremented before the gift checks, so skipped lines still advance the
            // walk.
            if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsGift())) {
                continue;
            }
            // 跳过TM、GZ类型商品
            if (GoodsTypeEnum.GOODS_TM.getCode().equals(goodsDetail.getGoodsType())){
                // GOODS_TM and GOODS_GZ gifts get no record here.
                continue;
            }
            if (GoodsTypeEnum.GOODS_GZ.getCode().equals(goodsDetail.getGoodsType())){
                continue;
            }
            // Each gift line gets its own GIFT promotion, whose amount is the line's discount,
            // booked under the PRODUCT_SUBMISSION subject.
            Promotion promotion = new Promotion();
            promotion.setPromotionId(PromotionEnum.GIFT.getPromotionId());
            promotion.setPromotionName(PromotionEnum.GIFT.getPromotionName());
            promotion.setPromotionType(PromotionEnum.GIFT.getPromotionType().getType());
            promotion.setPromotionRemark(goodsDetail.getGiveGoodsReason());
            promotion.setPromotionAmount(goodsDetail.getGoodsDiscountAmount());
            promotion.setActualReceiptAmount(BigDecimal.ZERO);
            promotion.setPaySubject(orgPaySubject);
            GoodsPromotion goodsPromotion = PromotionConvert.INSTANCE.buildGoodsPromotion(goodsDetail, promotion, goodsDetail.getGoodsDiscountAmount(), BigDecimal.ZERO);
            context.getGoodsPromotionList().add(goodsPromotion);
            // 赠送商品优惠加入activity
            if (CollectionUtils.isEmpty(request.getPromotionList())) {
                // A missing or empty promotion list is replaced by a new one holding this gift.
                List<Promotion> rPromotionList = new ArrayList<>();
                rPromotionList.add(promotion);
                request.setPromotionList(rPromotionList);
            } else {
                request.getPromotionList().add(promotion);
            }
            // 赠送套组里面的子商品
            if (!GoodsTypeEnum.GOODS_TZ.getCode().equals(goodsDetail.getGoodsType())) {
                continue;
            }
            // GOODS_TZ gifts also record each positive, non-refund child with the child's own
            // discount; children are found by the head's detail id.
            List<GoodsDetail> childDetailList = context.getCombineGoodsMap().get(goodsDetail.getDetailId());
            for (GoodsDetail childDetail : childDetailList) {
                if (childDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
                // 退货套组不执行
                if (YesNoEnum.YES.getCode().equals(childDetail.getIsRefundGoods())){
                    continue;
                }
                GoodsPromotion rGoodsPromotion = PromotionConvert.INSTANCE.buildGoodsPromotion(childDetail, promotion, childDetail.getGoodsDiscountAmount(), BigDecimal.ZERO);
                context.getGoodsPromotionList().add(rGoodsPromotion);
            }
        }
    }

    /**
     * The pay index is one more than the reverse-checkout count: 1 on a first check-out, 2 after
     * one reverse checkout.
     */
    private Integer getPayIndex(ExecutePromotionContext context){
        return context.getOrderStatus().getRevCheckoutCount() + 1;
    }

    /**
     * Returns refunded quantities to sold-out stock. On an order never reverse-checked-out, the
     * occupation is released and a cloud sync message is queued. Otherwise, each refunded line
     * adds its quantity back to its SKU's usable stock under a per-SKU lock.
     */
    public void soldOutReleaseOccupy(OrderMaster orderMaster,List<GoodsDetail> goodsDetails) throws SQLException {

        if (CollectionUtils.isEmpty(goodsDetails)){
            return;
        }
        //判断当前是结账还是反结账
        if(orderStatusService.getOrderStatusByOrderNo(orderMaster.getOrderNo()).getRevCheckoutCount()==0){
            //结账-沽清操作
            SoldOutReleaseOccupyDto soldOutReleaseOccupyDto = new SoldOutReleaseOccupyDto(
                    RequestContext.getUser().getUserName(),
                    orderMaster.getOrderNo(),
                    orderMaster.getWorkDate(),
                    goodsDetails);
            soldOutStockOrderService.soldOutReleaseOccupy(soldOutReleaseOccupyDto);

            List<Long> skuIds = goodsDetails.stream().map(GoodsDetail::getSkuId).collect(Collectors.toList());
            //添加云端沽清同步消息
            SoldOutSyncCloudDTO soldOutSyncCloudDTO = new SoldOutSyncCloudDTO(SoldOutSyncCloudEnum.SETTING_ADD.getCode(), orderMaster.getWorkDate(), RequestContext.getUser().getUserName(), skuIds);
            soldOutSyncCloudHandler.execute(soldOutSyncCloudDTO);

        }else{
            //反结账-沽清操作
            //查询有些那些商品存在沽清设置
            List<Long> skuIds = goodsDetails.stream().map(GoodsDetail::getSkuId).collect(Collectors.toList());

            // Only SKUs with a stock row for the order's work date are handled; with none, nothing
            // changes.
            List<SoldOutStockEntity> soldOutStocks = soldOutStockService.querySoldOuStockBySkuIds(skuIds, orderMaster.getWorkDate());
            if (CollectionUtils.isEmpty(soldOutStocks)) {
                return;
            }

            log.info("-- 反结账 - 沽清 - 退货 - 返回沽清数 - 存在沽清设置 - 开始: soldOutStock={}", JSON.toJSONString(soldOutStocks));

            // Duplicate SKU rows keep the first.
            Map<Long, SoldOutStockEntity> map = soldOutStocks
                    .stream()
                    .collect(Collectors.toMap(SoldOutStockEntity::getSkuId, y -> y, (y1, y2) -> y1));

            Map<Long, SoldOutSettingEntity> soldOutSettingMap = soldOutSettingService.listBySkuIds(new ArrayList<>(map.keySet()))
                    .stream()
                    .collect(Collectors.toMap(SoldOutSettingEntity::getSkuId, y -> y, (y1, y2) -> y1));

            for (GoodsDetail goodsOrder : goodsDetails) {

                String lockKey = "DISTRIBUTED_LOCK_SOLD_OUT_SET_" + goodsOrder.getSkuId();

                try {
                    boolean islock = LockUtil.tryLock(lockKey);

                    // If another operation holds the SKU's lock, this line's quantity is not
                    // returned.
                    if (!islock) {
                        log.info("-- 反结账 - 沽清 - 退货 - 返回沽清数 - 存在沽清设置 - 存在并发操作: lockKey={}", lockKey);
                        continue;
                    }
                    SaveSoldOutSettingRequest saveSoldOutSettingRequest = new SaveSoldOutSettingRequest();
                    SaveSoldOutSettingDetailDto saveSoldOutSettingDetailDto = LsBeanUtil.toBean(soldOutSettingMap.get(goodsOrder.getSkuId()), SaveSoldOutSettingDetailDto.class);
                    saveSoldOutSettingDetailDto.setUsableNum(map.get(goodsOrder.getSkuId()).getUsableNum());
                    BigDecimal usableNum = saveSoldOutSettingDetailDto.getUsableNum();
                    BigDecimal goodsCount = goodsOrder.getGoodsQty();
                    // Example: 3 usable plus 2 returned gives 5. A DAILY setting with a sale limit
                    // of 4 caps it at 4, FOREVER keeps 5, and other types keep the stock's usable
                    // number.
                    BigDecimal finalSoldOutNum = usableNum.add(goodsCount);

                    if (SoldOutTypeEnum.DAILY.getCode().equals(saveSoldOutSettingDetailDto.getSoldOutType())) {
                        if (YesNoEnum.YES.getCode().equals(saveSoldOutSettingDetailDto.getIsLimitSale())) {
                            if (finalSoldOutNum.compareTo(saveSoldOutSettingDetailDto.getDailySaleNum()) >= 0) {
                                finalSoldOutNum = saveSoldOutSettingDetailDto.getDailySaleNum();
                            }
                            saveSoldOutSettingDetailDto.setUsableNum(finalSoldOutNum);
                        } else {
                            saveSoldOutSettingDetailDto.setUsableNum(finalSoldOutNum);
                        }
                    } else if (SoldOutTypeEnum.FOREVER.getCode().equals(saveSoldOutSettingDetailDto.getSoldOutType())) {
                        // 永远就直接返回沽清数
                        saveSoldOutSettingDetailDto.setUsableNum(finalSoldOutNum);
                    }


                    log.info("-- 反结账 - 沽清 - 退货 - 返回沽清数 - 存在沽清设置 - 重置沽清数: lockKey={}, finalSettingDetail={}", lockKey, JSON.toJSONString(saveSoldOutSettingDetailDto));

                    saveSoldOutSettingRequest.setSoldOutSettingDetails(Collections.singletonList(saveSoldOutSettingDetailDto));
                    soldOutSettingAppCmdService.saveSoldOutSetting(saveSoldOutSettingRequest);
                } catch (Exception e) {
                    // A failure on one line is logged and the loop moves on to the next; the lock
                    // is released in finally.
                    log.error("-- 打印结账单前处理 - 沽清 - 退货单 - 返回沽清数 - 失败:", e);
                } finally {
                    // 当业务执行完成后，这里能够保证解锁
                    LockUtil.unlock(lockKey);

                }
            }
        }
    }

    /**
     * Reconciles one pay row per applied promotion with the order's existing pay rows. A promotion
     * with no row gets a new one, and a row with unchanged amounts is kept. Changed amounts update
     * the row in place on the same pay index, or reverse it and add a fresh row when it belongs to
     * an earlier round. Unmatched rows are reversed, except group-buying rows not cancelled
     * manually.
     */
    private List<OrderPay> saveOrderPay(ExecutePromotionRequest request, ExecutePromotionContext context) throws Exception {
        //返回的支付方式
        List<OrderPay> resOrderPayList = new ArrayList<>();
        //需要新增的支付记录
        List<OrderPay> toAddOrderPay = new ArrayList<>();
        //需要更新数据的优惠实体类列表列表
        List<OrderPay> toUpdateOrderPay = new ArrayList<>();
        //需要删除数据的优惠实体类列表列表
        List<OrderPay> toDelOrderPay = new ArrayList<>();
        // Goods-promotion records grouped by promotion key; saveOrderPromotion uses the same
        // grouping.
        Map<String, List<GoodsPromotion>> goodsActMap = context.getGoodsPromotionList().stream().collect(Collectors.groupingBy(item -> item.getPromotion().getKey()));
        Integer payIndex = getPayIndex(context);
        // The lists in this map are consumed by remove(0) below, so whatever remains afterwards
        // counts as unmatched.
        Map<Long, List<OrderPay>> promotionOrderPayMap = context.getPromotionPayMap();

        Integer seqNo = orderPayManager.getOrderPayMaxSeqNo(request.getBillNo());

        // New rows take sequence numbers after the bill's current maximum: 13, 14 and 15 for a
        // maximum of 12.
        AtomicInteger seqNoAtomic = new AtomicInteger(seqNo);

        List<CouponPromotion> reversedGoodsCouponPromotions = context.getCouponBoList();

        for (Promotion activityPromotion : request.getPromotionList()) {
            Long promotionId = activityPromotion.getPromotionId();
            List<GoodsPromotion> goodsPromotionList = goodsActMap.get(activityPromotion.getKey());
            // A promotion without records keeps its old pay rows in the map, where the final loop
            // reverses them.
            if (CollectionUtils.isEmpty(goodsPromotionList)) {
                log.info("活动{}没有优惠记录", activityPromotion.getPromotionName());
                continue;
            }
            List<OrderPay> existOrderPayList = promotionOrderPayMap.getOrDefault(promotionId, new ArrayList<>());
            OrgPaySubject orgPaySubject = activityPromotion.getPaySubject();
            if (orgPaySubject == null) {
                orgPaySubject = super.getPaySubject(activityPromotion);
            }
            OrderPay orderPay;
            if (existOrderPayList.isEmpty()) {
                // 单据上不存在，则新增
                Long currPromotionId = promotionId;
                orderPay = createOrderPay(request, activityPromotion, context, payIndex, orgPaySubject);
                orderPay.setSeqNo(seqNoAtomic.incrementAndGet());
                if (CollectionUtils.isNotEmpty(reversedGoodsCouponPromotions)) {
                    // Coupons queued for verification whose gift id is this promotion,
                    // de-duplicated and sorted by coupon id; the first, with the smallest id,
                    // supplies the debit total.
                    TreeSet<CouponPromotion> collect =
                            reversedGoodsCouponPromotions.stream()
                                    .filter(couponPromotion -> couponPromotion.getGiftId() != null
                                              && couponPromotion.getGiftId().equals(currPromotionId)
                                              && couponPromotion.getCouponId() != null)
                                    .collect(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(CouponPromotion::getCouponId))));
                    ArrayList<CouponPromotion> list = new ArrayList<CouponPromotion>(collect);
                    if (CollectionUtils.isNotEmpty(list)) {
                        orderPay.setCouponInfo(JSON.toJSONString(list));
                        // Group-buying rows list distinct certificate numbers and count distinct
                        // coupon numbers; other rows list and count coupon ids.
                        if (PromotionTypeEnum.isGroupBuying(orderPay.getPromotionType())) {
                            orderPay.setCouponCodes(StringUtils.join(list.stream().map(CouponPromotion::getCertificateNo).collect(Collectors.toSet()), ","));
                            orderPay.setGiftItemCount(list.stream().map(CouponPromotion::getCouponNo).collect(Collectors.toSet()).size());
                        } else {
                            Set<Long> couponIds = list.stream().map(CouponPromotion::getCouponId).collect(Collectors.toSet());
                            orderPay.setCouponCodes(StringUtils.join(couponIds, ","));
                            orderPay.setGiftItemCount(couponIds.size());
                        }
                        orderPay.setDebitAmountGiftTotal(list.get(0).getCouponValue());
                    }
                }
                toAddOrderPay.add(orderPay);
            } else {
                // 单据上存在支付记录，则更新
                OrderPay currentPay = existOrderPayList.remove(0);
                // Amounts are compared with compareTo, so 10.0 and 10.00 count as unchanged.
                if (currentPay.getPayAmount().compareTo(activityPromotion.getPromotionAmount()) == 0
                        && currentPay.getActualReceiptAmount().compareTo(activityPromotion.getActualReceiptAmount()) == 0) {
                    orderPay = currentPay;
                } else {
                    // 当前支付金额与支付记录中不同，则处理一下
                    if (currentPay.getPayIndex().equals(payIndex)) {
                        // Example with a joining subject: a pay of 50.00 and a receipt of 40.00
                        // give a pay discount of 10.00, while a receipt of 60.00 gives a pay
                        // discount of -10.00 and an over amount of 10.00. Non-joining subjects set
                        // both to zero.
                        currentPay.setPayAmount(activityPromotion.getPromotionAmount().setScale(2, RoundingMode.HALF_UP));
                        currentPay.setActualReceiptAmount(activityPromotion.getActualReceiptAmount().setScale(2, RoundingMode.HALF_UP));
                        if (YesNoEnum.YES.getCode().equals(orgPaySubject.getIsJoinReceived())) {
                            currentPay.setPayDiscountAmount(currentPay.getPayAmount().subtract(currentPay.getActualReceiptAmount()));
                            if (currentPay.getPayAmount().compareTo(currentPay.getActualReceiptAmount()) < 0) {
                                currentPay.setOverAmount(currentPay.getActualReceiptAmount().subtract(currentPay.getPayAmount()));
                            }
                        } else {
                            currentPay.setPayDiscountAmount(BigDecimal.ZERO);
                            currentPay.setActualReceiptAmount(BigDecimal.ZERO);
                        }
                        // 如果参与买赠，则更新买赠数量和返金额总计
                        if (activityPromotion.getHasGiveCount() != null && activityPromotion.getHasGiveCount().compareTo(BigDecimal.ZERO) > 0) {
                            currentPay.setGiftItemCount(activityPromotion.getHasGiveCount().intValue());
                            currentPay.setDebitAmountGiftTotal(activityPromotion.getDebitAmountGiftTotal());
                        }
                        List<CouponPromotion> coupons = activityPromotion.getCoupons();
                        if (CollectionUtils.isNotEmpty(coupons)) {
                            List<CouponPromotion> collect =
                                    coupons.stream()
                                            .collect(Collectors.collectingAndThen(
                                                    Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(CouponPromotion::getCouponId))),
                                                    ArrayList::new));
                            currentPay.setCouponInfo(JSON.toJSONString(collect));
                            if (PromotionTypeEnum.isGroupBuying(currentPay.getPromotionType())) {
                                currentPay.setCouponCodes(StringUtils.join(collect.stream().map(CouponPromotion::getCertificateNo).collect(Collectors.toSet()), ","));
                                currentPay.setGiftItemCount(collect.stream().map(CouponPromotion::getCouponNo).collect(Collectors.toSet()).size());
                            } else {
                                Set<Long> couponIds = collect.stream().map(CouponPromotion::getCouponId).collect(Collectors.toSet());
                                currentPay.setCouponCodes(StringUtils.join(couponIds, ","));
                                currentPay.setGiftItemCount(couponIds.size());
                            }
                            currentPay.setDebitAmountGiftTotal(collect.get(0).getCouponValue());
                        }
                        orderPay = currentPay;
                        toUpdateOrderPay.add(orderPay);
                    } else {
                        // 废除原支付
                        OrderPay reverseCurrentPay = PayConvert.INSTANCE.toRefundOrderPay(currentPay);
                        reverseCurrentPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
                        reverseCurrentPay.setPayIndex(payIndex);
                        toAddOrderPay.add(reverseCurrentPay);
                        // 生成新的支付
                        orderPay = createOrderPay(request, activityPromotion, context, payIndex, orgPaySubject);
                        orderPay.setSeqNo(seqNoAtomic.incrementAndGet());
                        toAddOrderPay.add(orderPay);
                    }
                }
            }

            // The pay id is stamped on the promotion's goods records; saveOrderPromotion copies it
            // onto the detail-promotion rows.
            resOrderPayList.add(orderPay);
            for (GoodsPromotion goodsPromotion : goodsPromotionList) {
                goodsPromotion.setPayId(orderPay.getPayId());
            }
        }
        // Every existing row not matched above is reversed in the current pay index.
        promotionOrderPayMap.forEach((promotionId, payList) -> {
            if (CollectionUtils.isEmpty(payList))  {
                return;
            }
            // 单据处有支付记录，需要废除
            for (OrderPay orderPay : payList) {
                // 团购核销未手动取消的不废除
                if (PromotionTypeEnum.isGroupBuying(orderPay.getPromotionType())
                        && YesNoEnum.NO.getCode().equals(request.getIsManualCancelVerify())) {
                    continue;
                }
                // 废除原支付
                OrderPay reverseOrderPay = PayConvert.INSTANCE.toRefundOrderPay(orderPay);
                reverseOrderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
                reverseOrderPay.setPayIndex(payIndex);
                toAddOrderPay.add(reverseOrderPay);
            }
        });
        // 非DCF开台模式才写入支付表
        if (!PayMethodEnum.DCF.getCode().equals(request.getOpenTableMode())) {
            if (CollectionUtils.isNotEmpty(toDelOrderPay)) {
                orderPayDao.delete(toDelOrderPay);
            }
            if (CollectionUtils.isNotEmpty(toAddOrderPay)) {
                // New and reversing rows are inserted together, then updated rows are written; all
                // writes are skipped when the open table mode value equals the DCF code.
                orderPayDao.create(toAddOrderPay);
            }
            if (CollectionUtils.isNotEmpty(toUpdateOrderPay)) {
                orderPayDao.updateByPromotion(toUpdateOrderPay);
            }
        }
        // The returned rows feed the discount and receipt totals in resetOrderAmount.
        return resOrderPayList;
    }

    /**
     * Common print request; callers set the ticket type and any print flag.
     */
    @NotNull
    private static BillPrintRequest getBillPrintRequest(ExecutePromotionRequest request, List<PrintOrderDetail> orderDetails, String orderNo) {
        BillPrintRequest billPrintRequest = new BillPrintRequest();
        billPrintRequest.setReqHeader(request.getReqHeader());
        billPrintRequest.setOrderNo(orderNo);
        billPrintRequest.setOrderDetails(orderDetails);
        billPrintRequest.setClientType(request.getClientType());
        billPrintRequest.setActionBy(request.getActionBy());
        return billPrintRequest;
    }

    /**
     * Builds a new success pay row for one promotion in the given pay index. Amounts are rounded
     * to cents. A joining subject carries the receipt and the difference as pay discount; other
     * subjects carry zeros. Coupons are de-duplicated and sorted by coupon id.
     */
    private OrderPay createOrderPay(ExecutePromotionRequest request, Promotion promotion, ExecutePromotionContext context, Integer payIndex, OrgPaySubject orgPaySubject) {
        OrderPay orderPay = new OrderPay();
        orderPay.setPayId(UUIDUtils.getLongKey());
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        orderPay.setGroupId(orgInfo.getGroupId());
        orderPay.setGroupName(orgInfo.getGroupName());
        orderPay.setOrgId(orgInfo.getOrgId());
        orderPay.setOrgName(orgInfo.getOrgName());

        OrderMaster orderMaster = context.getOrderMaster();
        orderPay.setOrderNo(orderMaster.getOrderNo());
        orderPay.setBillNo(orderMaster.getBillNo());
        orderPay.setPayIndex(payIndex);
        orderPay.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());

        orderPay.setType(PayTypeEnum.PAY.getCode());
        orderPay.setOrderPass(OrderPassEnum.IN.getCode());
        orderPay.setPayBusinessNo(UUIDUtils.getPayBusinessNo(orderMaster.getOrderNo()));
        orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        orderPay.setInvoiceAmount(BigDecimal.ZERO);

        if (orgPaySubject != null) {
            orderPay.setPaySubjectGroupCode(orgPaySubject.getPaySubjectGroupCode());
            orderPay.setPaySubjectGroupName(orgPaySubject.getPaySubjectGroupName());
            orderPay.setPaySubjectCode(orgPaySubject.getPaySubjectCode());
            orderPay.setPaySubjectName(orgPaySubject.getPaySubjectName());

            orderPay.setIsJoinReceived(orgPaySubject.getIsJoinReceived());
            orderPay.setIsIncludeScore(orgPaySubject.getIsIncludeScore());
            orderPay.setIsBilling(orgPaySubject.getIsBilling());
        } else {
            // Without a pay subject, the row joins neither received amounts, score nor billing.
            orderPay.setIsJoinReceived(YesNoEnum.NO.getCode());
            orderPay.setIsIncludeScore(YesNoEnum.NO.getCode());
            orderPay.setIsBilling(YesNoEnum.NO.getCode());
        }

        OrderSale orderSale = context.getOrderSale();
        if (orderSale != null) {
            if (StringUtils.isNotEmpty(orderSale.getCustomerId())) {
                orderPay.setCustomerId(orderSale.getCustomerId());
            }
            orderPay.setMemberCardId("" + orderSale.getCardId());
            orderPay.setMemberCardNo(orderSale.getCardNo());
        }

        orderPay.setPromotionId(promotion.getPromotionId());
        orderPay.setPromotionName(promotion.getPromotionName());
        Integer promotionType = promotion.getPromotionType();
        orderPay.setPromotionType(promotionType);

        orderPay.setOverAmount(BigDecimal.ZERO);
        orderPay.setPlatformSubsidy(BigDecimal.ZERO);
        orderPay.setCommercialSubsidy(BigDecimal.ZERO);

        orderPay.setReqHeader(JSONObject.toJSONString(request.getReqHeader()));
        orderPay.setCouponInfo("");

        orderPay.setCouponCodes("");
        orderPay.setIsDel(YesNoEnum.NO.getCode());
        orderPay.setCreateTime(TimeUtil.currentDateTime());
        orderPay.setWorkDate(orderMaster.getWorkDate());
        orderPay.setCashierId(RequestContext.getUser().getAccountId());
        orderPay.setCashierName(RequestContext.getUser().getLoginName());
        orderPay.setCreateBy(RequestContext.getUser().getUserName());
        orderPay.setPayAmount(promotion.getPromotionAmount().setScale(2, RoundingMode.HALF_UP));

        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            // Example: a promotion of 30.00 with a receipt of 12.00 gives a pay discount of 18.00.
            orderPay.setActualReceiptAmount(promotion.getActualReceiptAmount().setScale(2, RoundingMode.HALF_UP));
            orderPay.setPayDiscountAmount(orderPay.getPayAmount().subtract(orderPay.getActualReceiptAmount()));
            if (orderPay.getPayAmount().compareTo(orderPay.getActualReceiptAmount()) < 0) {
                orderPay.setOverAmount(orderPay.getActualReceiptAmount().subtract(orderPay.getPayAmount()));
            }
        } else {
            orderPay.setActualReceiptAmount(BigDecimal.ZERO);
            orderPay.setPayDiscountAmount(BigDecimal.ZERO);
        }
        //赠菜
        if (promotion.getHasGiveCount() != null && promotion.getHasGiveCount().compareTo(BigDecimal.ZERO) > 0) {
            orderPay.setGiftItemCount(promotion.getHasGiveCount().intValue());
            orderPay.setDebitAmountGiftTotal(promotion.getDebitAmountGiftTotal());
        }
        //优惠券
        List<Promotion.CouponPromotion> coupons = promotion.getCoupons();
        if (CollectionUtils.isNotEmpty(coupons)) {
            List<Promotion.CouponPromotion> newCoupons = coupons.stream().collect(Collectors.collectingAndThen(
                    Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(Promotion.CouponPromotion::getCouponId))), ArrayList::new));
            orderPay.setCouponInfo(JSON.toJSONString(newCoupons));
            if (PromotionTypeEnum.isGroupBuying(orderPay.getPromotionType())) {
                orderPay.setCouponCodes(StringUtils.join(newCoupons.stream().map(Promotion.CouponPromotion::getCertificateNo).collect(Collectors.toSet()), ","));
                orderPay.setGiftItemCount(newCoupons.stream().map(Promotion.CouponPromotion::getCouponNo).collect(Collectors.toSet()).size());
            } else {
                Set<?> couponIds = newCoupons.stream().map(Promotion.CouponPromotion::getCouponId).collect(Collectors.toSet());
                orderPay.setCouponCodes(StringUtils.join(couponIds, ","));
                orderPay.setGiftItemCount(couponIds.size());
            }
            // After sorting, the coupon with the smallest coupon id supplies the debit total.
            orderPay.setDebitAmountGiftTotal(newCoupons.get(0).getCouponValue());
        }
        //权益
        if (PromotionTypeEnum.isBenefitPromotion(promotionType) && context.getBenefitSchemeId() != null) {
            orderPay.setPayExtend(context.getBenefitSchemeId().toString());
        }
        return orderPay;
    }

    /**
     * Builds detail rows only for request lines whose data id is not yet among the stored details.
     * Each new row is also put into the context map, so later GOODS_PC lines and saveOrderDetail
     * can find it.
     */
    private void createOrderDetail(ExecutePromotionRequest request, ExecutePromotionContext context) throws Exception {
        List<GoodsDetail> requestDetailList = request.getDetailList();
        if (CollectionUtils.isEmpty(requestDetailList)) {
            return;
        }
        List<GoodsDetail> goodsDetailList = requestDetailList.stream().filter(o -> !context.getOrderDetailMap().containsKey(o.getDataId())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(goodsDetailList)) {
            return;
        }
        List<OrderDetail> orderDetailList = new ArrayList<>();
        for (GoodsDetail goodsDetail : goodsDetailList) {
            OrderDetail orderDetail = buildOrderDetail(goodsDetail, context, request);
            context.getOrderDetailMap().put(orderDetail.getDetailId(), orderDetail);
            //处理配菜关联
            if (GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())) {
                // GOODS_PC lines need their relation line, and the save fails with the line's name
                // without it. When the parent's row is already in the map, the table fields are
                // copied from it.
                GoodsDetail parentGoodsDetail = context.getGoodsMap().get(goodsDetail.getRelationDataId());
                if (parentGoodsDetail == null) {
                    throw new BusinessException("0101010115", MessagesProperties.getMessage("0101010115", new Object[]{goodsDetail.getGoodsName()}));
                }
                orderDetail.setFixingsRelationId(parentGoodsDetail.getDetailId());
                OrderDetail orderDetail1 = context.getOrderDetailMap().get(parentGoodsDetail.getDetailId());
                if (orderDetail1 != null) {
                    orderDetail.setTableId(orderDetail1.getTableId());
                    orderDetail.setTableBrand(orderDetail1.getTableBrand());
                    orderDetail.setTableName(orderDetail1.getTableName());
                    orderDetail.setOriginalOrderNo(orderDetail1.getOriginalOrderNo());
                }
            }
            orderDetailList.add(orderDetail);
        }
        // Rows are built and mapped in every mode, but inserted only outside open table mode 2.
        if (request.getOpenTableMode() == null || request.getOpenTableMode() != 2) {
            orderDetailService.batchCreateOrderDetail(orderDetailList);
        }
    }

    /**
     * Rewrites all practice rows: the order's existing rows are deleted and every line's practices
     * are inserted as new rows, so unchanged practices are re-created too.
     */
    private void saveOrderDetailPractice(ExecutePromotionRequest request, ExecutePromotionContext context) throws Exception {
        OrderMaster orderMaster = context.getOrderMaster();
        List<GoodsDetail> goodsDetailList = request.getDetailList();
        List orderDetailPracticeList = new ArrayList<>();
        for (GoodsDetail goodsDetail : goodsDetailList) {
            if (CollectionUtils.isNotEmpty(goodsDetail.getPracticeJson())) {
                goodsDetail.getPracticeJson().forEach(o -> {
                    o.setId(null);
                    o.setGroupId(orderMaster.getGroupId());
                    o.setGroupName(orderMaster.getGroupName());
                    o.setOrgId(orderMaster.getOrgId());
                    o.setOrgName(orderMaster.getOrgName());
                    o.setOrderNo(orderMaster.getBillNo());
                    o.setGoodsId(goodsDetail.getGoodsId());
                    o.setGoodsName(goodsDetail.getGoodsName());
                    o.setGoodsCode(goodsDetail.getGoodsCode());
                    o.setCreateBy(RequestContext.getUser() == null ? StringUtils.EMPTY : RequestContext.getUser().getUserName());
                    o.setUpdateBy(RequestContext.getUser() == null ? StringUtils.EMPTY : RequestContext.getUser().getUserName());
                    o.setOrderNo(orderMaster.getOrderNo());
                    o.setDetailId(goodsDetail.getDetailId());
                    // A null increase amount, or exactly -1, is stored as 0.
                    o.setIncreaseAmount(Objects.isNull(o.getIncreaseAmount()) || o.getIncreaseAmount().compareTo(new BigDecimal("-1")) == 0 ? BigDecimal.ZERO : (o.getIncreaseAmount()));
                    orderDetailPracticeList.add(o);
                });
            }
        }
        // Open table mode 2 skips both the delete and the insert.
        if (request.getOpenTableMode() == null || request.getOpenTableMode() != 2) {
            orderDetailPracticeDao.deleteByOrderNo(orderMaster.getOrderNo());
            if (CollectionUtils.isNotEmpty(orderDetailPracticeList)) {
                orderDetailPracticeDao.create(orderDetailPracticeList);
            }
        }
    }

    /**
     * 保存订单优惠信息到请求上下文context, 返回改单前未被复用的商品优惠.
     */
    private List<OrderDetailPromotion> saveOrderPromotion(List<Promotion> applyPromotions, ExecutePromotionContext context) throws Exception {
        // For each applied promotion, pairs its goods records with stored detail-promotion rows
        // for the same promotion and detail. A match reuses the stored row with fresh amounts;
        // otherwise a new row is built. The paired list goes to the context for insertion, and
        // unpaired stored rows are returned so removeGivePromotionGoods can drop stale give lines.
        List<OrderDetailPromotion> resultList = new ArrayList<>();
        List<OrderDetailPromotion> allPromotionList = new ArrayList<>();
        //数据库中的菜品优惠商品信息
        Map<Long, Map<Long, List<OrderDetailPromotion>>> dbOrderDetailPromotionMap = getOrderDetailPromotion(context);
        //本次生效的商品优惠信息
        Map<String, List<GoodsPromotion>> thisGoodsPromotionMap = context.getGoodsPromotionList().stream().collect(Collectors.groupingBy(goodsPromotion -> goodsPromotion.getPromotion().getKey()));

        for (Promotion promotion : applyPromotions) {
            //本次生效优惠对应的商品
            List<GoodsPromotion> goodsPromotionList = thisGoodsPromotionMap.get(promotion.getKey());
            if (goodsPromotionList == null) {
                continue;
            }

            //查询改单前已经生效的商品优惠
            Map<Long, List<OrderDetailPromotion>> dbDetailPromotionMap = dbOrderDetailPromotionMap.getOrDefault(promotion.getPromotionId(), new HashMap<>());
            for (GoodsPromotion goodsPromotion : goodsPromotionList) {
                List<OrderDetailPromotion> detailPromotions = dbDetailPromotionMap.get(goodsPromotion.getDetailId());
                // Packing and service placeholders have no real line, so a stub line with the
                // placeholder id and name stands in.
                if (CollectionUtils.isEmpty(detailPromotions)) {
                    //改单前没有该商品优惠
                    GoodsDetail goodsDetail;
                    if (BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID.equals(goodsPromotion.getDetailId())) {
                        goodsDetail = new GoodsDetail();
                        goodsDetail.setDetailId(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);
                        goodsDetail.setGoodsName(SpecialGoodsCodeEnum.PACKING_AMOUNT.getMessage());
                    } else if (BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID.equals(goodsPromotion.getDetailId())) {
                        goodsDetail = new GoodsDetail();
                        goodsDetail.setDetailId(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID);
                        goodsDetail.setGoodsName(SpecialGoodsCodeEnum.SERVICE_AMOUNT.getMessage());
                    } else {
                        goodsDetail = context.getGoodsMap().get(goodsPromotion.getDetailId());
                    }
                    resultList.add(createOrderDetailPromotion(context.getOrderMaster(), goodsDetail, goodsPromotion));
                    continue;
                }
                //改单前有该商品优惠
                OrderDetailPromotion thisOrderDetailPromotion = detailPromotions.remove(0);
                // The id is cleared because saveOrder deletes every row of the order and then
                // inserts this list.
                thisOrderDetailPromotion.setId(null);
                thisOrderDetailPromotion.setPayId(goodsPromotion.getPayId());
                thisOrderDetailPromotion.setDiscountAmount(BigDecimalUtils.defaultScaleTwoForHalfUp(goodsPromotion.getDiscountAmount()));
                thisOrderDetailPromotion.setActualReceiptAmount(BigDecimalUtils.defaultScaleTwoForHalfUp(goodsPromotion.getActualReceiptAmount()));
                thisOrderDetailPromotion.setPromotionRemark(goodsPromotion.getPromotionRemark());
                thisOrderDetailPromotion.setPromotionValue(goodsPromotion.getPromotion().getPromotionValue());
                // Without an authoriser on the record, the logged-in user's login name is stored.
                thisOrderDetailPromotion.setAuthLoginName(StringUtils.isNotBlank(goodsPromotion.getAuthLoginName()) ? goodsPromotion.getAuthLoginName() : RequestContext.getUser().getLoginName());
                resultList.add(thisOrderDetailPromotion);
            }
        }
        context.setPromotionList(resultList);
        // Unpaired rows across every promotion and detail are flattened into the return list.
        dbOrderDetailPromotionMap.forEach((promotionId, map) -> {
            map.forEach((detailId, list) -> {
                if (CollectionUtils.isNotEmpty(list)) {
                    allPromotionList.addAll(list);
                }
            });
        });
        return allPromotionList;
    }

    /**
     * 保存订单商品明细信息到上下文
     */
    private void saveOrderDetail(ExecutePromotionRequest request, ExecutePromotionContext context) throws Exception {
        //保存订单商品信息
        List<GoodsDetail> requestDetailList = request.getDetailList();
        // Stored details whose data id no longer appears in the request are deleted unless their
        // quantity is zero; a called one stops the save with an error naming the goods. Surviving
        // lines that differ from their stored row are copied into it and updated in one batch.
        Map<Long, GoodsDetail> requestDetailMap = requestDetailList.stream().collect(Collectors.toMap(GoodsDetail::getDataId, t -> t, (v1, v2) -> v2, HashMap::new));
        List<Long> needDelete = new ArrayList<>();
        context.getOrderDetailMap().forEach((dataId, orderDetail) -> {
            if (requestDetailMap.containsKey(dataId)) {
                return;
            }
            if (orderDetail.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
            //待删除的商品如果已提交, 需要抛出异常, 不允许保存
            if (YesNoEnum.YES.getCode().equals(orderDetail.getLdStatus())) {
                throw new BusinessException("0101010133",
                        MessagesProperties.getMessage("0101010133", new String[]{orderDetail.getGoodsName()}));
            }
            orderDetail.setWaitConfirmOrder(YesNoEnum.NO.getCode());
            needDelete.add(orderDetail.getDetailId());
        });

        if (!needDelete.isEmpty()) {
            orderDetailService.deleteUncommitByDetailId(request.getBillNo(), needDelete);
        }

        Map<Long, BigDecimal> cancelGiftList = new HashMap<>();

        if (!requestDetailList.isEmpty()) {
            List<OrderDetail> orderDetailList = new ArrayList<>();
            for (GoodsDetail goodsDetail : requestDetailList) {
                OrderDetail thisOrderDetail = context.getOrderDetailMap().get(goodsDetail.getDetailId());
                if (thisOrderDetail == null) {
                    continue;
                }
                if (goodsDetail.isDifferent(thisOrderDetail)) {
                    // A line whose gift flag went from YES to NO is recorded with its gift count
                    // for the KDS cancellation notice.
                    if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsGift()) && !thisOrderDetail.getIsGift().equals(goodsDetail.getIsGift())) {
                        cancelGiftList.put(goodsDetail.getDetailId(), goodsDetail.getGiftCount());
                    }
                    PromotionConvert.INSTANCE.modifyOrderDetail(thisOrderDetail, goodsDetail);
                    // A zero quantity zeroes the row's discount, receipt and pay-discount amounts.
                    if (thisOrderDetail.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
                        thisOrderDetail.setGoodsDiscountAmount(BigDecimal.ZERO);
                        thisOrderDetail.setActualReceiptAmount(BigDecimal.ZERO);
                        thisOrderDetail.setPayDiscountAmount(BigDecimal.ZERO);
                    }
                    orderDetailList.add(thisOrderDetail);
                }
            }
            if (!orderDetailList.isEmpty()) {
                orderDetailService.updateByPromotion(orderDetailList, RequestContext.getUser() == null ? "" : RequestContext.getUser().getUserName());
            }
        }

        //通知KDS取消赠菜
        if (MapUtils.isNotEmpty(cancelGiftList)) {
            try {
                // A KDS failure is logged, and the database changes stay.
                kdsScreenService.noticeKdsCancelMakeDetailTag(context.getOrderMaster().getOrderNo(), cancelGiftList, MakeDetailTagEnum.GIVE.getTagType());
            } catch (Exception e) {
                log.error("通知KDS取消赠菜异常. cancelGiftList={}", cancelGiftList, e);
            }
        }
    }


    /**
     * 移除赠菜 兑换商品.
     */
    private void removeGivePromotionGoods(List<OrderDetailPromotion> promotionList, List<GoodsDetail> noRemoveGoodsList, ExecutePromotionContext context) {
        // Takes the give and exchange rows that were not reapplied and removes their goods lines
        // from the request, with tag rows, or with combination children and their tags for
        // GOODS_TZ. Called and refunded lines stay. saveOrderDetail later deletes stored details
        // missing from the request, unless their quantity is zero.
        Map<Long, GoodsDetail> goodsMap = context.getGoodsMap();
        for (OrderDetailPromotion promotion : promotionList) {
            if (!promotion.getPromotionType().equals(PromotionTypeEnum.GIVE.getType()) &&
                    !promotion.getPromotionType().equals(PromotionTypeEnum.EXCHANGE.getType())) {
                continue;
            }
            GoodsDetail goodsDetail = goodsMap.get(promotion.getDetailId());
            if (goodsDetail == null || YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()) || LdStatusEnum.YES.getCode().equals(goodsDetail.getLdStatus())) {
                continue;
            }
            if (GoodsTypeEnum.GOODS_TZ.getCode().equals(goodsDetail.getGoodsType())) {
                List<GoodsDetail> combineGoods = context.getCombineGoodsMap().get(goodsDetail.getDataId());
                if (CollectionUtils.isNotEmpty(combineGoods)) {
                    noRemoveGoodsList.removeAll(combineGoods);
                    for (GoodsDetail combine : combineGoods) {
                        List<GoodsDetail> tagGoods = context.getTagGoodsMap().get(combine.getDataId());
                        if (CollectionUtils.isNotEmpty(tagGoods)) {
                            noRemoveGoodsList.removeAll(tagGoods);
                        }
                    }
                }
            } else {
                List<GoodsDetail> tagGoods = context.getTagGoodsMap().get(goodsDetail.getDataId());
                if (CollectionUtils.isNotEmpty(tagGoods)) {
                    noRemoveGoodsList.removeAll(tagGoods);
                }
            }
            noRemoveGoodsList.remove(goodsDetail);
        }
    }

    /**
     * 获取订单已有的促销及团购优惠，按促销id和明细id分组
     *
     * @param context
     * @return
     * @throws Exception
     */
    private Map<Long, Map<Long, List<OrderDetailPromotion>>> getOrderDetailPromotion(ExecutePromotionContext context) throws Exception {
        // Groups by promotion id, then by detail id, only rows booked under a promotion pay
        // subject listed in ExecuteContextInitializer or under a group-buying subject.
        List<OrderDetailPromotion> orderPromotionList = orderDetailPromotionDao.getOrderPromotionList(context.getOrderMaster().getOrderNo());
        Map<Long, Map<Long, List<OrderDetailPromotion>>> promotionMap = new HashMap<>();
        for (OrderDetailPromotion orderPromotion : orderPromotionList) {
            if (!ExecuteContextInitializer.promotionPaySubjectList.contains(orderPromotion.getPaySubjectCode()) && !PaySubjectEnum.isGroupBuying(orderPromotion.getPaySubjectCode())) {
                continue;
            }
            promotionMap.computeIfAbsent(orderPromotion.getPromotionId(), k -> new HashMap<>())
                    .computeIfAbsent(orderPromotion.getDetailId(), k -> new ArrayList<>())
                    .add(orderPromotion);
        }
        return promotionMap;
    }

    /**
     * 创建订单菜品促销
     *
     * @param order
     * @param detail
     * @param promotion
     * @return
     */
    private OrderDetailPromotion createOrderDetailPromotion(OrderMaster order, GoodsDetail detail, GoodsPromotion promotion) {
        // Builds a new detail-promotion row: identity from the order, goods fields from the line,
        // amounts from the record, and subject and promotion fields from the record's promotion.
        OrderDetailPromotion orderDetailPromotion = new OrderDetailPromotion();
        orderDetailPromotion.setDetailId(promotion.getDetailId());
        orderDetailPromotion.setPayId(promotion.getPayId());
        orderDetailPromotion.setGroupId(order.getGroupId());
        orderDetailPromotion.setGroupName(order.getGroupName());
        orderDetailPromotion.setOrgId(order.getOrgId());
        orderDetailPromotion.setOrgName(order.getOrgName());
        orderDetailPromotion.setOrderNo(order.getOrderNo());
        orderDetailPromotion.setOrderPass(OrderPassEnum.IN.getCode());

        orderDetailPromotion.setSkuId(detail.getSkuId());
        orderDetailPromotion.setGoodsName(detail.getGoodsName());
        orderDetailPromotion.setGoodsQty(detail.getGoodsQty());
        orderDetailPromotion.setDiscountAmount(promotion.getDiscountAmount());
        orderDetailPromotion.setActualReceiptAmount(promotion.getActualReceiptAmount());

        orderDetailPromotion.setPaySubjectCode(promotion.getPromotion().getPaySubject().getPaySubjectCode());
        orderDetailPromotion.setPaySubjectName(promotion.getPromotion().getPaySubject().getPaySubjectName());

        orderDetailPromotion.setPromotionId(promotion.getPromotion().getPromotionId());
        orderDetailPromotion.setPromotionName(promotion.getPromotion().getPromotionName());
        orderDetailPromotion.setPromotionType(promotion.getPromotion().getPromotionType());
        orderDetailPromotion.setPromotionValue(promotion.getPromotion().getPromotionValue());

        orderDetailPromotion.setPromotionRemark(promotion.getPromotionRemark());
        orderDetailPromotion.setAuthLoginName(StringUtils.isNotBlank(promotion.getAuthLoginName()) ? promotion.getAuthLoginName() : RequestContext.getUser().getLoginName());
        orderDetailPromotion.setIsDel(YesNoEnum.NO.getCode());
        orderDetailPromotion.setCreateBy(RequestContext.getUser().getUserName());
        orderDetailPromotion.setCreateTime(TimeUtil.currentDateTime());
        orderDetailPromotion.setUpdateBy(RequestContext.getUser().getUserName());
        orderDetailPromotion.setUpdateTime(TimeUtil.currentDateTime());
        return orderDetailPromotion;
    }

    /**
     * 构建菜品明细
     *
     * @param goodsDetail
     * @param context
     * @param request
     * @return
     */
    private OrderDetail buildOrderDetail(GoodsDetail goodsDetail, ExecutePromotionContext context, ExecutePromotionRequest request) throws SQLException {

        // A refund line linked to a stored detail is built from that detail and updated from the
        // line, skipping the rest of the setup.
        if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())) {
            OrderDetail orderSourceDetail = context.getOrderDetailMap().get(goodsDetail.getRelationDetailId());
            if (orderSourceDetail != null) {
                OrderDetail posOrderDetail = GoodsDetailConvert.INSTANCE.toRefundDetail(orderSourceDetail);
                GoodsDetailConvert.INSTANCE.updateRefundDetail(goodsDetail, posOrderDetail);
                return posOrderDetail;
            }
        }

        // Other lines need their SKU in the catalogue; a missing SKU fails with its id.
        GoodsItem goods = goodsItemService.getGoods(goodsDetail.getSkuId());
        if (goods == null) {
            throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{String.valueOf(goodsDetail.getSkuId())}));
        }

        GoodsCategory goodsCategory = goodsCategoryService.getGoodsCategory(goods.getCatId());

        OrderDetail orderDetail = PromotionConvert.INSTANCE.toOrderDetail(goodsDetail);
        PromotionConvert.INSTANCE.updateOrderDetail(goods, orderDetail);
        PromotionConvert.INSTANCE.updatePosCategory(goodsCategory, orderDetail);
        orderDetail.setEnableCombinationPriceAutoCalculation(goodsDetail.getEnableCombinationPriceAutoCalculation());

        settingGoodsInfoService.settingIncomeSubjectAndDepartment(goods, goodsCategory, orderDetail);
        orderDetail.setSupplyGoodsType(goods.getGoodsType());
        orderDetail.setGroupName(context.getOrderMaster().getGroupName());
        orderDetail.setOrgName(context.getOrderMaster().getOrgName());
        orderDetail.setOrderNo(context.getOrderMaster().getOrderNo());
        orderDetail.setBillNo(context.getOrderMaster().getBillNo());
        orderDetail.setUserId(goodsDetail.getUserId() == null ? String.valueOf(RequestContext.getUser().getAccountId()) : goodsDetail.getUserId());
        orderDetail.setUserName(goodsDetail.getUserName() == null ? RequestContext.getUser().getUserName() : goodsDetail.getUserName());
        orderDetail.setWorkDate(context.getOrderMaster().getWorkDate());
        // Refund lines and lines of an OUT order are stored as OUT.
        if (YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods()) || OrderPassEnum.OUT.getCode().equals(context.getOrderMaster().getOrderPass())) {
            orderDetail.setOrderPass(OrderPassEnum.OUT.getCode());
        } else {
            orderDetail.setOrderPass(OrderPassEnum.IN.getCode());
        }
        orderDetail.setOrderSource(context.getOrderMaster().getOrderSource());
        orderDetail.setOrderType(context.getOrderMaster().getOrderType());
        orderDetail.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());
        orderDetail.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());
        orderDetail.setAreaId(context.getOrderSale().getAreaId());
        orderDetail.setAreaName(context.getOrderSale().getAreaName());

        // Linked refund lines take their table fields from the source detail; all other lines use
        // the context's table.
        if (YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods())) {
            OrderDetail orderSourceDetail = context.getOrderDetailMap().get(orderDetail.getRelationDetailId());
            if (orderSourceDetail != null) {
                orderDetail.setTableId(orderSourceDetail.getTableId());
                orderDetail.setTableBrand(orderSourceDetail.getTableBrand());
                orderDetail.setTableName(orderSourceDetail.getTableName());
                orderDetail.setOriginalOrderNo(orderSourceDetail.getOriginalOrderNo());
            } else {
                orderDetail.setTableId(context.getTableInfo().getTableId());
                orderDetail.setTableBrand(context.getTableInfo().getTableCode());
                orderDetail.setTableName(context.getTableInfo().getTableName());
                orderDetail.setOriginalOrderNo(context.getOriginalOrderNo());
            }
        } else {
            orderDetail.setTableId(context.getTableInfo().getTableId());
            orderDetail.setTableBrand(context.getTableInfo().getTableCode());
            orderDetail.setTableName(context.getTableInfo().getTableName());
            orderDetail.setOriginalOrderNo(context.getOriginalOrderNo());
        }

        // New rows join the sale's current goods batch, which is also stored as text.
        orderDetail.setGoodsBatchNo(context.getOrderSale().getGoodsBatchNo());
        orderDetail.setBatchNo("" + context.getOrderSale().getGoodsBatchNo());
        orderDetail.setOrderTime(TimeUtil.currentDateTime());
        // The per-unit values are scaled by quantity: an eat number of 0.5 at qty 4 gives 2.
        orderDetail.setTotalEatNumber(orderDetail.getEatNumber() != null ? orderDetail.getEatNumber().multiply(orderDetail.getGoodsQty()) : BigDecimal.ZERO);
        orderDetail.setTotalFoodWeight(orderDetail.getFoodWeight() != null ? orderDetail.getFoodWeight().multiply(orderDetail.getGoodsQty()) : BigDecimal.ZERO);
        orderDetail.setImagePath(goods.getImgUrl());
        orderDetail.setIsConfirmGoodsQty(goodsDetail.getIsConfirmGoodsQty());

        //回写原价到商品明细
        goodsDetail.setOriginalPrice(orderDetail.getOriginalPrice());
        // New rows are marked as waiting for confirmation only when the request is flagged
        // waitConfirmOrder.
        if (YesNoEnum.YES.getCode().equals(request.getWaitConfirmOrder())) {
            orderDetail.setWaitConfirmOrder(YesNoEnum.YES.getCode());
        } else {
            orderDetail.setWaitConfirmOrder(YesNoEnum.NO.getCode());
        }
        return orderDetail;
    }

    /**
     * 获取服务费
     *
     * @param detailList
     * @param promotionList
     * @param context
     * @return
     */
    private BigDecimal getServiceAmount(List<GoodsDetail> detailList, List<Promotion> promotionList, ExecutePromotionContext context) {
        // Sums the service fees over every table of the order; OUT orders pay none. Per table, a
        // modified amount wins. Type 1 adds the fee as is, type 2 multiplies it by the person
        // count, and type 3 multiplies it by the table's goods total. Example: type 2 at 5.00 for
        // 4 people gives 20.00, and type 3 at 0.1 on 300.00 gives 30.00. The sum is rounded to
        // cents once.
        if (context.getOrderMaster().getOrderPass().equals(OrderPassEnum.OUT.getCode())) {
            return BigDecimal.ZERO;
        }
        List<Long> giveGoodsList = getGiveGoodsList(promotionList);
        BigDecimal serviceAmount = BigDecimal.ZERO;
        for (String tableCode : context.getServiceFeeMap().keySet()) {
            ServiceFeeInfo serviceFeeInfo = context.getServiceFeeMap().get(tableCode);
            if (YesNoEnum.YES.getCode().equals(serviceFeeInfo.getIsModifyService())) {
                serviceAmount = serviceAmount.add(serviceFeeInfo.getModifyServiceAmount());
            } else if (serviceFeeInfo.getServiceFeeType() == 1) {
                serviceAmount = serviceAmount.add(serviceFeeInfo.getServiceFee());
            } else if (serviceFeeInfo.getServiceFeeType() == 2) {
                serviceAmount = serviceAmount.add(serviceFeeInfo.getServiceFee().multiply(new BigDecimal(serviceFeeInfo.getPerson())));
            } else if (serviceFeeInfo.getServiceFeeType() == 3) {
                BigDecimal amount = getTotalAmount(detailList, giveGoodsList, tableCode, context);
                serviceAmount = serviceAmount.add(amount.multiply(serviceFeeInfo.getServiceFee()));
            }
        }
        return serviceAmount.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * 获取赠送明细
     *
     * @param promotionList
     * @return
     */
    private List<Long> getGiveGoodsList(List<Promotion> promotionList) {
        // Collects the data ids of gift lines across all give promotions; empty when there are
        // none.
        List<Long> giveGoodsList = new ArrayList<>();
        if (CollectionUtils.isEmpty(promotionList)) {
            return giveGoodsList;
        }
        for (Promotion promotion : promotionList) {
            if (!PromotionTypeEnum.isGive(promotion.getPromotionType())) {
                continue;
            }
            List<Promotion.GivePromotion> gives = promotion.getGives();
            if (CollectionUtils.isNotEmpty(gives)) {
                for (Promotion.GivePromotion give : gives) {
                    giveGoodsList.add(give.getDataId());
                }
            }
        }
        return giveGoodsList;
    }

    /**
     * 计算总额
     *
     * @param detailList
     * @param giveGoodsList
     * @param tableCode
     * @return
     */
    private BigDecimal getTotalAmount(List<GoodsDetail> detailList, List<Long> giveGoodsList, String tableCode, ExecutePromotionContext context) {
        // Goods total of one table for a rate-based fee: non-refund, positive lines of that table,
        // excluding combination children and goods tagged to skip the fee. Gift lines are excluded
        // too when the GIVE_GOODS_SERVICE_FEE parameter exists and is not "1". GOODS_GZ heads
        // contribute their children's amounts instead of their own.
        BigDecimal amount = BigDecimal.ZERO;
        OrgParam orgParam = CacheUtil.get(OrgParam.class, OrgParamEnum.GIVE_GOODS_SERVICE_FEE.getCode());
        boolean serviceFeeParam = orgParam == null || "1".equals(orgParam.getParamValue());
        //查询标签排除服务费的菜品
        List<Long> list = goodsTagsRelationService.getExcludeServiceFeeGoods();
        for (GoodsDetail goodsDetail : detailList) {
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()) || goodsDetail.isCombineDetail() || goodsDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            if (!goodsDetail.getTableCode().equals(tableCode)) {
                continue;
            }
            if (list.contains(goodsDetail.getGoodsId())) {
                continue;
            }
            if (!serviceFeeParam && (YesNoEnum.YES.getCode().equals(goodsDetail.getIsGift()) || giveGoodsList.contains(goodsDetail.getDataId()))) {
                //赠送菜品排除服务费
                continue;
            }
            if (GoodsTypeEnum.GOODS_GZ.getCode().equals(goodsDetail.getGoodsType())) {
                List<GoodsDetail> combineList = context.getCombineGoodsMap().get(goodsDetail.getDataId());
                for (GoodsDetail combineDetail : combineList) {
                    if (YesNoEnum.YES.getCode().equals(combineDetail.getIsRefundGoods()) || combineDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                        continue;
                    }
                    if (!serviceFeeParam && YesNoEnum.YES.getCode().equals(combineDetail.getIsGift())) {
                        continue;
                    }
                    amount = amount.add(combineDetail.getGoodsSaleAmount()).add(combineDetail.getIncreasePrice());
                }
            } else {
                amount = amount.add(goodsDetail.getGoodsSaleAmount()).add(goodsDetail.getIncreasePrice());
            }
        }
        return amount;
    }

    /**
     * 验证最小销售数量
     *
     * @param request 商品details
     */
    private void checkMinSaleQty(ExecutePromotionRequest request) {
        //微信小程序渠道不做校验
        if (ClientTypeEnum.WECHAT_APPLET.getType().equals(request.getClientType())) {
            // WeChat applet requests skip the check.
            return;
        }

        if (CollectionUtils.isEmpty(request.getDetailList())) {
            return;
        }

        //按商品汇总数量，校验起售量
        List<GoodsDetail> detailList = request.getDetailList().stream()
                .filter(i -> YesNoEnum.NO.getCode().equals(i.getIsOpenTableGoods()) && !i.isCombineDetail()
                        && !GoodsTypeEnum.GOODS_PC.getCode().equals(i.getGoodsType()) && LdStatusEnum.NO.getCode().equals(i.getLdStatus()) && YesNoEnum.NO.getCode().equals(i.getIsGroupBuying()))
                .collect(Collectors.toList());
        // Only pending ordinary lines count: not opening-table goods, not combination children,
        // not GOODS_PC, and not group-buying.
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }
        StringBuffer errorMessage = new StringBuffer();
        detailList.stream()
                .collect(Collectors.groupingBy(GoodsDetail::getSkuId))
                .forEach((skuId, sameSkuDetails) -> {
                    // Quantities are summed per SKU, so with a minimum of 2, lines of 1 and 0.5
                    // total 1.5 and fail. All failing names are collected before a single
                    // exception is thrown.
                    BigDecimal goodsTotalQty = sameSkuDetails.stream()
                            .map(GoodsDetail::getGoodsQty)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);
                    GoodsItem goods = null;
                    try {
                        goods = goodsItemService.getGoods(skuId);
                        if (goods == null) {
                            throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{sameSkuDetails.get(0).getGoodsName()}));
                        }
                        if (goods.getMinSaleQty().compareTo(goodsTotalQty) > 0) {
                            errorMessage.append(goods.getGoodsName()).append(",");
                        }
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                });

        if (StringUtils.isNotBlank(errorMessage)) {
            // The message lists the names, each followed by a comma.
            throw new BusinessException("0101010810", "菜品:【" + errorMessage + "】未达到起售数量!");
        }
    }

    /**
     * 重置订单金额
     *
     * @param request
     * @param payList
     */
    private void resetOrderAmount(ExecutePromotionRequest request, List<OrderPay> payList, ExecutePromotionContext context) {
        // Recomputes the master's totals from the lines and pay rows, and bumps the revision.
        // Goods quantity counts non-head lines. Goods amount adds the increase prices of non-head
        // lines and the sale amounts of non-child lines. Refunded and non-positive lines count for
        // nothing.
        BigDecimal goodsAmount = BigDecimal.ZERO;
        BigDecimal goodsQty = BigDecimal.ZERO;
        BigDecimal packingAmount = BigDecimal.ZERO;
        BigDecimal packingDiscountAmount = BigDecimal.ZERO;
        for (GoodsDetail goodsDetail : request.getDetailList()) {
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()) || goodsDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            if (!goodsDetail.isCombineHead()) {
                goodsQty = goodsQty.add(goodsDetail.getGoodsQty());
                if (goodsDetail.getIncreasePrice() != null) {
                    goodsAmount = goodsAmount.add(goodsDetail.getIncreasePrice());
                }
            }

            if (!goodsDetail.isCombineDetail()) {
                goodsAmount = goodsAmount.add(goodsDetail.getGoodsSaleAmount());
            }
            packingAmount = packingAmount.add(goodsDetail.getPackingTotalAmount());
            packingDiscountAmount = packingDiscountAmount.add(goodsDetail.getPackingDiscountAmount());
        }

        BigDecimal actualReceiptAmount = BigDecimal.ZERO;
        BigDecimal payDiscountAmount = BigDecimal.ZERO;
        BigDecimal orderDiscountAmount = BigDecimal.ZERO;
        // Every pay row adds its receipt. Joining rows add their pay discount; other rows add pay
        // minus receipt as order discount, so a non-joining 30.00 row with no receipt adds 30.00.
        for (OrderPay orderPay : payList) {
            actualReceiptAmount = actualReceiptAmount.add(orderPay.getActualReceiptAmount());
            if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
                payDiscountAmount = payDiscountAmount.add(orderPay.getPayDiscountAmount());
            } else {
                orderDiscountAmount = orderDiscountAmount.add(orderPay.getPayAmount().subtract(orderPay.getActualReceiptAmount()));
            }
        }
        OrderMaster orderMaster = context.getOrderMaster();
        // Total = goods + packing + deposit + service. On a non-merged order marked as modified,
        // the modified service amount replaces the computed one.
        orderMaster.setOrderTotalAmount(goodsAmount.add(packingAmount).add(orderMaster.getDepositAmount()));
        orderMaster.setActualReceiptAmount(actualReceiptAmount);
        orderMaster.setOrderDiscountAmount(orderDiscountAmount);
        orderMaster.setPayDiscountAmount(payDiscountAmount);
        orderMaster.setGoodsTotalQty(goodsQty);

        if (YesNoEnum.YES.getCode().equals(orderMaster.getIsModifyService()) && YesNoEnum.NO.getCode().equals(orderMaster.getIsMergeUnionTable())) {
            orderMaster.setOrderTotalAmount(orderMaster.getOrderTotalAmount().add(orderMaster.getModifyServiceAmount()));
        } else {
            orderMaster.setOrderTotalAmount(orderMaster.getOrderTotalAmount().add(orderMaster.getServiceAmount()));
        }

        orderMaster.setPackingAmount(packingAmount);
        // Incremented once per save; executePromotion rejects a request whose revision no longer
        // matches.
        orderMaster.setRevision(orderMaster.getRevision() + 1);
        // A new remark is appended after a semicolon, so "less salt" followed by "no ice" becomes
        // "less salt;no ice".
        if (StringUtils.isNotBlank(request.getOrderRemark())) {
            String remark = orderMaster.getOrderRemark();
            if (StringUtils.isNotBlank(remark)) {
                orderMaster.setOrderRemark(remark + ";" + request.getOrderRemark());
            } else {
                orderMaster.setOrderRemark(request.getOrderRemark());
            }
        }
    }

    // 自动处理抹零
    private void autoRoundingAmount(ExecutePromotionRequest req, ExecutePromotionContext context,List<OrderPay> orderPayList) throws
            SQLException {
        // 开台模式为2时不处理
        if(req.getOpenTableMode() == 2){
            // Open table mode 2, and orgs without automatic rounding, skip rounding.
            return;
        }

        if(!RoundingAmountUtil.isAutoRoundingAmount()) {
            return;
        }
        // An existing rounding row is found by its pay subject.
        OrderPay rPayTemp = orderPayList.stream().filter(s -> PaySubjectEnum.ROUNDING_AMOUNT.getCode().equals(s.getPaySubjectCode())).findFirst().orElse(null);
        OrderMaster orderMaster = context.getOrderMaster();
        // 订单总金额
        BigDecimal orderTotalAmount = orderMaster.getOrderTotalAmount();
        // 整单折扣
        BigDecimal orderDiscountAmount = orderMaster.getOrderDiscountAmount();
        // 支付改价
        BigDecimal payDiscountAmount = orderMaster.getPayDiscountAmount();
        // 实收合计
        BigDecimal actualReceiptAmount = orderMaster.getActualReceiptAmount();

        // Amount still due is total - order discount - pay discount - receipt, for example 125.37;
        // RoundingAmountUtil decides the rounding amount from it.
        BigDecimal payBalanceAmount = orderTotalAmount.subtract(orderDiscountAmount).subtract(payDiscountAmount).subtract(actualReceiptAmount);
        BigDecimal roundingAmount = RoundingAmountUtil.calcRoundingAmount(payBalanceAmount);

        // A zero rounding amount removes any existing rounding row from the list and, unless the
        // mode equals the DCF code, from the database.
        if(roundingAmount.compareTo(BigDecimal.ZERO) == 0) {
            if(rPayTemp != null) {
                if (!PayMethodEnum.DCF.getCode().equals(req.getOpenTableMode())) {
                    orderPayDao.delete(rPayTemp);
                }
                orderPayList.remove(rPayTemp);
            }
            return;
        }

        // Otherwise, an existing row takes the new amount, or a missing one is built, added to the
        // list and, outside that mode, inserted.
        if(rPayTemp != null) {
            rPayTemp.setPayAmount(roundingAmount);
            if(!PayMethodEnum.DCF.getCode().equals(req.getOpenTableMode())){
                orderPayDao.updateByPromotion(Collections.singletonList(rPayTemp));
            }

        } else {
            rPayTemp = buildRoundingAmountOrderPay(orderMaster,context.getOrderSale(),context.getOrderStatus(),req.getReqHeader());
            rPayTemp.setPayAmount(roundingAmount);
            if(!PayMethodEnum.DCF.getCode().equals(req.getOpenTableMode())){
                orderPayDao.create(rPayTemp);
            }

            orderPayList.add(rPayTemp);
        }
    }

    private OrderPay buildRoundingAmountOrderPay(OrderMaster orderMaster, OrderSale orderSale,
                                                 OrderStatus orderStatus, HttpRequestHeader header) throws SQLException {
        // The rounding row uses the ROUNDING_AMOUNT subject and the same pay index rule as
        // getPayIndex; its amounts start at zero for the caller to set.
        OrgPaySubject orgPaySubject = paySubjectService.getSubject(PaySubjectEnum.ROUNDING_AMOUNT.getCode());
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        OrderPay orderPay = new OrderPay();
        orderPay.setPayId(UUIDUtils.getLongKey());
        orderPay.setGroupId(orgInfo.getGroupId());
        orderPay.setGroupName(orgInfo.getGroupName());
        orderPay.setOrgId(orgInfo.getOrgId());
        orderPay.setOrgName(orgInfo.getOrgName());
        orderPay.setOrderNo(orderMaster.getOrderNo());
        orderPay.setBillNo(orderMaster.getBillNo());
        orderPay.setPayIndex(orderStatus.getRevCheckoutCount() + 1);
        orderPay.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());
        orderPay.setType(PayTypeEnum.PAY.getCode());
        orderPay.setOrderPass(OrderPassEnum.IN.getCode());
        orderPay.setPayBusinessNo(UUIDUtils.getPayBusinessNo(orderMaster.getOrderNo()));

        orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        orderPay.setPaySubjectRate(orgPaySubject.getSubjectRate());
        orderPay.setPaySubjectGroupCode(orgPaySubject.getPaySubjectGroupCode());
        orderPay.setPaySubjectGroupName(orgPaySubject.getPaySubjectGroupName());
        orderPay.setPaySubjectCode(orgPaySubject.getPaySubjectCode());
        orderPay.setPaySubjectName(orgPaySubject.getPaySubjectName());
        orderPay.setPayMedia(0);
        orderPay.setIsJoinReceived(orgPaySubject.getIsJoinReceived());
        orderPay.setIsIncludeScore(orgPaySubject.getIsIncludeScore());
        orderPay.setIsBilling(orgPaySubject.getIsBilling());

        orderPay.setMemberCardId(orderSale.getCardId()+"");
        orderPay.setMemberCardNo(orderSale.getCardNo());
        orderPay.setCustomerId(orderSale.getCustomerId());

        orderPay.setCashierId(RequestContext.getUser().getAccountId());
        orderPay.setCashierName(RequestContext.getUser().getLoginName());
        orderPay.setWorkDate(orderMaster.getWorkDate());
        orderPay.setOriginalOrderNo(orderMaster.getOriginalOrderNo());

        orderPay.setReqHeader(JSON.toJSONString(header));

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
     * Buffet orders only: with a GOODS_ZZ set meal present, its limits and pricing are enforced;
     * without one, ordinary lines go back to their original prices.
     */
    private void checkBuffetGoods(ExecutePromotionRequest req, OrderMaster orderMaster, OrderSale orderSale) throws SQLException{
        /*
            1、自助餐订单存在自助餐套餐时，校验点菜份数限制，自由菜售价清0
            2、不存在自助餐套餐时，非自助菜的详情售价更新为原始售价
         */
        if(!OrderTypeEnum.BUFFET.getCode().equals(orderMaster.getOrderType())) {
            return;
        }

        Long buffetGoodsId = getBuffetGoodsId(req);
        //不存在自助菜，更新非服务商品的售价为原始售价
        if(buffetGoodsId == null) {
            resetGoodsPrice(req);
            return ;
        }

        checkBuffetGoodsQty(req, buffetGoodsId, orderSale);
    }

    //获取自助餐套餐id，只存在一个自助餐套餐
    private Long getBuffetGoodsId(ExecutePromotionRequest req) {
        // Non-refund GOODS_ZZ lines must all share one goods id; repeats of the same id are
        // allowed, but a second id fails.
        Long buffetGoodsId = null;
        for(GoodsDetail good : req.getDetailList()) {
            if(YesNoEnum.YES.getCode().equals(good.getIsRefundGoods())) {
                continue;
            }
            if(!GoodsTypeEnum.GOODS_ZZ.getCode().equals(good.getGoodsType())) {
                continue;
            }
            if(buffetGoodsId == null) {
                buffetGoodsId = good.getGoodsId();
            } else {
                //存在两个自助餐套餐，抛出异常 检测到存在两个自助套餐
                if(!buffetGoodsId.equals(good.getGoodsId())) {
                    throw new BusinessException("0101010814");
                }
            }
        }
        return buffetGoodsId;
    }

    //非套餐、非临时、非改价商品需更新为原始售价
    private void resetGoodsPrice(ExecutePromotionRequest req) throws SQLException{
        // Skips combinations, GOODS_ZZ, temporary lines and manually repriced lines. The others
        // take their non-zero original price, or the catalogue price when none is set.
        for(GoodsDetail g : req.getDetailList()) {
            if(g.isCombineHead() || g.isCombineDetail() || GoodsTypeEnum.GOODS_ZZ.getCode().equals(g.getGoodsType())) {
                continue;
            }
            if(YesNoEnum.YES.getCode().equals(g.getIsTemporaryGoods())) {
                continue;
            }
            if(YesNoEnum.YES.getCode().equals(g.getIsModifyPrice())) {
                continue;
            }
            if(g.getOriginalPrice() != null && g.getOriginalPrice().compareTo(BigDecimal.ZERO) != 0) {
                g.setSalesPrice(g.getOriginalPrice());
                continue;
            }
            GoodsItem goodsItem = goodsItemService.getGoods(g.getSkuId());
            if(goodsItem != null) {
                g.setSalesPrice(goodsItem.getSalesPrice());
            }
        }
    }

    //检测自助餐规则
    private void checkBuffetGoodsQty(ExecutePromotionRequest req, Long buffetGoodsId, OrderSale orderSale) {
        // For each SKU, zeroes the price of the buffet's free SKUs, applies over-price settings,
        // and checks the limits on pending and total quantities. Every violation is collected into
        // one error carrying a JSON array of goods name, limit text and excess.
        List<Long> goodsBuffetIds = goodsBuffetService.getBuffetFreeSkuIdList(buffetGoodsId);
        JSONArray jsonArray = new JSONArray();
        Map<Long, List<GoodsDetail>> goodsMap = req.getDetailList().stream()
                .filter(g -> !g.isCombineHead() && !g.isCombineDetail() && !GoodsTypeEnum.GOODS_ZZ.getCode().equals(g.getGoodsType()))
                .collect(Collectors.groupingBy(GoodsDetail::getSkuId));

        goodsMap.forEach((skuId, details) -> {
            GoodsDetail goodsDetail = details.get(0);

            //对自由菜进行售价清0操作
            if(goodsBuffetIds != null && goodsBuffetIds.contains(skuId)) {
                for(GoodsDetail g : details) {
                    g.setSalesPrice(BigDecimal.ZERO);
                }
            }

            List<BuffetDetail> limitInfo = goodsBuffetService.getBuffetDetail(buffetGoodsId, skuId);
            if (CollectionUtils.isEmpty(limitInfo)) {
                return;
            }
            BigDecimal buffetGoods = BigDecimal.ZERO;
            BigDecimal goodsQty = BigDecimal.ZERO;

            // Over non-refund lines, goodsQty counts every quantity and buffetGoods only the
            // quantities still pending.
            for (GoodsDetail d : details) {
                if(YesNoEnum.YES.getCode().equals(d.getIsRefundGoods())) {
                    continue;
                }
                goodsQty = goodsQty.add(d.getGoodsQty());
                if (YesNoEnum.NO.getCode().equals(d.getLdStatus())) {
                    buffetGoods = buffetGoods.add(d.getGoodsQty());
                }
            }

            BigDecimal sumNoLaundry = null;
            BigDecimal sumGoodsQty = null;

            //计算限制后份额
            for (BuffetDetail b : limitInfo) {
                // Limit type 1 caps the pending quantity and type 2 caps the total. Dimension 1
                // multiplies diners by the multiple, and dimension 2 uses the multiple as is, so 4
                // diners with a multiple of 2 allow 8. Type 3 with sub-SKU price type 2 sets every
                // line of the SKU to the configured price.
                if (b.getLimitType() == 1) { //未上齐限制
                    if (b.getLimitDimension() == 1) { //人数维度
                        sumNoLaundry = new BigDecimal(orderSale.getDinnersNumber() * b.getLimitMultiple());
                    } else if (b.getLimitDimension() == 2) {//份数额度
                        sumNoLaundry = new BigDecimal(b.getLimitMultiple());
                    }
                } else if (b.getLimitType() == 2) { //点餐限制
                    if (b.getLimitDimension() == 1) { //人数维度
                        sumGoodsQty = new BigDecimal(orderSale.getDinnersNumber() * b.getLimitMultiple());
                    } else if (b.getLimitDimension() == 2) {//份数额度
                        sumGoodsQty = new BigDecimal(b.getLimitMultiple());
                    }
                } else if (b.getLimitType() == 3) { // 超价计费
                    if (b.getSubSkuPriceType() == 2) { //套餐内菜品使用超价设置
                        for (GoodsDetail g : details) {
                            g.setSalesPrice(b.getSubSkuActualPrice());
                        }
                    }
                }
            }

            // Example: 10 pending against a limit of 8 reports an excess of 2 followed by the sale
            // unit.
            if(sumNoLaundry != null && buffetGoods.compareTo(sumNoLaundry)>0 ) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsName",goodsDetail.getGoodsName());
                jsonObject.put("limitStr",MessagesProperties.getMessage("0101010815",new String[]{sumNoLaundry.stripTrailingZeros().toPlainString(),goodsDetail.getSaleUnit()}));
                jsonObject.put("goodsQty",buffetGoods.subtract(sumNoLaundry).stripTrailingZeros().toPlainString()+goodsDetail.getSaleUnit());
                jsonArray.add(jsonObject);
            }
            if(sumGoodsQty != null && goodsQty.compareTo(sumGoodsQty)>0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsName",goodsDetail.getGoodsName());
                jsonObject.put("limitStr",MessagesProperties.getMessage("0101010816",new String[]{sumGoodsQty.stripTrailingZeros().toPlainString(),goodsDetail.getSaleUnit()}));
                jsonObject.put("goodsQty",goodsQty.subtract(sumGoodsQty).stripTrailingZeros().toPlainString()+goodsDetail.getSaleUnit());
                jsonArray.add(jsonObject);
            }
        });

        if(!jsonArray.isEmpty()) {
            throw new BusinessException("0101010817", MessagesProperties.getMessage("0101010817"), jsonArray);
        }
    }

    /**
     * Dry-run pricing. It applies the request's customer and card to the context, checks the
     * revision, resets the lines, adds give goods and the service fee, then runs the two-argument
     * preCalculate. This method makes no database writes of its own.
     */
    public PromotionCalrEntity preCalculate(ExecutePromotionRequest req) throws Exception {
        ExecutePromotionContext context = this.executeContextInitializer.getContext(req);
        OrderMaster orderMaster = context.getOrderMaster();
        OrderSale orderSale = context.getOrderSale();
        String tempCustomerId;
        // A null customer becomes "0", and the sale's customer is overwritten whenever it differs;
        // a null card id is copied onto the sale as well.
        if (req.getCustomerId() == null){
            tempCustomerId = "0";
        }else{
            tempCustomerId = req.getCustomerId() + "";
        }
        if(!tempCustomerId.equals(orderSale.getCustomerId())){
            context.getOrderSale().setCustomerId(tempCustomerId);
        }
        Long cardId = req.getCardId();
        if(cardId== null || !cardId.equals(orderSale.getCardId())){
            context.getOrderSale().setCardId(cardId);
        }
        if (!context.getOrderMaster().getRevision().equals(req.getRevision())) {
            throw new BusinessException("0101010129");
        }

        List<GoodsDetail> noVoidDetailList = req.getDetailList();
        orderDetailPracticeHandle(noVoidDetailList, orderSale, context);

        this.resetGoodsDetail(noVoidDetailList, context);
        super.addGiveGoods(req, req.getPromotionList(), context);

        BigDecimal serviceAmount = getServiceAmount(req.getDetailList(), req.getPromotionList(), context);
        orderMaster.setServiceAmount(serviceAmount);

        PromotionCalrEntity promotionCalrEntity;
        // An empty cart clears the promotions and returns null.
        if(CollectionUtils.isEmpty(noVoidDetailList)) {
            //商品详情为空时清空促销列表，不执行菜品促销
            req.getPromotionList().clear();
            promotionCalrEntity = null;
        } else {
            // The increase price is folded into the sale amount only for the calculation. A sale
            // of 20.00 with an increase of 3.00 at qty 2 gives a sale and pay of 23.00 and a pay
            // price of 11.50. Afterwards the sale goes back to 20.00, while pay amount and pay
            // price keep the increase.
            noVoidDetailList.forEach(d -> {
                //计入加价后重算支付金额与单价
                d.setGoodsSaleAmount(d.getGoodsSaleAmount().add(d.getIncreasePrice()));
                if(YesNoEnum.NO.getCode().equals(d.getIsRefundGoods()) && d.getGoodsQty().compareTo(BigDecimal.ZERO) > 0){
                    d.setGoodsPayAmount(d.getGoodsSaleAmount());
                    d.setGoodsPayPrice(d.getGoodsPayAmount().divide(d.getGoodsQty(),2, RoundingMode.HALF_UP));
                }
            });
            promotionCalrEntity = preCalculate(req, context);
            noVoidDetailList.forEach(d -> d.setGoodsSaleAmount(d.getGoodsSaleAmount().subtract(d.getIncreasePrice())));
        }
        return promotionCalrEntity;
    }


}
