package com.cylatia.localserver.service.promotion;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.order.convert.OrderConvert;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Promotion execution service. Resets goods details before a promotion run,
 * recalculates their prices and packing charges, and expands combination sets
 * into their member goods.
 */
public class ExecutePromotionService extends BaseExecutePromotionService {

    private final OperateGoodsService operateGoodsService = PosContext.getBean(OperateGoodsService.class);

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

    private void resetGoodsDetail(List<GoodsDetail> detailList, ExecutePromotionContext executeContext) throws Exception {
        List<GoodsDetail> combineHeadList = new ArrayList<>();
        for (GoodsDetail detail : detailList) {
            if (GoodsTypeEnum.GOODS_TZ.getCode().equals(detail.getGoodsType()) && YesNoEnum.NO.getCode().equals(detail.getIsRefundGoods())) {
                OrderDetail orderDetail = executeContext.getOrderDetailMap().get(detail.getDataId());
                if (orderDetail != null) {
                    // TZ rows already in the order get their original price back. New
                    // non-temporary ones take the current catalog price. Temporary ones keep their
                    // price. Any non-zero modifyPrice is then reapplied.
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

            // GZ and GM rows never take a change price. It is cleared below, so it applies only
            // once.
            if (detail.getChangePrice() != null && !GoodsTypeEnum.GOODS_GZ.getCode().equals(detail.getGoodsType()) && !GoodsTypeEnum.GOODS_GM.getCode().equals(detail.getGoodsType())) {
                this.resetChangePrice(detail, executeContext);
            }

            if (YesNoEnum.YES.getCode().equals(detail.getIsPacking()) && !detail.isCombineDetail() && !GoodsTypeEnum.GOODS_PC.getCode().equals(detail.getGoodsType())) {
                // Weighed goods and quantities below 1 are charged once. Otherwise the charge is
                // multiplied, for example 1.50 x 3 = 4.50 at 2 decimals. Combine member and PC
                // rows get zero.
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
            if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())) {
                detail.setGoodsPayPrice(BigDecimal.ZERO);
                detail.setGoodsPayAmount(BigDecimal.ZERO);
                detail.setPackingTotalAmount(BigDecimal.ZERO);
                detail.setGoodsDiscountAmount(BigDecimal.ZERO);
            } else if (YesNoEnum.YES.getCode().equals(detail.getIsGift())) {
                // A gift's full sale amount plus increase price becomes its discount, so it pays
                // nothing.
                detail.setGoodsDiscountAmount(detail.getGoodsSaleAmount().add(detail.getIncreasePrice()));
                detail.setGoodsPayPrice(BigDecimal.ZERO);
                detail.setGoodsPayAmount(BigDecimal.ZERO);
            } else {
                detail.setGoodsPayAmount(detail.getGoodsSaleAmount().add(detail.getIncreasePrice()));
                // goodsQty must be non-zero here, or divide throws ArithmeticException.
                detail.setGoodsPayPrice(detail.getGoodsPayAmount().divide(detail.getGoodsQty(), 2, RoundingMode.HALF_UP));
                if (executeContext.getOrderMaster().getOrderPass().equals(OrderPassEnum.IN.getCode())) {
                    detail.setRefundGoodsReason("");
                }

                detail.setGoodsDiscountAmount(BigDecimal.ZERO);
            }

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
            // Heads are collected for the second pass, after all rows are reset.
            if (detail.isCombineHead()) {
                combineHeadList.add(detail);
            }

            if (detail.getIsRefundGoods().equals(YesNoEnum.YES.getCode())) {
                detail.setMakeStatus(YesNoEnum.NO.getCode());
            }

            if (YesNoEnum.NO.getCode().equals(detail.getIsGift())) {
                detail.setGiveGoodsReason("");
                detail.setGiveBy("");
                detail.setGiveTime(0L);
            }
        }

        // Heads are handled after every row has been reset, so member prices are already
        // recalculated. GZ heads skip member replacement.
        for (GoodsDetail goodsDetail : combineHeadList) {
            if (GoodsTypeEnum.GOODS_GZ.getCode().equals(goodsDetail.getGoodsType())) {
                combineAmountService.calcHotPotBrothAmount(goodsDetail, executeContext);
            } else {
                List<GoodsDetail> combineDetailList = replaceCombineDetail(goodsDetail, executeContext, detailList);
                if (goodsDetail.isTempCombine() && Objects.equals(YesNoEnum.YES.getCode(), goodsDetail.getEnableCombinationPriceAutoCalculation())) {
                    combineAmountService.tempCombinationPriceAutoCalculation(goodsDetail, executeContext.getCombineGoodsMap().get(goodsDetail.getDataId()));
                } else {
                    combineAmountService.apportionCombinationDiscount(goodsDetail, combineDetailList, executeContext);
                }
            }
        }
    }

    private void resetChangePrice(GoodsDetail detail, ExecutePromotionContext executeContext) {
        BigDecimal originalPrice;
        if (GoodsTypeEnum.GOODS_TM.getCode().equals(detail.getGoodsType())) {
            if (executeContext.getOrderDetailMap().containsKey(detail.getDataId())) {
                originalPrice = executeContext.getOrderDetailMap().get(detail.getDataId()).getOriginalPrice();
            } else {
                originalPrice = detail.getSalesPrice();
            }
        } else {
            // Backs the current modification out of the sales price. For example, sales 12 with
            // modify 2 gives a base of 10. A change price of 15 then gives modify 5.
            originalPrice = detail.getSalesPrice().subtract(detail.getModifyPrice());
        }

        detail.setSalesPrice(detail.getChangePrice());
        detail.setModifyPrice(detail.getSalesPrice().subtract(originalPrice));
        // compareTo treats 0.00 as zero. Resetting to BigDecimal.ZERO also normalises the scale
        // before the modify-price audit fields are cleared.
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

    private List<GoodsDetail> replaceCombineDetail(GoodsDetail combineHead, ExecutePromotionContext executeContext, List<GoodsDetail> detailList) {
        List<GoodsDetail> combineDetailList = executeContext.getCombineGoodsMap().get(combineHead.getDataId());
        if (CollectionUtils.isEmpty(combineDetailList)) {
            return Collections.emptyList();
        } else {
            // Refunded rows are inserted after the head and all its current members, counting each
            // member's tag rows too. For example, a head at 4 with two members, one carrying 2
            // tags, gives 5 + 3 + 1 = 9. This assumes members and tags sit right after the head in
            // detailList. If the head is absent, indexOf gives -1 and counting starts at 0.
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
                    if (YesNoEnum.NO.getCode().equals(combineDetail.getIsReplaceGoods())) {
                        // Unreplaced members follow the head's gift flag.
                        combineDetail.setIsGift(combineHead.getIsGift());
                    } else {
                        // Finds the order row this member replaced: same combination, different
                        // sku, not refunded. If that row was itself a replacement and the head is
                        // not temporary, replace sku ids must match. Otherwise its sku must equal
                        // the member's replace sku.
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

                            // Only rows whose ld status is not NO are refunded, together with
                            // their tag rows. Others just take the batch and replacement data.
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
                // Only the first refunded row's relation goods detail is looked up and queued for
                // refund.
                if (executeContext.getGoodsMap().containsKey(refundList.get(0).getRelationGoodsDetailId())) {
                    executeContext.getRefundList().add(executeContext.getGoodsMap().get(refundList.get(0).getRelationGoodsDetailId()));
                }

                executeContext.getRefundList().addAll(refundList);
            }

            // refundList keeps the rows already pushed to the context refund list.
            // Earlier-refunded order rows absent from the goods map are appended only for
            // insertion into detailList.
            for (OrderDetail detail : orderCombineDetailList) {
                if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods()) && !executeContext.getGoodsMap().containsKey(detail.getDetailId())) {
                    refundList.add(OrderConvert.INSTANCE.toGoodsDetail(detail));
                    List<OrderDetail> tagList = executeContext.getDetailTagMap().get(detail.getDetailId());
                    if (CollectionUtils.isNotEmpty(tagList)) {
                        refundList.addAll(OrderConvert.INSTANCE.toGoodsDetailList(tagList));
                    }
                }
            }

            if (!refundList.isEmpty()) {
                // Inserting here is allowed because the main loop over detailList has finished.
                // Later heads' indexOf sees these added rows.
                detailList.addAll(index, refundList);
                // This mutates the list held in the combine goods map, so apportionment and later
                // lookups by dataId include the refunded rows.
                combineDetailList.addAll(refundList);
            }

            return combineDetailList;
        }
    }
}
