/*
 * Refunds and gifts order lines while a promotion runs, editing the request's detail list and the
 * shared ExecutePromotionContext in place. refundGoods and giftGoods pick the lines that carry a
 * positive refund or gift count and reject lines tied to certain group-buying payments. They then
 * call refund or gift for each line: a count covering the whole quantity changes the line itself
 * and returns null, while a smaller count returns a new row that the caller inserts and subtracts
 * from the original. Combo heads pass the operation on to their children in proportion, and tag
 * lines follow their main line. goodsMap, combineGoodsMap (children by head dataId), tagGoodsMap
 * (tags by main line dataId) and refundList must stay in step with the detail list, because insert
 * positions come from indexOf and from counting a head's children and tags.
 */
package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.VoucherTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.po.GoodsTagsRelation;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds no per-call state besides the DAO. All changes go to the caller's request lists and
 * context, and the current user is read from RequestContext, so a user must be set before any
 * refund or gift call.
 */
public class OperateGoodsService {

    /**
     * Used only by checkGroupBuying, to look up which detail lines a payment's promotion covers on
     * this order.
     */
    OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();

    /**
     * Refunds every line whose refund count is set and puts the refunded rows into
     * context.getRefundList(). It loops over refundDetailList, not details, because details gains
     * and loses rows during the loop, so each position is looked up again with indexOf.
     */
    public void refundGoods(ExecutePromotionRequest promotionRequest, ExecutePromotionContext context) throws Exception {
        List<GoodsDetail> details = promotionRequest.getDetailList();
        List<GoodsDetail> refundDetailList = new ArrayList<>();
        GoodsDetail tsGoods = null;
        for (GoodsDetail goods : details) {
            // A TS-type line with a positive refund count stops the whole request. Otherwise the
            // last TS line seen is kept, so it can be refunded automatically at the end.
            if (GoodsTypeEnum.GOODS_TS.getCode().equals(goods.getGoodsType())) {
                if (goods.getRefundCount() != null && goods.getRefundCount().compareTo(BigDecimal.ZERO) > 0) {
                    throw new BusinessException("0101011013", MessagesProperties.getMessage("0101011013", new String[]{goods.getGoodsName()}));
                }
                tsGoods = goods;
            }
            // A line qualifies only with a non-null refund count above zero, a quantity above zero
            // and not already refunded; lines with a null refund count are skipped.
            if (goods.getRefundCount() != null && goods.getRefundCount().compareTo(BigDecimal.ZERO) > 0 && goods.getGoodsQty().compareTo(BigDecimal.ZERO) > 0 && YesNoEnum.NO.getCode().equals(goods.getIsRefundGoods())) {
                refundDetailList.add(goods);
            }
        }
        // With nothing to refund, the group-buying check is skipped and nothing is changed.
        if (CollectionUtils.isEmpty(refundDetailList)) {
            return;
        }
        // 团购商品前台不能直接退单
        this.checkGroupBuying(refundDetailList, context, "退菜");
        Set<GoodsDetail> combineHeadSet = new HashSet<>();
        for (GoodsDetail detail : refundDetailList) {
            // Points just after the line being refunded. A split refund row is later inserted
            // here, after being moved past the line's tag lines.
            int index = details.indexOf(detail) + 1;
            BigDecimal refundCount = detail.getRefundCount();
            // refund returns null when the count covers the whole quantity. For a line of quantity
            // 3, a count of 1 returns a new row of 1, while a count of 3 or 5 marks the line
            // itself as refunded.
            GoodsDetail refundGoods = OperateGoodsService.this.refund(detail, refundCount, detail.getRefundAssistCount(), detail.getRefundGoodsReason(), context.getOrderMaster().getOrderType());
            if (refundGoods != null) {
                context.getGoodsMap().put(refundGoods.getDataId(), refundGoods);
                context.getRefundList().add(refundGoods);
                if (refundGoods.isCombineDetail()) {
                    // A split row from a combo child joins its head's child group, so the
                    // all-refunded check below and the later splitting see it.
                    context.getCombineGoodsMap().get(refundGoods.getRelationDataId()).add(refundGoods);
                }
            } else {
                // A fully refunded line is its own refund row.
                context.getRefundList().add(detail);
            }
            // The head is handled here, before its quantity is reduced at the end of this loop,
            // because filterRefundDetail divides by the head's quantity.
            if (detail.isCombineHead()) {
                // 退套餐
                refundCombine(detail, refundGoods, details, context);
            } else {
                // 退商品
                int tagCount = refundTag(detail, context.getTagGoodsMap().get(detail.getDataId()), detail.getRefundGoodsReason(), context);
                index += tagCount;
                if (refundGoods != null) {
                    details.add(index, refundGoods);
                }
            }
            // Refunding a combo child either refunds the whole head, once every child in its group
            // is refunded, or queues the head for splitRefundCombine.
            if (detail.isCombineDetail()) {
                // 拆分退款
                GoodsDetail combineHead = context.getGoodsMap().get(detail.getRelationDataId());
                // 是否所有套餐商品均已退款
                boolean refundAll = context.getCombineGoodsMap().get(detail.getRelationDataId()).stream().allMatch(combineDetail -> YesNoEnum.YES.getCode().equals(combineDetail.getIsRefundGoods()));
                if (refundAll) {
                    // Passing the head's own quantity always takes the full-refund branch of
                    // refund, so the head is marked in place and the null result is not needed.
                    this.refund(combineHead, combineHead.getGoodsQty(), BigDecimal.ZERO, detail.getRefundGoodsReason(), context.getOrderMaster().getOrderType());
                } else {
                    // 套餐是否全部退款
                    if (combineHead.getGoodsQty().compareTo(BigDecimal.ONE) > 0) {
                        combineHead.setRefundGoodsReason(detail.getRefundGoodsReason());
                        // The reason is carried on the head for the split step. A set drops
                        // duplicate adds when several children of one head are refunded in the
                        // same request.
                        combineHeadSet.add(combineHead);
                    }
                }
            }

            // The original line keeps the rest: its quantity drops by the refund count and its
            // assist quantity by the split row's. This runs last because the combo and tag steps
            // above read the original quantities.
            if (refundGoods != null) {
                detail.setGoodsQty(detail.getGoodsQty().subtract(refundCount));
                detail.setAssistQty(detail.getAssistQty().subtract(refundGoods.getAssistQty()));
            }
        }
        // 套餐拆分退款
        this.splitRefundCombine(combineHeadSet, details, context);

        // 如果其余商品均已退完，且存在TS类型商品，则一并退掉
        if (tsGoods != null && details.stream().allMatch(goodsDetail -> YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()) || GoodsTypeEnum.GOODS_TS.getCode().equals(goodsDetail.getGoodsType()))) {
            this.refund(tsGoods, BigDecimal.ONE, BigDecimal.ZERO, "", context.getOrderMaster().getOrderType());
            context.getRefundList().add(tsGoods);
        }
        // Walks a copy of refundList, so the loop bound stays fixed while the live list grows. For
        // each refunded combo child whose head's id is not among the refunded detail ids, the head
        // from goodsMap is inserted at the child's position.
        List<GoodsDetail> refundList = Lists.newArrayList(context.getRefundList());
        for (int i = 0; i < refundList.size(); i++) {
            GoodsDetail refundGoods = refundList.get(i);
            if (refundGoods.isCombineDetail()) {
                Long mainDetailId = refundGoods.getRelationDataId();
                List<Long> refundDetailIds = context.getRefundList().stream().map(GoodsDetail::getDetailId).collect(Collectors.toList());
                if (!refundDetailIds.contains(mainDetailId)) {
                    GoodsDetail mainDetail = context.getGoodsMap().get(mainDetailId);
                    context.getRefundList().add(i, mainDetail);
                }
            }
        }
    }

    /**
     * Gifts every line whose gift count is set and returns all rows touched: new gift rows, fully
     * gifted lines, their combo children and tag lines. TM-type lines, already gifted lines and
     * refunded lines are never chosen.
     */
    public List<GoodsDetail> giftGoods(ExecutePromotionRequest promotionRequest, ExecutePromotionContext context) throws Exception {
        List<GoodsDetail> details = promotionRequest.getDetailList();
        List<GoodsDetail> giftDetailList = details.stream()
                .filter(goods -> goods.getGiftCount() != null && goods.getGiftCount().compareTo(BigDecimal.ZERO) > 0 && goods.getGoodsQty().compareTo(BigDecimal.ZERO) > 0
                        && YesNoEnum.NO.getCode().equals(goods.getIsGift())
                        && YesNoEnum.NO.getCode().equals(goods.getIsRefundGoods())
                        && !GoodsTypeEnum.GOODS_TM.getCode().equals(goods.getGoodsType()))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(giftDetailList)) {
            return Collections.emptyList();
        }

        // 判断商品是否可以送赠
        List<GoodsTagsRelation> giftRangeList = BizBaseUtil.getGiftRange(RequestContext.getUser().getAccountId());
        if (CollectionUtils.isNotEmpty(giftRangeList)) {
            List<Long> goodsIds = giftRangeList.stream().map(GoodsTagsRelation::getGoodsId).collect(Collectors.toList());
            List<GoodsDetail> noGiftGoods = giftDetailList.stream().filter(goods -> !goodsIds.contains(goods.getGoodsId())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(noGiftGoods)) {
                String message = MessagesProperties.getMessage("0101010808", new Object[]{noGiftGoods.stream().map(GoodsDetail::getGoodsName).collect(Collectors.joining("、"))});
                throw new BusinessException("0101010808", message);
            }
        }

        // 团购商品前台不能直接转赠
        this.checkGroupBuying(giftDetailList, context, "赠送");
        List<GoodsDetail> resultList = new ArrayList<>();
        for (GoodsDetail detail : giftDetailList) {
            BigDecimal giftCount = detail.getGiftCount();
            // Works like refund: null means the line itself became a gift, and a row means only
            // giftCount was split off.
            GoodsDetail goods = this.gift(detail, giftCount, detail.getGiftAssistCount(), detail.getGiveGoodsReason());
            if (goods != null) {
                context.getGoodsMap().put(goods.getDataId(), goods);
                resultList.add(goods);
            } else {
                resultList.add(detail);
            }
            // The head's quantity is still the original here, because the subtraction happens
            // below, and giftCombine uses it to work out each child's share.
            if (detail.isCombineHead()) {
                List<GoodsDetail> combineList = giftCombine(detail, goods, giftCount, details, context);
                if (CollectionUtils.isNotEmpty(combineList)) {
                    resultList.addAll(combineList);
                }
            } else {
                if (goods != null) {
                    // The split gift row is inserted at the original line's index, so it ends up
                    // right before the line it came from.
                    details.add(details.indexOf(detail), goods);
                }
                // Tag lines change only when the line itself became a gift; otherwise an empty
                // list comes back.
                List<GoodsDetail> tagList = giftTag(detail, context.getTagGoodsMap().get(detail.getDataId()), detail.getGiveGoodsReason());
                if (CollectionUtils.isNotEmpty(tagList)) {
                    resultList.addAll(tagList);
                }
            }
            // The remaining paid part keeps its reduced quantities and loses the gift reason.
            if (goods != null) {
                detail.setGoodsQty(detail.getGoodsQty().subtract(giftCount));
                detail.setAssistQty(detail.getAssistQty().subtract(goods.getAssistQty()));
                detail.setGiveGoodsReason(null);
            }
        }
        return resultList;
    }


    /**
     * Called after refund was run on the head. If the head is fully refunded, every child still
     * active is refunded whole along with its tags. Otherwise refundCombineGoods is the new split
     * head row, and for each combineDetailKey group the matching share of children is moved under
     * it.
     */
    private void refundCombine(GoodsDetail combineGoods, GoodsDetail refundCombineGoods, List<GoodsDetail> details, ExecutePromotionContext context) {
        List<GoodsDetail> combineDetails = context.getCombineGoodsMap().get(combineGoods.getDataId());
        if (CollectionUtils.isEmpty(combineDetails)) {
            return;
        }
        // Children already refunded are skipped; the rest are refunded with the head's reason and
        // added to refundList.
        if (YesNoEnum.YES.getCode().equals(combineGoods.getIsRefundGoods())) {
            for (GoodsDetail detail : combineDetails) {
                if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())) {
                    continue;
                }
                this.refund(detail, detail.getGoodsQty(), detail.getAssistQty(), combineGoods.getRefundGoodsReason(), context.getOrderMaster().getOrderType());
                this.refundTag(detail, context.getTagGoodsMap().get(detail.getDataId()), combineGoods.getRefundGoodsReason(), context);
                context.getRefundList().add(detail);
            }
        } else {
            List<GoodsDetail> combineRefundGoodsList = new ArrayList<>();
            Map<String, List<GoodsDetail>> combineDetailMap = new HashMap<>();
            // Fills combineDetailMap with the children already refunded per key and returns, per
            // key, the group's quantity per one unit of the head.
            Map<String, BigDecimal> combineDetailRatioMap = this.filterRefundDetail(combineGoods, combineDetails, combineDetailMap);
            Map<String, List<GoodsDetail>> combineDetailNoRefundMap = combineDetails.stream().filter(goodsDetail -> {
                return YesNoEnum.NO.getCode().equals(goodsDetail.getIsRefundGoods());
            }).collect(Collectors.groupingBy(GoodsDetail::getCombineDetailKey));
            // 拆分退款
            combineDetailRatioMap.forEach((key, ratio) -> {
                // A head of quantity 2 whose group A children total 4 gives a ratio of 2.00, so
                // refunding 1 head moves 1 × 2.00 = 2.00 units of A.
                BigDecimal refundQty = refundCombineGoods.getGoodsQty().multiply(ratio).setScale(2, RoundingMode.HALF_UP);
                List<GoodsDetail> refundGroupList = combineDetailMap.get(key);
                // Children already refunded are used first and moved under the new head. The
                // return inside the lambda only ends this key and goes on to the next one.
                if (CollectionUtils.isNotEmpty(refundGroupList)) {
                    BigDecimal totalQty = refundGroupList.stream().map(GoodsDetail::getGoodsQty).reduce(BigDecimal.ZERO, BigDecimal::add);
                    if (totalQty.compareTo(refundQty) >= 0) {
                        combineRefundGoodsList.addAll(OperateGoodsService.this.splitRefundGoods(refundGroupList, refundQty, refundCombineGoods, context, details));
                        return;
                    } else {
                        combineRefundGoodsList.addAll(OperateGoodsService.this.splitRefundGoods(refundGroupList, totalQty, refundCombineGoods, context, details));
                        refundQty = refundQty.subtract(totalQty);
                    }
                }
                if (refundQty.compareTo(BigDecimal.ZERO) <= 0) {
                    return;
                }
                // Any part still left over comes from the group's active children, taken in list
                // order.
                List<GoodsDetail> groupNoRefundList = combineDetailNoRefundMap.get(key);
                if (CollectionUtils.isEmpty(groupNoRefundList)) {
                    return;
                }
                for (GoodsDetail groupNoRefundDetail : groupNoRefundList) {
                    // A child bigger than the remainder is split: the new refund row gets exactly
                    // the remainder and links to the new head, and the child keeps the rest.
                    if (groupNoRefundDetail.getGoodsQty().compareTo(refundQty) > 0) {
                        GoodsDetail refundGoods = this.refund(groupNoRefundDetail, refundQty, BigDecimal.ZERO, refundCombineGoods.getRefundGoodsReason(), context.getOrderMaster().getOrderType());
                        refundGoods.setRelationDataId(refundCombineGoods.getDataId());
                        refundGoods.setRelationGoodsDetailId(refundCombineGoods.getDataId());
                        combineRefundGoodsList.add(refundGoods);
                        context.getRefundList().add(refundGoods);
                        groupNoRefundDetail.setGoodsQty(groupNoRefundDetail.getGoodsQty().subtract(refundQty));
                        break;
                    } else {
                        // A child no bigger than the remainder is refunded whole. Its quantity is
                        // unchanged by a full refund, so the subtraction below uses all of it. It
                        // is removed, with its tags, from details and from the old head's group,
                        // and reinserted under the new head below.
                        this.refund(groupNoRefundDetail, groupNoRefundDetail.getGoodsQty(), BigDecimal.ZERO, refundCombineGoods.getRefundGoodsReason(), context.getOrderMaster().getOrderType());
                        groupNoRefundDetail.setRelationDataId(refundCombineGoods.getDataId());
                        groupNoRefundDetail.setRelationGoodsDetailId(refundCombineGoods.getDataId());
                        combineRefundGoodsList.add(groupNoRefundDetail);
                        context.getRefundList().add(groupNoRefundDetail);
                        List<GoodsDetail> tagList = context.getTagGoodsMap().get(groupNoRefundDetail.getDataId());
                        if (CollectionUtils.isNotEmpty(tagList)) {
                            this.refundTag(groupNoRefundDetail, tagList, refundCombineGoods.getRefundGoodsReason(), context);
                            combineRefundGoodsList.addAll(tagList);
                            details.removeAll(tagList);
                        }
                        details.remove(groupNoRefundDetail);
                        context.getCombineGoodsMap().get(combineGoods.getDataId()).remove(groupNoRefundDetail);
                        refundQty = refundQty.subtract(groupNoRefundDetail.getGoodsQty());
                        if (refundQty.compareTo(BigDecimal.ZERO) <= 0) {
                            break;
                        }
                    }
                }
            });

            // The moved children become the new head's group. The index is taken after the old
            // head's remaining children and tags, so the new head is placed right after that block
            // with its children following it.
            context.getCombineGoodsMap().put(refundCombineGoods.getDataId(), combineRefundGoodsList);
            int index = this.calcNextGoodsIndex(combineGoods, details, context);
            details.add(index, refundCombineGoods);
            details.addAll(index + 1, combineRefundGoodsList);
        }
    }

    /**
     * 检查团购商品是否能操作菜品
     *
     * @param details
     * @param context
     * @param operate
     * @throws Exception
     */
    private void checkGroupBuying(List<GoodsDetail> details, ExecutePromotionContext context, String operate) throws Exception {
        // Throws if any given line is covered by a qualifying group-buying payment on this order.
        // It returns quietly when there are no promotion payments or no matching promotion
        // records.
        Map<Long, List<OrderPay>> promotionPayMap = context.getPromotionPayMap();
        if (MapUtils.isEmpty(promotionPayMap)) {
            return;
        }
        ArrayList<OrderPay> payList = Lists.newArrayList(Iterables.concat(promotionPayMap.values()));
        if (CollectionUtils.isEmpty(payList)) {
            return;
        }
        // Keeps payments whose pay subject is group buying. Among those with promotion type
        // GROUP_BUYING, payments with an empty payExtend or with voucherType SF_DJQ are left out;
        // group-buying payments of other promotion types stay in.
        List<Long> payIdList = payList.stream().filter(pay -> {
            if (!PaySubjectEnum.isGroupBuying(pay.getPaySubjectCode())) {
                return false;
            }
            if (PromotionTypeEnum.GROUP_BUYING.getType().equals(pay.getPromotionType())) {
                if (StringUtils.isEmpty(pay.getPayExtend())) {
                    return false;
                }
                // payExtend is parsed as a JSON object, and a missing voucherType comes back as
                // null, which keeps the payment.
                Integer voucherType = JSON.parseObject(pay.getPayExtend()).getInteger("voucherType");
                if (voucherType != null && VoucherTypeEnum.SF_DJQ.getType().equals(voucherType)) {
                    return false;
                }
            }
            return true;
        }).map(OrderPay::getPayId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(payIdList)) {
            return;
        }

        List<OrderDetailPromotion> promotionList = orderDetailPromotionDao.getPromotionDetailIdList(context.getOrderMaster().getOrderNo(), payIdList);
        if (CollectionUtils.isEmpty(promotionList)) {
            return;
        }
        // Keyed by the promotion's detailId, keeping the first record on duplicates, and matched
        // against each line's dataId.
        Map<Long, OrderDetailPromotion> promotionMap = promotionList.stream().collect(Collectors.toMap(OrderDetailPromotion::getDetailId, promotion -> promotion, (k1, k2) -> k1));
        for (GoodsDetail detail : details) {
            OrderDetailPromotion promotion = promotionMap.get(detail.getDataId());
            if (promotion != null) {
                // The first covered line stops the operation; the message gets the goods name, the
                // promotion name and the operation text passed in.
                throw new BusinessException("0101011012", MessagesProperties.getMessage("0101011012", new String[]{promotion.getGoodsName(), promotion.getPromotionName(), operate}));
            }
        }

    }

    /**
     * 退商品关联的标签商品
     *
     * @param orderDetail
     * @param details
     * @param reason
     * @return
     */
    public Integer refundTag(GoodsDetail orderDetail, List<GoodsDetail> details, String reason, ExecutePromotionContext context) {
        // Returns the number of tag lines in every non-empty case, because refundGoods uses it as
        // an index offset. Tags are marked only once the main line itself is refunded, and tags
        // already refunded are skipped but still counted.
        if (CollectionUtils.isEmpty(details)) {
            return 0;
        }
        // 如果主商品未退，直接返回标签商品个数
        if (YesNoEnum.NO.getCode().equals(orderDetail.getIsRefundGoods())) {
            return details.size();
        }
        for (GoodsDetail detail : details) {
            if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())) {
                continue;
            }
            detail.setIsRefundGoods(YesNoEnum.YES.getCode());
            detail.setRefundBy(RequestContext.getUser().getUserName());
            detail.setRefundTime(TimeUtil.currentDateTime());
            detail.setRefundGoodsReason(reason);
            // Tags get the same OUT pass code that refund sets on a fully refunded main line.
            detail.setOrderPass(OrderPassEnum.OUT.getCode());
            context.getRefundList().add(detail);
        }
        return details.size();
    }

    /**
     * 退单个商品
     *
     * @param detail
     * @return
     */
    public GoodsDetail refund(GoodsDetail detail, BigDecimal refundCount, BigDecimal refundAssistCount, String reason, Integer orderType) {
        // A count at or above the quantity refunds the line in place and returns null. Apart from
        // buffet orders, the sales price is reset to the original price before the sale amount is
        // recomputed, and the combination discount is cleared.
        if (refundCount.compareTo(detail.getGoodsQty()) >= 0) {
            detail.setIsRefundGoods(YesNoEnum.YES.getCode());
            detail.setRefundBy(RequestContext.getUser().getUserName());
            detail.setRefundTime(TimeUtil.currentDateTime());
            detail.setRefundGoodsReason(reason);
            detail.setOrderPass(OrderPassEnum.OUT.getCode());
            detail.setRelationDetailId(detail.getDetailId());
            if (!OrderTypeEnum.BUFFET.getCode().equals(orderType)) {
                detail.setSalesPrice(detail.getOriginalPrice());
            }
            detail.setGoodsSaleAmount(detail.calculateTotalSaleAmount());
            detail.setCombinationDiscountAmount(BigDecimal.ZERO);
            return null;
        } else {
            // A smaller count creates a separate refund row whose detailId equals its own dataId
            // and which links back to the original through the original's dataId. The caller must
            // subtract the count from the original; only buffet orders copy the price and
            // recompute the amount here.
            GoodsDetail refundGoods = GoodsDetailConvert.INSTANCE.toRefundGoods(detail);
            refundGoods.setDetailId(refundGoods.getDataId());
            refundGoods.setRelationDetailId(detail.getDataId());
            refundGoods.setGoodsQty(refundCount);
            refundGoods.setAssistQty(refundAssistCount);
            refundGoods.setRefundGoodsReason(reason);
            if (OrderTypeEnum.BUFFET.getCode().equals(orderType)) {
                refundGoods.setSalesPrice(detail.getSalesPrice());
                refundGoods.setGoodsSaleAmount(refundGoods.calculateTotalSaleAmount());
            }
            return refundGoods;
        }
    }

    /**
     * Same split rule as refund: a full count marks the line as a gift in place, and a smaller one
     * returns a new gift row. Both point transferDetailId at the original's detailId.
     */
    public GoodsDetail gift(GoodsDetail detail, BigDecimal giftCount, BigDecimal giftAssistCount, String reason) {
        if (giftCount.compareTo(detail.getGoodsQty()) >= 0) {
            detail.setIsGift(YesNoEnum.YES.getCode());
            detail.setGiveBy(RequestContext.getUser().getUserName());
            detail.setGiveTime(TimeUtil.currentDateTime());
            detail.setGiveGoodsReason(reason);
            detail.setTransferDetailId(detail.getDetailId());
            return null;
        } else {
            GoodsDetail giftGoods = GoodsDetailConvert.INSTANCE.toGiftGoods(detail);
            giftGoods.setDetailId(giftGoods.getDataId());
            giftGoods.setGoodsQty(giftCount);
            giftGoods.setAssistQty(giftAssistCount);
            giftGoods.setGiveGoodsReason(reason);
            giftGoods.setTransferDetailId(detail.getDetailId());
            return giftGoods;
        }
    }

    /**
     * Gifts each active child of a combo head in proportion to the head's gift count. It returns
     * the children, split rows and tags it touched; rows split off are put under giftCombineHead
     * when the head itself was only partly gifted.
     */
    private List<GoodsDetail> giftCombine(GoodsDetail combinHead, GoodsDetail giftCombineHead, BigDecimal giftCount, List<GoodsDetail> details, ExecutePromotionContext context) {
        List<GoodsDetail> combinGoods = context.getCombineGoodsMap().get(combinHead.getDataId());
        if (CollectionUtils.isEmpty(combinGoods)) {
            return Collections.emptyList();
        }
        List<GoodsDetail> combineDetails = new ArrayList<>();
        List<GoodsDetail> giftCombineDetails = new ArrayList<>();
        // 计算赠送比例
        BigDecimal ratio = giftCount.divide(combinHead.getGoodsQty(), 10, RoundingMode.HALF_UP);
        for (GoodsDetail detail : combinGoods) {
            // 退货的商品不能送赠
            if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())) {
                continue;
            }
            // 计算商品赠送数量(按照比例计算，保留两位小数)
            BigDecimal qty = detail.getGoodsQty().multiply(ratio).setScale(2, RoundingMode.HALF_UP);
            // Ratios above 1 (gift count above the head's quantity) are capped at the child's own
            // quantity, so the child is gifted whole.
            if (qty.compareTo(detail.getGoodsQty()) > 0) {
                qty = detail.getGoodsQty();
            }

            GoodsDetail giftGoods = this.gift(detail, qty, BigDecimal.ZERO, combinHead.getGiveGoodsReason());
            // A split-off row is collected for the new head, and the child keeps the rest. A fully
            // gifted child is returned itself and stays under the original head.
            if (giftGoods != null) {
                combineDetails.add(giftGoods);
                detail.setGoodsQty(detail.getGoodsQty().subtract(qty));
                giftCombineDetails.add(giftGoods);
            } else {
                combineDetails.add(detail);
            }
            List<GoodsDetail> tagList = this.giftTag(detail, context.getTagGoodsMap().get(detail.getDataId()), combinHead.getGiveGoodsReason());
            if (CollectionUtils.isNotEmpty(tagList)) {
                combineDetails.addAll(tagList);
            }
        }
        // 转赠套餐赠送成功，将转赠套餐加入到details中
        if (giftCombineHead != null) {
            for (GoodsDetail detail : giftCombineDetails) {
                detail.setRelationDataId(giftCombineHead.getDataId());
                detail.setRelationGoodsDetailId(giftCombineHead.getDataId());
                context.getGoodsMap().put(detail.getDataId(), detail);
            }
            int index = details.indexOf(combinHead);
            details.add(index, giftCombineHead);
            details.addAll(index + 1, giftCombineDetails);
            context.getCombineGoodsMap().put(giftCombineHead.getDataId(), giftCombineDetails);
        }
        return combineDetails;
    }

    /**
     * Marks every tag line as a gift, but only when the main line itself is a gift, and returns
     * the same list; otherwise it returns an empty list and changes nothing.
     */
    private List<GoodsDetail> giftTag(GoodsDetail orderDetail, List<GoodsDetail> details, String reason) {
        if (CollectionUtils.isEmpty(details)) {
            return Collections.emptyList();
        }
        if (YesNoEnum.NO.getCode().equals(orderDetail.getIsGift())) {
            return Collections.emptyList();
        }
        for (GoodsDetail detail : details) {
            detail.setIsGift(YesNoEnum.YES.getCode());
            detail.setGiveBy(RequestContext.getUser().getUserName());
            detail.setGiveTime(TimeUtil.currentDateTime());
            detail.setGiveGoodsReason(reason);
        }
        return details;
    }

    /**
     * For each queued head, refunds as many whole units of the combo as its already-refunded
     * children cover. Those units become a new refund head row carrying the matching children, and
     * the original head keeps the rest.
     */
    private void splitRefundCombine(Set<GoodsDetail> combineHeadSet, List<GoodsDetail> details, ExecutePromotionContext context) {
        if (CollectionUtils.isEmpty(combineHeadSet)) {
            return;
        }
        for (GoodsDetail combineHead : combineHeadSet) {
            // Heads refunded outright in refundGoods need no split.
            if (YesNoEnum.YES.getCode().equals(combineHead.getIsRefundGoods())) {
                continue;
            }
            // 前台拆分退款
            List<GoodsDetail> combineDetails = context.getCombineGoodsMap().get(combineHead.getDataId());
            if (CollectionUtils.isEmpty(combineDetails)) {
                continue;
            }
            Map<String, List<GoodsDetail>> combineDetailMap = new HashMap<>();
            Map<String, BigDecimal> combineDetailRatioMap = this.filterRefundDetail(combineHead, combineDetails, combineDetailMap);
            // The number of whole head units covered; zero when any group has too little refunded.
            BigDecimal refundQty = this.calcSplitQty(combineDetailRatioMap, combineDetailMap);
            if (refundQty.compareTo(BigDecimal.ZERO) <= 0) {
                // The reason was only set to carry over into a split, so it is cleared when
                // nothing is split.
                combineHead.setRefundGoodsReason(null);
                continue;
            }
            // The new head row is converted from the original before the original's reason is
            // cleared and its quantity reduced by refundQty.
            GoodsDetail combineRefundGoods = GoodsDetailConvert.INSTANCE.toRefundGoods(combineHead);
            combineRefundGoods.setDetailId(combineRefundGoods.getDataId());
            combineRefundGoods.setRelationDetailId(combineHead.getDataId());
            combineRefundGoods.setGoodsQty(refundQty);

            combineHead.setRefundGoodsReason(null);
            combineHead.setGoodsQty(combineHead.getGoodsQty().subtract(refundQty));
            List<GoodsDetail> combineRefundDetails = new ArrayList<>();
            combineDetailMap.forEach((attrCode, attrDetails) -> {
                if (!combineDetailRatioMap.containsKey(attrCode)) {
                    return;
                }
                // Each group gives ratio × units of its refunded children; a ratio of 2.00 with
                // refundQty 1 moves 2.00 units.
                combineRefundDetails.addAll(OperateGoodsService.this.splitRefundGoods(attrDetails, combineDetailRatioMap.get(attrCode).multiply(refundQty).setScale(2, RoundingMode.HALF_UP),
                        combineRefundGoods, context, details));
            });

            context.getGoodsMap().put(combineRefundGoods.getDataId(), combineRefundGoods);
            // combineRefundDetails also holds tag lines from splitRefundGoods; only combo children
            // go into the new head's group.
            context.getCombineGoodsMap().put(combineRefundGoods.getDataId(), combineRefundDetails.stream().filter(GoodsDetail::isCombineDetail).collect(Collectors.toList()));
            // The moved children were already removed from details and from the old group, so the
            // index counts only what is left under the original head.
            int index = this.calcNextGoodsIndex(combineHead, details, context);
            details.add(index, combineRefundGoods);
            details.addAll(index + 1, combineRefundDetails);
        }
    }

    /**
     * 筛选退菜
     *
     * @param combineHead
     * @param combineDetails
     */
    public Map<String, BigDecimal> filterRefundDetail(GoodsDetail combineHead,
                                                      List<GoodsDetail> combineDetails,
                                                      Map<String, List<GoodsDetail>> combineDetailMap) {
        // Groups every child, refunded or not, by combineDetailKey. The ratio is the group's total
        // quantity divided by the head's quantity, rounded HALF_UP to 2 places, so a group total
        // of 1 under a head of 3 gives 0.33. Only refunded children go into combineDetailMap, so
        // keys without any are absent there.
        Map<String, BigDecimal> combineDetailRatioMap = new HashMap<>();
        Map<String, List<GoodsDetail>> calcGroupDetailMap = combineDetails.stream().collect(Collectors.groupingBy(GoodsDetail::getCombineDetailKey));

        calcGroupDetailMap.forEach((key, details) -> {
            BigDecimal goodsQty = BigDecimal.ZERO;
            for (GoodsDetail detail : details) {
                if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())) {
                    combineDetailMap.computeIfAbsent(key, (k) -> new ArrayList<>()).add(detail);
                }
                goodsQty = goodsQty.add(detail.getGoodsQty());
            }
            combineDetailRatioMap.put(key, goodsQty.divide(combineHead.getGoodsQty(), 2, RoundingMode.HALF_UP));
        });
        return combineDetailRatioMap;
    }

    /**
     * 计算拆分数量
     *
     * @param combineDetailRatioMap
     * @param combineDetailMap
     * @return
     */
    private BigDecimal calcSplitQty(Map<String, BigDecimal> combineDetailRatioMap,
                                    Map<String, List<GoodsDetail>> combineDetailMap) {
        // Takes, over all groups, the smallest whole number of head units that the refunded
        // quantity covers. With ratios A = 2.00 and B = 1.00 and refunded quantities A 4 and B 1,
        // A gives 2 and B gives 1, so 1 is returned.
        BigDecimal minQty = null;
        for (Map.Entry<String, BigDecimal> entry : combineDetailRatioMap.entrySet()) {
            List<GoodsDetail> details = combineDetailMap.get(entry.getKey());
            if (CollectionUtils.isEmpty(details)) {
                return BigDecimal.ZERO;
            }
            BigDecimal ratio = entry.getValue();
            BigDecimal refundQty = details.stream().map(GoodsDetail::getGoodsQty).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Any group with no refunded children, or with less than one unit's share, makes the
            // result zero.
            if (refundQty.compareTo(ratio) < 0) {
                return BigDecimal.ZERO;
            }
            // 当前分组可拆分退款的数量
            BigDecimal splitCount = refundQty.divide(ratio, 0, RoundingMode.DOWN);
            if (minQty == null || splitCount.compareTo(minQty) < 0) {
                minQty = splitCount;
            }
        }
        return minQty;
    }

    /**
     * 拆分退款
     *
     * @param details
     * @param refundQty
     * @param combineGoods
     * @param context
     * @return
     */
    private List<GoodsDetail> splitRefundGoods(List<GoodsDetail> details, BigDecimal refundQty, GoodsDetail combineGoods, ExecutePromotionContext context, List<GoodsDetail> goodsDetails) {
        // Takes lines in order until refundQty is covered. Lines that fit whole are moved under
        // combineGoods along with their tags; the first line that is bigger than what is left is
        // split, and the method returns at once.
        List<GoodsDetail> refundDetails = new ArrayList<>();
        for (GoodsDetail detail : details) {
            if (detail.getGoodsQty().compareTo(refundQty) > 0) {
                GoodsDetail refundDetail = GoodsDetailConvert.INSTANCE.toRefundGoods(detail);
                refundDetail.setDetailId(refundDetail.getDataId());
                refundDetail.setRelationDataId(combineGoods.getDataId());
                refundDetail.setRelationGoodsDetailId(combineGoods.getDataId());
                refundDetail.setRelationDetailId(detail.getRelationDetailId());
                refundDetail.setGoodsQty(refundQty);
                refundDetail.setRefundBy(detail.getRefundBy());
                refundDetail.setRefundTime(detail.getRefundTime());
                refundDetail.setRefundGoodsReason(detail.getRefundGoodsReason());

                refundDetails.add(refundDetail);

                detail.setGoodsQty(detail.getGoodsQty().subtract(refundQty));
                // The split row joins refundList only when the line it came from is already there.
                if (context.getRefundList().contains(detail)) {
                    context.getRefundList().add(refundDetail);
                }
                return refundDetails;
            } else {
                // Removal from the old group must use the old relationDataId, before the next
                // lines overwrite it.
                context.getCombineGoodsMap().get(detail.getRelationDataId()).remove(detail);
                detail.setRelationDataId(combineGoods.getDataId());
                detail.setRelationGoodsDetailId(combineGoods.getDataId());
                // 从原位置移除，由调用方放到新套餐后面
                goodsDetails.remove(detail);
                refundDetails.add(detail);
                List<GoodsDetail> tagList = context.getTagGoodsMap().get(detail.getDataId());
                if (CollectionUtils.isNotEmpty(tagList)) {
                    goodsDetails.removeAll(tagList);
                    refundDetails.addAll(tagList);
                }
                // Whole lines keep their quantity, so it is taken off the remainder, and the loop
                // stops once nothing is left.
                refundQty = refundQty.subtract(detail.getGoodsQty());
                if (refundQty.compareTo(BigDecimal.ZERO) <= 0) {
                    break;
                }
            }
        }
        return refundDetails;
    }

    /**
     * 计算下一个商品的位置
     *
     * @param goods
     * @param details
     * @return
     */
    private int calcNextGoodsIndex(GoodsDetail goods, List<GoodsDetail> details, ExecutePromotionContext context) {
        // Returns the slot just after a line's block, or -1 if the line is not in details. A head
        // at index 2 with 3 children, one of which has 1 tag, gives 2 + 3 + 1 + 1 = 7. This relies
        // on children and tags sitting right after their head in details.
        int index = details.indexOf(goods);
        if (index < 0) {
            return index;
        }
        if (goods.isCombineHead()) {
            List<GoodsDetail> children = context.getCombineGoodsMap().get(goods.getDataId());
            if (CollectionUtils.isNotEmpty(children)) {
                index += children.size();
                for (GoodsDetail detail : children) {
                    List<GoodsDetail> tagList = context.getTagGoodsMap().get(detail.getDataId());
                    if (CollectionUtils.isNotEmpty(tagList)) {
                        index += tagList.size();
                    }
                }
            }
            index += 1;
        } else {
            List<GoodsDetail> tagList = context.getTagGoodsMap().get(goods.getDataId());
            if (CollectionUtils.isNotEmpty(tagList)) {
                index += tagList.size();
            }
            index += 1;
        }
        return index;
    }
}
