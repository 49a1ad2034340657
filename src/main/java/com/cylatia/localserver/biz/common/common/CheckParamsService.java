/*
 * Validates goods and promotion lists before they are used, throwing a BusinessException with a
 * fixed code at the first rule that is broken. A null or empty list passes both checks.
 * checkPromotion first checks each promotion for the give or coupon data its type requires. It
 * then counts promotion ids through list2Map and rejects any id that appears more than once. The
 * class keeps no state between calls.
 */
package com.cylatia.localserver.biz.common.common;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description: 参数校验相关
 */
public class CheckParamsService {
    private static final Logger log = LoggerFactory.getLogger(CheckParamsService.class);


    /**
     * 校验商品参数：goodsType 必传；
     * 无 detailId 的 GOODS_TM 商品必须带 RelationDataId
     */
    public void checkGoods(List<GoodsDetail> goodsDetails) {
        // Null and empty lists return without error, so callers need not guard against them.
        if (CollectionUtils.isEmpty(goodsDetails)) {
            return;
        }
        for (GoodsDetail goodsDetail : goodsDetails) {
            if (goodsDetail.getGoodsType() == null) {
                throw new BusinessException("0101010121");
            }
            // A detailId of null or 0 counts as absent; only then must a GOODS_TM item carry a
            // non-null, non-zero relationDataId. For example, detailId 0, GOODS_TM and
            // relationDataId 0 throws, while detailId 7 passes whatever the relation id.
            if ((goodsDetail.getDetailId() == null || goodsDetail.getDetailId() == 0L)
                    && GoodsTypeEnum.GOODS_TM.getCode().equals(goodsDetail.getGoodsType())
                    && (goodsDetail.getRelationDataId() == null || goodsDetail.getRelationDataId() == 0L)) {
                throw new BusinessException("0101010122");
            }


        }
    }

    /**
     * 校验优惠参数：赠送/兑换必须带赠品，卡券必须带券ID，同一优惠不可重复
     */
    public void checkPromotion(List<Promotion> promotions) {
        if (CollectionUtils.isEmpty(promotions)) {
            return;
        }
        for (Promotion promotion : promotions) {
            Integer promotionType = promotion.getPromotionType();
            // A promotion without a type skips the per-type checks but still goes through the
            // duplicate check below.
            if (promotionType == null) {
                continue;
            }
            if (promotionType.equals(PromotionTypeEnum.GIVE.getType())
                    || promotionType.equals(PromotionTypeEnum.EXCHANGE.getType())) {
                // Give and exchange promotions use the same code for an empty gives list and for a
                // gift lacking skuId or giveCount.
                if (CollectionUtils.isEmpty(promotion.getGives())) {
                    throw new BusinessException("0101011317");
                }
                for (Promotion.GivePromotion givePromotion : promotion.getGives()) {
                    if (givePromotion.getSkuId() == null || givePromotion.getGiveCount() == null) {
                        throw new BusinessException("0101011317");
                    }
                }
            } else if (PromotionTypeEnum.isCoupon(promotionType)) {
                if (CollectionUtils.isEmpty(promotion.getCoupons())) {
                    throw new BusinessException("0101011320");
                }
                for (Promotion.CouponPromotion couponPromotion : promotion.getCoupons()) {
                    if (couponPromotion.getCouponId() == null) {
                        throw new BusinessException("0101011320");
                    }
                }
            }
        }
        // 同一优惠ID出现多次则报错
        Map<Long, Long> counts = list2Map(promotions);
        // For example, two kept entries with promotionId 5 give a count of 2, so the request is
        // rejected.
        boolean result = counts.values().stream().anyMatch(x -> x > 1);
        if (result) {
            throw new BusinessException("0101011318");
        }
    }

    /**
     * Maps promotionId to its number of occurrences, leaving out discount ids and coupon or
     * group-buying types, so those may repeat freely. Collectors.groupingBy throws
     * NullPointerException if a kept promotion has a null promotionId.
     */
    private Map<Long, Long> list2Map(List<Promotion> promotions) {
        return promotions.stream()
                // 折扣不参与优惠检验
                .filter(x -> !PromotionEnum.isDiscount(x.getPromotionId()))
                // 卡券、团购不参与优惠检验
                .filter(x -> !PromotionTypeEnum.isCoupon(x.getPromotionType()) && !PromotionTypeEnum.isGroupBuying(x.getPromotionType()))
                .collect(Collectors.groupingBy(Promotion::getPromotionId, Collectors.counting()));
    }
}
