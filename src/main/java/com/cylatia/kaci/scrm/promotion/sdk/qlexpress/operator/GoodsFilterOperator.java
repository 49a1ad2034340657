/*
 * Implements an expression operator that narrows an order's goods to those a promotion applies to,
 * and records the results on the CalrData passed to it. executeInner reads a scope type, a
 * goods-id array, the CalrData and an optional Integer flag from its argument array. It skips
 * filtering for qualifying group-buy pre-checks, then parses the ids into engine goods through
 * EngineUtil unless the rule is a VIP price. Recommendation promotions only test the last-bought
 * SKU. All other promotions run filterGoods, which checks each item through isJoinCalr and
 * isInCondition, then applies the required-goods and discount-goods checks, changing the GoodsBo
 * items and the CalrData in place.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CardLevelJoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CategoryLevelEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.GoodsApplyTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.TrdVoucherTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsEngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsEngineListBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexShareBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.utils.EngineUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * All results are written into the CalrData given as the third argument, and that same object is
 * returned on every path.
 */
public class GoodsFilterOperator extends BaseOperator {
    @Override
    public Object executeInner(Object[] list) {
        // Arguments are positional: the scope type, the goods-id array, the CalrData, and an
        // optional Integer at index 3; an argument of the wrong type throws ClassCastException.
        Integer goodsApplyType = (Integer) list[0];
        String[] goodsIds = (String[]) list[1];
        CalrData data = (CalrData) list[2];
        Long currentPromotionId = data.getCurrent().getPromotionId();
        // The current promotion and voucher gift ids are copied into the result before any early
        // return, so pre-checked or empty outcomes still carry them.
        data.get计算结果().setPromotionId(currentPromotionId);
        data.get计算结果().setVoucherGiftId(data.getCurrent().getVoucherGiftId());
        // The flag defaults to 0 when the fourth argument is absent; it is also the key under
        // which the pool is stored for com-type promotions.
        Integer unDiscountGoodsJoin = 0;
        if (list.length >= 4) {
            unDiscountGoodsJoin = (Integer) list[3];
        }
        // For a qualifying group-buy certificate coupon the filter is skipped: the data is marked
        // non-empty through set为空(false), with zero amount and zero quantity.
        if (isPreCheck(data)) {
            data.set为空(false);
            data.set总金额(BigDecimal.ZERO);
            data.set总数量(BigDecimal.ZERO);
            return data;
        }
        // Only card-level joins store the flag here; otherwise filterGoods reads whatever
        // unDiscountGoodsJoin the CalrData already holds.
        if (CardLevelJoinTypeEnum.LEVEL.getCode().equals(data.getCardLevelJoinType())) {
            data.setUnDiscountGoodsJoin(unDiscountGoodsJoin);
        }
        // Include-goods and include-category scopes switch isInCondition to strict category
        // matching.
        boolean isInCondition = false;
        if (GoodsApplyTypeEnum.INCLUDE_GOODS.getCode().equals(goodsApplyType) || GoodsApplyTypeEnum.INCLUDE_CATEGORY.getCode().equals(goodsApplyType)) {
            isInCondition = true;
        }
        GoodsEngineListBo engineGoods = null;
        // engineGoods stays null for VIP-price rules; the helpers below treat a null engine list
        // as no restriction, except filterRecommendGoods, which treats it as empty.
        if (!isVipPrice(data.getPromotionType(), data.getCalrRule())) {
            engineGoods = EngineUtil.batchParseEngineGoods(data.getPromotionType(), data.getScene(), goodsIds, goodsApplyType);
        }
        if (PromotionTypeEnum.isGoodsRecommend(data.getPromotionType())) {
            filterRecommendGoods(engineGoods, data);
            return data;
        } else {
            List<GoodsBo> pool = filterGoods(data, engineGoods, isInCondition);
            setCalrSum(pool, data);
            if (PromotionTypeEnum.isCom(data.getPromotionType())) {
                // Each flag value keeps its own pool; a later call with the same flag replaces the
                // earlier list.
                if (CollUtil.isEmpty(data.getConditionJoinGoodsMap())) {
                    data.setConditionJoinGoodsMap(new HashMap<>());
                }
                data.getConditionJoinGoodsMap().put(unDiscountGoodsJoin, pool);
            }
            data.setGoodsScope(goodsApplyType);
            return data;
        }
    }

    /**
     * The data is marked empty unless the last-bought SKU is among the engine's included goods; a
     * null engine list, missing last-buy info or a null SKU also count as empty.
     */
    public static void filterRecommendGoods(GoodsEngineListBo goods, CalrData data) {
        if (Objects.isNull(goods)) {
            data.set为空(true);
            return;
        }
        Map<Long, GoodsEngineBo> goodMap = goods.getIncludeGoodMap();
        GoodsBo lastBuyGoodsInfo = data.getPromotionCalrBo().getLastBuyGoodsInfo();
        if (Objects.isNull(lastBuyGoodsInfo) || Objects.isNull(lastBuyGoodsInfo.getSkuId())) {
            data.set为空(true);
            return;
        }
        data.set为空(!goodMap.containsKey(lastBuyGoodsInfo.getSkuId()));
    }

    /**
     * True only for benefit special offers priced by the VIP-price rule; unboxing throws if
     * promotionType is null.
     */
    private boolean isVipPrice(Integer promotionType, Integer calrRule) {
        return PromotionTypeEnum.BENEFIT_SPECIAL_OFFER.getType() == promotionType.intValue() && CalrRuleEnum.VIP_PRICE.getCode().equals(calrRule);
    }

    /**
     * Builds the pool in two stages. First, each condition goods item is tested on its own. Then
     * the whole candidate list must contain a required SKU and at least one discount item;
     * otherwise an empty list is returned. These later checks run over prebGoods, not over the
     * filtered pool.
     */
    private List<GoodsBo> filterGoods(CalrData input, GoodsEngineListBo goods, boolean isInCondition) {
        PromotionCalrBo bo = input.getPromotionCalrBo();
        List<GoodsBo> prebGoods = getConditionGoods(input, bo.getOrder().getGoods());
        List<GoodsBo> filterGoods = new ArrayList<>();
        Integer unDiscountGoodsJoin = input.getUnDiscountGoodsJoin();
        boolean isVipPrice = isVipPrice(input.getPromotionType(), input.getCalrRule());
        boolean isGroupBuyGoods = isGroupBuyGoods(input);
        Long calrGoodsId = getGroupBuyCalrGoods(input, isGroupBuyGoods);
        for (GoodsBo goodsBo : prebGoods) {
            // The remaining count is reset to the full buy count on every pass, so each evaluation
            // starts fresh.
            goodsBo.setLessCalrCount(goodsBo.getBuyCount());
            // Items accepted by isOtherCal bypass isJoinCalr and keep their existing promotion
            // amount.
            if (isOtherCal(goodsBo, input)) {
                filterGoods.add(goodsBo);
            } else if (isJoinCalr(goodsBo, input, isGroupBuyGoods, calrGoodsId, unDiscountGoodsJoin, isVipPrice, goods, Boolean.valueOf(isInCondition))) {
                // An item with no execution history starts at a zero promotion amount; an item
                // already handled by earlier promotions joins only if the mutex/share rules allow
                // stacking with that history.
                if (CollUtil.isEmpty(goodsBo.getExecuteHistorys())) {
                    goodsBo.setPromotionAmount(BigDecimal.ZERO);
                    filterGoods.add(goodsBo);
                } else if (isShareAnd(goodsBo.getExecuteHistorys(), input)) {
                    filterGoods.add(goodsBo);
                }
            }
        }
        if (!isExistRequireGoods(prebGoods, goods)) {
            return new ArrayList<>();
        }
        List<GoodsBo> discountGoods = new ArrayList<>();
        // The discount flag is recorded before the discount check, so it is set even when the
        // method then returns an empty list.
        input.setDiscount(isDiscount(goods));
        if (!isExistDiscountGoods(prebGoods, goods, discountGoods)) {
            return new ArrayList<>();
        }
        input.setDiscountGoods(discountGoods);
        // The full order is scanned, not the filtered pool; when several items have the
        // distribution-price type, the last one wins.
        for (GoodsBo orderGoodsBo : bo.getOrder().getGoods()) {
            if (Objects.equals(Integer.valueOf(orderGoodsBo.getGoodsType()), CalrGoodsTypeEnum.DISTRIBUTION_PRICE.getCode())) {
                input.setDistributionGoods(orderGoodsBo);
            }
        }
        return filterGoods;
    }

    /**
     * Decides in priority order. Group-buy goods match only the coupon's SKU. VIP-price rules need
     * a positive VIP price, which becomes the promotion price. Otherwise, a non-group-buy item
     * failing isUnDiscountGoodJoin is rejected, unless the promotion is an exec promotion of a
     * special undiscount type. The scope test in isInCondition is applied last.
     */
    private boolean isJoinCalr(GoodsBo goodsBo, CalrData input, Boolean isGroupBuyGoods, Long calrGoodsId, Integer unDiscountGoodsJoin, Boolean isVipPrice, GoodsEngineListBo goods, Boolean isInCondition) {
        if (isGroupBuyGoods.booleanValue()) {
            if (!goodsBo.getSkuId().equals(calrGoodsId)) {
                return false;
            }
            return true;
        } else if (isVipPrice) {
            // A missing, zero or negative VIP price excludes the item; for example, 0.00 gives
            // compareTo 0, which satisfies >= 0 and fails.
            if (Objects.isNull(goodsBo.getVipPrice()) || BigDecimal.ZERO.compareTo(goodsBo.getVipPrice()) >= 0) {
                return false;
            }
            goodsBo.setPromotionPrice(goodsBo.getVipPrice());
            return true;
        } else if (!PromotionTypeEnum.isGroupBuy(input.getPromotionType()) && !isExecPromotion(input.getPromotionType(), input.getRuleType()) && !isUnDiscountGoodJoin(goodsBo, unDiscountGoodsJoin)) {
            return false;
        } else {
            if (!PromotionTypeEnum.isGroupBuy(input.getPromotionType()) && isExecPromotion(input.getPromotionType(), input.getRuleType()) && !PromotionTypeEnum.isSpecialUndiscountTypes(input.getPromotionType()) && !isUnDiscountGoodJoin(goodsBo, unDiscountGoodsJoin)) {
                return false;
            }
            if (!isInCondition(goodsBo, goods, isInCondition.booleanValue())) {
                return false;
            }
            return true;
        }
    }

    /**
     * Exchange-coupon group buys always qualify; other group buys qualify unless the calc rule is
     * the DJ voucher type.
     */
    private boolean isGroupBuyGoods(CalrData input) {
        if (PromotionTypeEnum.GROUP_BUY_EXCHANGE_COUPON.getType() == input.getPromotionType().intValue()) {
            return true;
        }
        return PromotionTypeEnum.isGroupBuy(input.getPromotionType()) && !TrdVoucherTypeEnum.DJ.getCode().equals(input.getCalrRule());
    }

    /**
     * A non-empty value in any of the four discount collections makes this a discount promotion.
     */
    private static boolean isDiscount(GoodsEngineListBo goods) {
        if (Objects.isNull(goods)) {
            return false;
        }
        return CollUtil.isNotEmpty(goods.getDiscountGoodsMap()) || CollUtil.isNotEmpty(goods.getDiscountExcludedGoods()) || CollUtil.isNotEmpty(goods.getDiscountExcludedCates()) || CollUtil.isNotEmpty(goods.getDiscountIncludedCates());
    }

    /**
     * Returns the first coupon's SKU, or 0 when the goods are not group-buy goods, there are no
     * coupons, or the SKU is null; 0 then matches only an item whose SKU is 0.
     */
    private Long getGroupBuyCalrGoods(CalrData input, boolean isGroupBuyGoods) {
        Long calrGoodsId = 0L;
        if (!isGroupBuyGoods) {
            return calrGoodsId;
        }
        if (CollUtil.isEmpty(input.getCoupons())) {
            return calrGoodsId;
        }
        CouponBo couponBo = input.getCoupons().get(0);
        return couponBo.getSkuId() == null ? 0 : couponBo.getSkuId();
    }

    /**
     * The current promotion's rule type is set before the share check, so this call also changes
     * data.getCurrent().
     */
    private boolean isShareAnd(List<GoodsPromotionBo> executeHistorys, CalrData input) {
        MutexShareBo shareBo = input.getMutexShareBo();
        input.getCurrent().setRuleType(input.getRuleType());
        return shareBo.isShareAddWithHistory(input.getCurrent(), executeHistorys);
    }

    private boolean isExistRequireGoods(GoodsBo goods, GoodsEngineListBo engineGoodsList) {
        if (Objects.isNull(engineGoodsList)) {
            return true;
        }
        Map<Long, GoodsEngineBo> requiredGoods = engineGoodsList.getRequiredGoodMap();
        if (CollUtil.isEmpty(requiredGoods)) {
            return true;
        }
        if (requiredGoods.containsKey(goods.getSkuId())) {
            return true;
        }
        return false;
    }

    /**
     * Passes when there is nothing to check (a null list, a null engine list or no required
     * goods), or when any order item's SKU is required; one match is enough.
     */
    private boolean isExistRequireGoods(List<GoodsBo> goods, GoodsEngineListBo engineGoodsList) {
        if (Objects.isNull(goods)) {
            return true;
        }
        if (Objects.isNull(engineGoodsList)) {
            return true;
        }
        Map<Long, GoodsEngineBo> requiredGoods = engineGoodsList.getRequiredGoodMap();
        if (CollUtil.isEmpty(requiredGoods)) {
            return true;
        }
        for (GoodsBo goodsBo : goods) {
            if (requiredGoods.containsKey(goodsBo.getSkuId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills discountList with eligible items and reports whether it is non-empty. A null goods
     * list or engine list returns true without adding anything. With no discount restrictions,
     * every item is taken. Otherwise each item is checked in turn: an excluded SKU drops it, a
     * listed SKU keeps it, and then the category lists decide. A kept item with no total gets buy
     * count times sale price, e.g. 3 × 9.90 = 29.70, and a zero promotion amount when it has no
     * history.
     */
    private boolean isExistDiscountGoods(List<GoodsBo> goods, GoodsEngineListBo engineGoodsList, List<GoodsBo> discountList) {
        if (Objects.isNull(goods)) {
            return true;
        }
        if (Objects.isNull(engineGoodsList)) {
            return true;
        }
        Map<Long, GoodsEngineBo> goodsMap = engineGoodsList.getDiscountGoodsMap();
        Set<Long> excludedSkuIdSet = engineGoodsList.getDiscountExcludedGoods();
        List<GoodsEngineBo> includeCateList = engineGoodsList.getDiscountIncludedCates();
        List<GoodsEngineBo> excludedCateList = engineGoodsList.getDiscountExcludedCates();
        if (CollUtil.isEmpty(goodsMap) && CollUtil.isEmpty(excludedSkuIdSet) && CollUtil.isEmpty(includeCateList) && CollUtil.isEmpty(excludedCateList)) {
            discountList.addAll(goods);
            return true;
        }
        for (GoodsBo goodsBo : goods) {
            if (CollUtil.isNotEmpty(excludedSkuIdSet) && excludedSkuIdSet.contains(goodsBo.getSkuId())) {
                continue;
            } else if (CollUtil.isNotEmpty(goodsMap) && goodsMap.containsKey(goodsBo.getSkuId())) {
                if (Objects.isNull(goodsBo.getTotalAmount())) {
                    goodsBo.setTotalAmount(NumberUtil.mul(goodsBo.getBuyCount(), goodsBo.getSalePrice()));
                }
                if (CollUtil.isEmpty(goodsBo.getExecuteHistorys())) {
                    goodsBo.setPromotionAmount(BigDecimal.ZERO);
                }
                discountList.add(goodsBo);
            } else if (CollUtil.isEmpty(includeCateList) && CollUtil.isEmpty(excludedCateList)) {
                if (CollUtil.isNotEmpty(excludedSkuIdSet)) {
                    if (Objects.isNull(goodsBo.getTotalAmount())) {
                        goodsBo.setTotalAmount(NumberUtil.mul(goodsBo.getBuyCount(), goodsBo.getSalePrice()));
                    }
                    if (CollUtil.isEmpty(goodsBo.getExecuteHistorys())) {
                        goodsBo.setPromotionAmount(BigDecimal.ZERO);
                    }
                    discountList.add(goodsBo);
                }
            } else if (CollUtil.isNotEmpty(includeCateList)) {
                if (!isInCates(excludedCateList, goodsBo) && isInCates(includeCateList, goodsBo)) {
                    if (Objects.isNull(goodsBo.getTotalAmount())) {
                        goodsBo.setTotalAmount(NumberUtil.mul(goodsBo.getBuyCount(), goodsBo.getSalePrice()));
                    }
                    if (CollUtil.isEmpty(goodsBo.getExecuteHistorys())) {
                        goodsBo.setPromotionAmount(BigDecimal.ZERO);
                    }
                    discountList.add(goodsBo);
                }
            } else if (CollUtil.isNotEmpty(excludedCateList)) {
                if (isInCates(includeCateList, goodsBo)) {
                    if (Objects.isNull(goodsBo.getTotalAmount())) {
                        goodsBo.setTotalAmount(NumberUtil.mul(goodsBo.getBuyCount(), goodsBo.getSalePrice()));
                    }
                    if (CollUtil.isEmpty(goodsBo.getExecuteHistorys())) {
                        goodsBo.setPromotionAmount(BigDecimal.ZERO);
                    }
                    discountList.add(goodsBo);
                } else if (!isInCates(excludedCateList, goodsBo)) {
                    if (Objects.isNull(goodsBo.getTotalAmount())) {
                        goodsBo.setTotalAmount(NumberUtil.mul(goodsBo.getBuyCount(), goodsBo.getSalePrice()));
                    }
                    if (CollUtil.isEmpty(goodsBo.getExecuteHistorys())) {
                        goodsBo.setPromotionAmount(BigDecimal.ZERO);
                    }
                    discountList.add(goodsBo);
                }
            }
        }
        return CollUtil.isNotEmpty(discountList);
    }

    /**
     * Tests one item's scope against the engine's include and exclude data, in a fixed order: an
     * excluded SKU beats an included SKU, and an included SKU beats the categories. A null engine
     * list accepts every item, while isHasGoods false rejects every item.
     */
    private boolean isInCondition(GoodsBo goodsBo, GoodsEngineListBo goods, boolean isInCondition) {
        if (Objects.isNull(goods)) {
            return true;
        }
        if (!goods.isHasGoods()) {
            return false;
        }
        Map<Long, GoodsEngineBo> goodsMap = goods.getIncludeGoodMap();
        Set<Long> excludedSkuIdSet = goods.getExcludedGoods();
        List<GoodsEngineBo> includeCateList = goods.getIncludedCates();
        List<GoodsEngineBo> excludedCateList = goods.getExcludedCates();
        if (CollUtil.isEmpty(goodsMap) && CollUtil.isEmpty(excludedSkuIdSet) && CollUtil.isEmpty(includeCateList) && CollUtil.isEmpty(excludedCateList)) {
            return true;
        } else if (CollUtil.isNotEmpty(excludedSkuIdSet) && excludedSkuIdSet.contains(goodsBo.getSkuId())) {
            return false;
        } else if (CollUtil.isNotEmpty(goodsMap) && goodsMap.containsKey(goodsBo.getSkuId())) {
            // A listed SKU takes the engine's promotion price for that SKU.
            goodsBo.setPromotionPrice(goodsMap.get(goodsBo.getSkuId()).getPromotionPrice());
            return true;
        } else if (CollUtil.isEmpty(excludedCateList) && CollUtil.isEmpty(includeCateList)) {
            if (CollUtil.isNotEmpty(excludedSkuIdSet)) {
                return true;
            }
            return false;
        } else if (isInCondition) {
            // include-type scope: the goods must be in an included category and not in an excluded one
            if (isInCates(excludedCateList, goodsBo)) {
                return false;
            } else if (isInCates(includeCateList, goodsBo)) {
                return true;
            } else {
                return false;
            }
        } else if (isInCates(includeCateList, goodsBo)) {
            return true;
        } else {
            if (isInCates(excludedCateList, goodsBo)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Matches each rule against the item's category at the rule's level: level one to the first
     * category, level two to the second, and level three to the item's own category id. An empty
     * list never matches.
     */
    private boolean isInCates(List<GoodsEngineBo> engineCates, GoodsBo goodsBo) {
        if (CollUtil.isEmpty(engineCates)) {
            return false;
        }
        for (GoodsEngineBo engineBo : engineCates) {
            if (CategoryLevelEnum.LEVEL_ONE.getCode().equals(engineBo.getCategoryLevel()) && engineBo.getCategoryId().equals(goodsBo.getFirstCategoryId())) {
                return true;
            }
            if (CategoryLevelEnum.LEVEL_TWO.getCode().equals(engineBo.getCategoryLevel()) && engineBo.getCategoryId().equals(goodsBo.getSecondCategoryId())) {
                return true;
            }
            if (CategoryLevelEnum.LEVEL_THREE.getCode().equals(engineBo.getCategoryLevel()) && engineBo.getCategoryId().equals(goodsBo.getCategoryId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a group-buy current promotion with a certificate coupon whose check type is
     * YES, no execute history, and a voucher type other than DJ. Any exception while reading
     * these, such as from a null PromotionCalrBo, yields false.
     */
    private static boolean isPreCheck(CalrData input) {
        try {
            PromotionCalrBo promotionCalrBo = input.getPromotionCalrBo();
            if (!Objects.isNull(promotionCalrBo.getCertificateCoupon()) && !Objects.nonNull(input.getExecuteHistory()) && PromotionTypeEnum.isGroupBuy(input.getCurrent().getPromotionType()) && Objects.nonNull(promotionCalrBo.getCertificateCoupon().getCheckType()) && promotionCalrBo.getCertificateCoupon().getCheckType().intValue() == YesOrNoEnum.YES.getValue() && !TrdVoucherTypeEnum.DJ.getCode().equals(promotionCalrBo.getCertificateCoupon().getVoucherType())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
