package com.cylatia.localserver.service.promotion;

import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleGiveEntity;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateCouponDto;
import com.cylatia.localserver.biz.common.enums.ChannelTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.VoucherTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.GoodsParamsCheckUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.vo.ConsumeResponse;
import com.cylatia.localserver.biz.common.vo.ReceiptDetailVo;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.po.OrderCertificateRecord;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.service.OrderCertificateRecordService;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.promotion.vo.GoodsPromotion;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 营销活动执行服务
 *
 */
public class ExecutePromotionService extends BaseExecutePromotionService {
    private static final Logger log = LoggerFactory.getLogger(ExecutePromotionService.class);
    /**
     * Resolved once, when this service is created.
     */
    private final OrderCertificateRecordService certificateRecordService = PosContext.getBean(OrderCertificateRecordService.class);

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
        List<ExecuteCalrResultEntity> calrResults = entity.getCalrResults();
        // An empty result has nothing to reconcile.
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
        // Only this channel and voucher type combination keeps the verified code on the first
        // coupon and uses generated ids as codes for the rest.
        boolean changeCouponNo = ChannelTypeEnum.DY.getType().equals(dto.getChannelType()) && VoucherTypeEnum.SF_CK.getType().equals(dto.getVoucherType());
        // When promotion ids repeat, the last result wins.
        Map<Long, ExecuteCalrResultEntity> calrResultEntityMap = calrResultList.stream().collect(Collectors.toMap(ExecuteCalrResultEntity::getPromotionId, o -> o, (o1, o2) -> o2, HashMap::new));
        for (Promotion promotion : promotions) {
            if (!PromotionTypeEnum.isGroupBuying(promotion.getPromotionType()) || !giftId.equals(promotion.getPromotionId()) || CollectionUtils.isEmpty(promotion.getCoupons())) {
                continue;
            }
            // Only coupons of the verified certificate are reconciled.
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
            // Null values are skipped, so an all-null list sums to zero.
            BigDecimal couponReceiptAmount = calrCouponList.stream().map(CouponResultEntity::getCouponRealValue).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
            log.info("本次券核销营销计算实收：{}", couponReceiptAmount);
            // compareTo ignores scale, so 25.0 and 25.00 count as equal and nothing is reset.
            if (couponReceiptAmount.compareTo(receiptAmount) == 0) {
                // 一致，跳过
                continue;
            }
            // 检测到两者不一致，重置营销计算结果
            log.info("检测到营销计算与券核销实收金额不一致，开始重置营销计算结果！！！");

            List<Promotion.CouponPromotion> couponPromotions = new ArrayList<>();

            Promotion.CouponPromotion source = PromotionConvert.INSTANCE.toCouponInfo(dto);

            if (changeCouponNo) {
                // 首张券取核销券码，其余券以券ID作券码
                source.setCouponId(UUIDUtils.randomLong(12));
                // This needs at least one receipt detail, because the first one supplies the
                // verified voucher code and amount.
                source.setCouponNo(receiptDetailVoList.get(0).getVoucherCode());
                source.setCouponRealValue(receiptDetailVoList.get(0).getRealPayProAmount());
                couponPromotions.add(source);
                // Each remaining receipt detail adds one coupon, so three receipt rows give three
                // coupons in total.
                for (int i = 1; i < receiptDetailVoList.size(); i++) {
                    Promotion.CouponPromotion coupon = LsBeanUtil.toBean(source, Promotion.CouponPromotion.class);
                    coupon.setCouponId(UUIDUtils.randomLong(12));
                    coupon.setCouponNo(String.valueOf(coupon.getCouponId()));
                    coupon.setCouponRealValue(receiptDetailVoList.get(i).getRealPayProAmount());
                    couponPromotions.add(coupon);
                }
            } else {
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
            // The old coupons of this certificate are removed first, so the new ones replace them
            // rather than sit beside them.
            promotion.getCoupons().removeAll(removeCouponPromotionList);

            // 设置实际结果
            promotion.getCoupons().addAll(couponPromotions);
            // This walks all results, not just the filtered list, so every group-buying result
            // with this gift id is adjusted.
            for (ExecuteCalrResultEntity executeCalrResultEntity : calrResults) {
                if (!PromotionTypeEnum.isGroupBuying(executeCalrResultEntity.getPromotionType()) || !giftId.equals(executeCalrResultEntity.getPromotionId())) {
                    continue;
                }
                //修改营销算价结果，方便后续计算营销
                executeCalrResultEntity.setCouponActualReceiptAmount(executeCalrResultEntity.getCouponActualReceiptAmount().subtract(couponReceiptAmount).add(receiptAmount));
                // The result's coupons become the promotion's full coupon list, so coupons from
                // other certificates on the same promotion are carried over too.
                executeCalrResultEntity.setCoupons(promotion.getCoupons().stream().map(o -> LsBeanUtil.toBean(o, CouponResultEntity.class)).collect(Collectors.toList()));
            }
        }
    }

    /**
     * 写入团购券核销凭证
     */
    private void saveCertificateRecord(OrderMaster orderMaster, ConsumeResponse consumeResponse) throws SQLException {
        OrderCertificateRecord record = new OrderCertificateRecord();
        record.setGroupId(orderMaster.getGroupId());
        record.setGroupName(orderMaster.getGroupName());
        record.setOrgId(orderMaster.getOrgId());
        record.setOrgName(orderMaster.getOrgName());
        record.setOrderNo(orderMaster.getOrderNo());
        record.setBillNo(orderMaster.getBillNo());
        // Voucher type 2 maps to group buying, and any other value maps to group buying goods.
        record.setPromotionType(consumeResponse.getVoucherType() == 2 ? PromotionTypeEnum.GROUP_BUYING.getType() : PromotionTypeEnum.GROUP_BUYING_GOODS.getType());
        String certificateNo = consumeResponse.getCertificateNo();
        record.setCertificateNo(certificateNo);
        record.setPayExtend(BaseUtil.toJSONString(consumeResponse));
        // Falls back to "zcPos" when the request has no user.
        String user = RequestContext.getUser() == null ? "zcPos" : RequestContext.getUser().getUserName();
        record.setCreateBy(user);
        record.setCreateTime(TimeUtil.currentDateTime());
        record.setUpdateBy(user);
        record.setUpdateTime(TimeUtil.currentDateTime());
        certificateRecordService.create(record);
        // The cache is cleared only after the record is created, so a failed insert leaves the
        // certificate cached.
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
        // When isManualRefund is neither YES nor NO, no goods check runs at all.
        if (YesNoEnum.YES.getCode().equals(orderStatus.getIsManualRefund())) {
            // 手工退货：标记已确认数量，仅校验做法规格
            request.getDetailList().forEach(o -> o.setIsConfirmGoodsQty(YesNoEnum.YES.getCode()));
            GoodsParamsCheckUtil.checkPracticeSize(request.getDetailList());
        } else if (YesNoEnum.NO.getCode().equals(orderStatus.getIsManualRefund())) {
            // This runs for every non-manual-refund request before the mode-specific checks.
            nonConfirmGoodsQtyCheck(request);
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
        String value = BizBaseUtil.getOrgParamValue(OrgParamEnum.SPECIFIC_USE_CASES.getCode());
        // A blank config means 0, and a non-numeric value throws NumberFormatException.
        int type = Integer.parseInt(StringUtils.isNotBlank(value) ? value : "0");
        // The checks below apply only to this pay method with config value 1.
        if (PayMethodEnum.DCF.getCode().equals(orderStatus.getPayMethod())) {
            // 配置项为1时候，具体逻辑
            if (type == 1) {
                // 本次明细中是否有未叫单商品
                boolean isLd = request.getDetailList().stream().anyMatch(o -> Objects.equals(o.getLdStatus(), YesNoEnum.NO.getCode()));
                // 退菜、赠菜的商品只能属于同一批次
                long refundDistinct = request.getDetailList().stream().filter(o -> BigDecimal.ZERO.compareTo(o.getRefundCount()) < 0).map(GoodsDetail::getBatchNo).distinct().count();
                long giftDistinct = request.getDetailList().stream().filter(o -> BigDecimal.ZERO.compareTo(o.getGiftCount()) < 0).map(GoodsDetail::getBatchNo).distinct().count();
                if (refundDistinct > 1 || giftDistinct > 1) {
                    throw new BusinessException("0101010819");
                }
                List<GoodsDetail> detailList = request.getDetailList().stream().filter(o -> BigDecimal.ZERO.compareTo(o.getRefundCount()) < 0 || BigDecimal.ZERO.compareTo(o.getGiftCount()) < 0).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(detailList) && isLd) {
                    throw new BusinessException("0101010818");
                }
                GetOrderResponse orderInfo = getOrderService.getOrderInfo(request.getBillNo());
                // allMatch is true for an empty list, which is why the emptiness check below is
                // needed.
                boolean ld = orderInfo.getOrderDetail().stream().allMatch(o -> Objects.equals(o.getLdStatus(), YesNoEnum.YES.getCode()));
                //判断订单明细是否已全部叫单
                if (CollectionUtils.isNotEmpty(orderInfo.getOrderDetail()) && isLd && ld && orderInfo.getOrderSettle().getRemaining().compareTo(BigDecimal.ZERO) != 0) {
                    throw new BusinessException("0101010818");
                }
                boolean add = true;
                for (GoodsDetail goodsDetail : request.getDetailList()) {
                    OrderDetail orderDetail = executePromotionContext.getOrderDetailMap().get(goodsDetail.getDetailId());
                    if (orderDetail != null && goodsDetail.isDifferent(orderDetail)) {
                        add = false;
                        // 变更商品的批次与订单当前批次不一致时不允许
                        if (StringUtils.isNotBlank(goodsDetail.getBatchNo()) && !Objects.equals(goodsDetail.getBatchNo(), String.valueOf(orderMaster.getGoodsBatchNo())) && orderInfo.getOrderSettle().getRemaining().compareTo(BigDecimal.ZERO) != 0) {
                            throw new BusinessException("0101010818");
                        }
                    }
                }
                // 明细无变更的场景
                if (add && ld && orderInfo.getOrderSettle().getRemaining().compareTo(BigDecimal.ZERO) < 0 && YesNoEnum.NO.getCode().equals(request.getIsSettlement())) {
                    throw new BusinessException("0101010818");
                }
                if (CollectionUtils.isNotEmpty(detailList)) {
                    // The first refund or gift line sets the order batch. Refund and gift lines
                    // may each carry a different single batch, and a non-numeric batch number
                    // throws here.
                    orderMaster.setGoodsBatchNo(Integer.valueOf(detailList.get(0).getBatchNo()));
                }
            }
        }
    }

    private void addGiveGoodsPromotion(Promotion promotion, List<RuleGiveEntity> ruleGiveList,
                                       ExecutePromotionContext executePromotionContext) throws Exception {

        // A null promotion leaves the context unchanged.
        if (promotion == null) {
            return;
        }


        BigDecimal totalGoodsDiscount = BigDecimal.ZERO;
        if (promotion.getPaySubject() == null) {
            promotion.setPaySubject(getPaySubject(promotion));
        }
        for (Promotion.GivePromotion give : promotion.getGives()) {
            BigDecimal promotionPrice;
            if (PromotionTypeEnum.isGive(promotion.getPromotionType())) {
                // Gifts are free, so their whole sale amount becomes discount.
                promotionPrice = BigDecimal.ZERO;
            } else {
                // 非赠送类营销，取规则中的营销价
                RuleGiveEntity ruleGive = ruleGiveList.stream()
                        .filter(m -> m.getGiveTargetId().equals(give.getSkuId()))
                        .findFirst().orElse(null);
                if (ruleGive == null) {
                    throw new BusinessException("0101011317");
                }
                promotionPrice = ruleGive.getPromotionPrice();
            }
            GoodsDetail goods = executePromotionContext.getGoodsMap().get(give.getDataId());
            if (goods == null) {
                throw new BusinessException("0101011317");
            }
            Set<Long> promotionIdList = new HashSet<>();
            promotionIdList.add(promotion.getPromotionId());
            // Replaces any earlier promotion id set with just this promotion.
            goods.setPromotionIdList(promotionIdList);
            goods.setIsPromotion(YesNoEnum.YES.getCode());
            goods.setPromotionReason(PromotionTypeEnum.getName(promotion.getPromotionType()));
            //营销优惠价
            goods.setGoodsPayPrice(promotionPrice);
            //营销实收
            goods.setGoodsPayAmount(goods.getGoodsQty().multiply(promotionPrice));
            //营销优惠
            goods.setGoodsDiscountAmount(goods.getGoodsSaleAmount().subtract(goods.getGoodsPayAmount()));
            if (PromotionTypeEnum.isGive(promotion.getPromotionType())) {
                goods.setIsPromotionGive(YesNoEnum.YES.getCode());
            }
            totalGoodsDiscount = totalGoodsDiscount.add(goods.getGoodsDiscountAmount());
            //记录单品营销明细
            executePromotionContext.getGoodsPromotionList().add(PromotionConvert.INSTANCE.buildGoodsPromotion(goods, promotion, goods.getGoodsDiscountAmount(), BigDecimal.ZERO));
            // Combo goods spread the discount over their components as extra promotion records.
            if (GoodsTypeEnum.GOODS_TZ.getCode().equals(goods.getGoodsType())) {
                // 套组商品分摊优惠
                List<GoodsPromotion> combineGoodsPromotions = this.apportionCombineDiscount(promotion,
                        executePromotionContext.getCombineGoodsMap().get(goods.getDataId()),
                        goods.getGoodsDiscountAmount(), BigDecimal.ZERO);
                executePromotionContext.getGoodsPromotionList().addAll(combineGoodsPromotions);
            }
        }

        // The promotion amount is the sum of the goods discounts, and the promotion itself records
        // no actual receipt.
        promotion.setPromotionAmount(totalGoodsDiscount);
        promotion.setActualReceiptAmount(BigDecimal.ZERO);
    }

    private void systemCouponPrepare(ExecutePromotionRequest request, ExecutePromotionContext executePromotionContext, PromotionCalrEntity promotionCalrEntity) {
        // Duplicate promotion ids keep the last entry.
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
                    // Only coupons that were not already used are treated as newly applied.
                    if (!oldCouponList.contains(coupon.getCouponId())) {
                        normalCouponList.add(couponPromotion);
                    }
                }
                // The promotion's coupons are replaced by the calculated ones.
                promotion.setCoupons(couponPromotionList);
            }
        }
        // When the flag is not NO, the coupon list in the context is left as it was.
        if (YesNoEnum.NO.getCode().equals(request.getIsGiftCouponNoVerify())) {
            executePromotionContext.setCouponBoList(normalCouponList);
        }
        //已使用但本次计算结果中不再包含的券
        executePromotionContext.setReverseCouponIdList(oldCouponList.stream().filter(o -> !dbCalrCouponList.contains(o)).collect(Collectors.toList()));
    }
}
