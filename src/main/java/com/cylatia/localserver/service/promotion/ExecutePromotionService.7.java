package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.service.KdsScreenService;
import com.cylatia.localserver.order.enums.LdStatusEnum;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.promotion.vo.GoodsPromotion;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutePromotionService extends BaseExecutePromotionService {
    private static final Logger log = LoggerFactory.getLogger(ExecutePromotionService.class);

    /**
     * The bean is looked up once when this service is constructed.
     */
    private final KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);

    /**
     * Builds a successful pay record for one applied promotion. A null pay subject yields a record
     * that is not counted as received income, points or billing.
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
        // Amounts are rounded to two decimals half-up, for example 12.345 becomes 12.35.
        orderPay.setPayAmount(promotion.getPromotionAmount().setScale(2, RoundingMode.HALF_UP));

        // Receipt amounts apply only when the pay subject counts toward received income.
        // payDiscountAmount is payAmount minus actualReceiptAmount and can go negative. For
        // example, pay 40.00 with actual 45.00 gives discount -5.00 and overAmount 5.00. Pay 50.00
        // with actual 45.00 gives discount 5.00 and overAmount 0.
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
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
            // For group buying, the codes are the distinct certificate numbers and the count is
            // the distinct couponNo values. Other promotion types use the distinct couponIds for
            // both, so two coupons with ids 3 and 7 give "3,7" and a count of 2.
            if (PromotionTypeEnum.isGroupBuying(orderPay.getPromotionType())) {
                orderPay.setCouponCodes(StringUtils.join(newCoupons.stream().map(Promotion.CouponPromotion::getCertificateNo).collect(Collectors.toSet()), ","));
                orderPay.setGiftItemCount(newCoupons.stream().map(Promotion.CouponPromotion::getCouponNo).collect(Collectors.toSet()).size());
            } else {
                Set<?> couponIds = newCoupons.stream().map(Promotion.CouponPromotion::getCouponId).collect(Collectors.toSet());
                orderPay.setCouponCodes(StringUtils.join(couponIds, ","));
                orderPay.setGiftItemCount(couponIds.size());
            }
            orderPay.setDebitAmountGiftTotal(newCoupons.get(0).getCouponValue());
        }
        //权益
        if (PromotionTypeEnum.isBenefitPromotion(promotionType) && context.getBenefitSchemeId() != null) {
            orderPay.setPayExtend(context.getBenefitSchemeId().toString());
        }
        return orderPay;
    }

    private void createOrderDetail(ExecutePromotionRequest request, ExecutePromotionContext context) throws Exception {
        List<GoodsDetail> requestDetailList = request.getDetailList();
        if (CollectionUtils.isEmpty(requestDetailList)) {
            return;
        }
        // Request rows whose dataId is already a key in the detail map are skipped, so only new
        // rows are built.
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
                // The parent of a side dish is looked up in the goods map by relationDataId. If
                // the parent is missing, the whole creation is rejected with a business error.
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
        // With openTableMode 2, the details are kept only in the context and no database write
        // happens. A null mode is treated as a normal write.
        if (request.getOpenTableMode() == null || request.getOpenTableMode() != 2) {
            orderDetailService.batchCreateOrderDetail(orderDetailList);
        }
    }

    private void saveOrderDetailPractice(ExecutePromotionRequest request, ExecutePromotionContext context) throws Exception {
        OrderMaster orderMaster = context.getOrderMaster();
        List<GoodsDetail> goodsDetailList = request.getDetailList();
        List orderDetailPracticeList = new ArrayList<>();
        for (GoodsDetail goodsDetail : goodsDetailList) {
            if (CollectionUtils.isNotEmpty(goodsDetail.getPracticeJson())) {
                goodsDetail.getPracticeJson().forEach(o -> {
                    // The id is cleared so each practice is inserted as a new row.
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
                    // A null or -1 increase amount is stored as zero.
                    o.setIncreaseAmount(Objects.isNull(o.getIncreaseAmount()) || o.getIncreaseAmount().compareTo(new BigDecimal("-1")) == 0 ? BigDecimal.ZERO : (o.getIncreaseAmount()));
                    orderDetailPracticeList.add(o);
                });
            }
        }
        if (request.getOpenTableMode() == null || request.getOpenTableMode() != 2) {
            // The order's practice rows are always wiped before re-inserting. An empty request
            // list therefore clears all practices for the order.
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
        List<OrderDetailPromotion> resultList = new ArrayList<>();
        List<OrderDetailPromotion> allPromotionList = new ArrayList<>();
        //数据库中的菜品优惠商品信息
        Map<Long, Map<Long, List<OrderDetailPromotion>>> dbOrderDetailPromotionMap = getOrderDetailPromotion(context);
        //本次生效的商品优惠信息
        Map<String, List<GoodsPromotion>> thisGoodsPromotionMap = context.getGoodsPromotionList().stream().collect(Collectors.groupingBy(goodsPromotion -> goodsPromotion.getPromotion().getKey()));

        for (Promotion promotion : applyPromotions) {
            //本次生效优惠对应的商品
            List<GoodsPromotion> goodsPromotionList = thisGoodsPromotionMap.get(promotion.getKey());
            // A promotion with no goods promotion in this run is skipped entirely and produces no
            // rows.
            if (goodsPromotionList == null) {
                continue;
            }

            //查询改单前已经生效的商品优惠
            Map<Long, List<OrderDetailPromotion>> dbDetailPromotionMap = dbOrderDetailPromotionMap.getOrDefault(promotion.getPromotionId(), new HashMap<>());
            for (GoodsPromotion goodsPromotion : goodsPromotionList) {
                List<OrderDetailPromotion> detailPromotions = dbDetailPromotionMap.get(goodsPromotion.getDetailId());
                if (CollectionUtils.isEmpty(detailPromotions)) {
                    //改单前没有该商品优惠
                    GoodsDetail goodsDetail;
                    // Packing and service fees have no goods row. A placeholder GoodsDetail is
                    // built with the reserved detail id and the fee name instead.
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
                // The id is cleared so the reused row is stored as a new record, carrying over its
                // other columns.
                thisOrderDetailPromotion.setId(null);
                thisOrderDetailPromotion.setPayId(goodsPromotion.getPayId());
                thisOrderDetailPromotion.setDiscountAmount(BigDecimalUtils.defaultScaleTwoForHalfUp(goodsPromotion.getDiscountAmount()));
                thisOrderDetailPromotion.setActualReceiptAmount(BigDecimalUtils.defaultScaleTwoForHalfUp(goodsPromotion.getActualReceiptAmount()));
                thisOrderDetailPromotion.setPromotionRemark(goodsPromotion.getPromotionRemark());
                thisOrderDetailPromotion.setPromotionValue(goodsPromotion.getPromotion().getPromotionValue());
                thisOrderDetailPromotion.setAuthLoginName(StringUtils.isNotBlank(goodsPromotion.getAuthLoginName()) ? goodsPromotion.getAuthLoginName() : RequestContext.getUser().getLoginName());
                resultList.add(thisOrderDetailPromotion);
            }
        }
        // The context receives both the newly created and the reused rows, in the order of
        // applyPromotions.
        context.setPromotionList(resultList);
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
        // When dataIds repeat, the later request row wins.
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
                    // Only a change from gift to non-gift is recorded. The gift count is kept so
                    // the KDS can cancel the gift tag.
                    if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsGift()) && !thisOrderDetail.getIsGift().equals(goodsDetail.getIsGift())) {
                        cancelGiftList.put(goodsDetail.getDetailId(), goodsDetail.getGiftCount());
                    }
                    PromotionConvert.INSTANCE.modifyOrderDetail(thisOrderDetail, goodsDetail);
                    // A line reduced to zero quantity has its amounts zeroed so it adds nothing to
                    // totals.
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
            // A KDS notification failure is only logged. The detail update has already been
            // written and is not rolled back by this.
            try {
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
            // For a combo, its child goods and each child's tag goods are removed along with the
            // combo itself. Other goods have only their own tag goods removed.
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
            // Removal relies on GoodsDetail equality, so the instance must match an entry of the
            // list.
            noRemoveGoodsList.remove(goodsDetail);
        }
    }

}
