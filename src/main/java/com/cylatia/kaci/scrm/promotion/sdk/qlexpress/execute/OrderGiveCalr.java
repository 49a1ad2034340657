/*
 * Works out an order's gift promotion. The gift quota is the count from getCount (order total
 * against ruleCondition) times the rule's giveCount, capped by getLimitCount and then by
 * getMinGiveCount. When the caller has already picked gifts for this promotion, chooseCalr checks
 * and prices those picks against the quota. Otherwise unChooseCalr lists the gifts that can still
 * be given, each with its limit. Both paths write into the result entity held by CalrData and
 * change the RuleGiveEntity objects parsed from the rule JSON in place.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ObjUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionRuleGiveBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleGiveEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * @desc 给赠计算
 */
public class OrderGiveCalr extends BaseCalr {

    /**
     * ruleValue is the rule JSON parsed into RuleEntity by each branch. The returned entity is the
     * same instance held by calrData, filled in by one of the two branches.
     */
    public static ExecuteCalrResultEntity calr(BigDecimal ruleCondition, String ruleValue, BigDecimal unusedRuleValue, CalrData calrData) {

        // 金额口径
        BigDecimal promotionAmount = getTotal(null, calrData);
        ExecuteCalrResultEntity calrResultEntity = calrData.get计算结果();

        // 主动领取
        List<GoodsBo> gives = calrData.getGives();
        List<GoodsBo> currentGives;
        if (CollUtil.isNotEmpty(gives)) {
            // Keeps only picked gifts tagged with this promotion's id. The result's promotion id
            // must be non-null or equals throws.
            currentGives = gives.stream().filter(give -> calrResultEntity.getPromotionId().equals(give.getPromotionId())).collect(Collectors.toList());
        } else {
            // A null or empty list passes through unchanged, so chooseFlag is false in both cases.
            currentGives = gives;
        }
        boolean chooseFlag = CollUtil.isNotEmpty(currentGives);
        Map<Long, SdkPromotionRuleGiveBo> giveMap = new HashMap<>();
        EngineBo current = calrData.getCurrent();
        if (ObjUtil.isNotNull(current)) {
            List<SdkPromotionRuleGiveBo> promotionRuleGives = current.getPromotionRuleGives();
            if (CollUtil.isNotEmpty(promotionRuleGives)) {
                // Indexes the configured gift limits by target id, and the first entry wins on
                // duplicate ids. If there is no current engine or it has no gifts, the map stays
                // empty. Then getMinGiveCount returns the quota unchanged and every per-gift
                // lookup yields null.
                giveMap = promotionRuleGives.stream().collect(Collectors.toMap(SdkPromotionRuleGiveBo::getGiveTargetId, v -> v, (k1, k2) -> k1));
            }
        }
        // A null value here is treated by getMinGiveCount the same as limiting being switched off.
        Integer isGiveLimitCount = ObjUtil.isNotNull(current) ? current.getIsGiveLimitCount() : null;
        if (chooseFlag) {
            chooseCalr(ruleCondition, ruleValue, promotionAmount, calrData, calrResultEntity, currentGives,giveMap,isGiveLimitCount);
        } else {
            unChooseCalr(ruleCondition, ruleValue, promotionAmount, calrData, calrResultEntity,giveMap,isGiveLimitCount);
        }
        return calrResultEntity;
    }

    /**
     * Handles the case where nothing is picked. Every gift that still has stock gets a limit and a
     * chosen count of zero, and the result's giveCount is the quota.
     */
    private static void unChooseCalr(BigDecimal ruleCondition, String ruleValue, BigDecimal promotionAmount, CalrData calrData, ExecuteCalrResultEntity calrResultEntity, Map<Long, SdkPromotionRuleGiveBo> giveMap, Integer isGiveLimitCount) {
        RuleEntity ruleEntity = JsonUtil.parseObject(ruleValue, RuleEntity.class);

        // intValue drops any fractional part of getCount's result.
        int count = getCount(promotionAmount, ruleCondition, calrData.getRuleType()).intValue();
        // 待赠送数量
        BigDecimal giveCount = NumberUtil.mul(count, ruleEntity.getGiveCount());
        // The raw quota is count times the rule's giveCount, for example 2 × 3 = 6, and it is then
        // passed with calrData's maxGoodsPromotion to getLimitCount.
        BigDecimal maxGoodsPromotion = getLimitCount(calrData.getMaxGoodsPromotion(), giveCount);
        maxGoodsPromotion = getMinGiveCount(giveMap,maxGoodsPromotion,isGiveLimitCount);
        // A quota of zero or less ends the calculation with GIVE_GOODS_NUMBER_FAIL and sets no
        // gifts.
        if (maxGoodsPromotion.compareTo(BigDecimal.ZERO) <= 0) {
            calrResultEntity.setCalrResult(CalrResultEnum.GIVE_GOODS_NUMBER_FAIL.getCode());
            calrResultEntity.setErrorMsg(CalrResultEnum.GIVE_GOODS_NUMBER_FAIL.getName());
            return;
        }

        // 赠品本身
        List<RuleGiveEntity> calrGoods = new ArrayList<>();
        List<RuleGiveEntity> gives = ruleEntity.getGives();
        for (RuleGiveEntity give : gives) {
            BigDecimal limitCount = maxGoodsPromotion;
            SdkPromotionRuleGiveBo sdkPromotionRuleGiveBo = giveMap.get(give.getGiveTargetId());
            // A gift's limit is the quota unless it has a non-negative configured giveCount. In
            // that case the limit is the remaining amount, giveCount − usedCount, capped at the
            // quota. For example, 10 − 7 = 3 with a quota of 5 gives a limit of 3.
            if (ObjUtil.isNotNull(sdkPromotionRuleGiveBo) &&  ObjUtil.isNotNull(sdkPromotionRuleGiveBo.getGiveCount()) && sdkPromotionRuleGiveBo.getGiveCount().compareTo(BigDecimal.ZERO) >= 0) {
                BigDecimal available = NumberUtil.sub(sdkPromotionRuleGiveBo.getGiveCount(), sdkPromotionRuleGiveBo.getUsedCount());
                if (available.compareTo(BigDecimal.ZERO) <= 0) {
                    // Gifts with no remaining amount are left out of the result.
                    continue;
                }
                limitCount = NumberUtil.min(available, maxGoodsPromotion);
            }
            give.setLimitCount(limitCount);
            give.setGiveCount(BigDecimal.ZERO);
            calrGoods.add(give);
        }
        // Every rule gift was used up, so no gift can be offered.
        if (CollUtil.isEmpty(calrGoods)) {
            calrResultEntity.setCalrResult(CalrResultEnum.GIVE_GOODS_NOT_EXIST.getCode());
            calrResultEntity.setErrorMsg(CalrResultEnum.GIVE_GOODS_NOT_EXIST.getName());
            return;
        }
        // The gift value is the quota times the rule's per-gift amount, for example 3 × 5.00 =
        // 15.00. promotionAmount stays zero because no gift has been picked and priced.
        calrResultEntity.setGivePromotionAmount(NumberUtil.mul(maxGoodsPromotion, ruleEntity.getGivePromotionAmount()));
        calrResultEntity.setGiveCount(maxGoodsPromotion);
        calrResultEntity.setHasGiveCount(BigDecimal.ZERO);
        calrResultEntity.setPromotionAmount(BigDecimal.ZERO);
        calrResultEntity.setRuleCondition(ruleCondition);
        calrResultEntity.setGiveType(ruleEntity.getGiveType());
        calrResultEntity.setGives(calrGoods);

        getConditionCalrGoods(calrData, calrResultEntity);
        // Set again after getConditionCalrGoods, so the rule's giveType is the final value
        // whatever that call does.
        calrResultEntity.setGiveType(ruleEntity.getGiveType());
    }

    /**
     * Shrinks the quota to the total remaining gift amount, but only when limiting is on and every
     * gift has a non-negative giveCount. Otherwise it returns the quota unchanged. For example, A
     * 10/8 leaves 2 and B 5/6 is clamped to 0, so the total is 2 and a quota of 6 becomes 2.
     */
    private static BigDecimal getMinGiveCount(Map<Long, SdkPromotionRuleGiveBo> giveMap,BigDecimal reserveGoodsPromotion,Integer isGiveLimitCount){
        if(CollUtil.isEmpty(giveMap)){
            return reserveGoodsPromotion;
        }
        // 未开启赠品限量,按默认number算
        if(ObjUtil.isNull(isGiveLimitCount) || isGiveLimitCount ==YesOrNoEnum.NO.getValue()){
            return reserveGoodsPromotion;
        }
        BigDecimal total = BigDecimal.ZERO;

        for(SdkPromotionRuleGiveBo sdkPromotionRuleGiveBo:giveMap.values()){
            if(sdkPromotionRuleGiveBo.getGiveCount() !=null && sdkPromotionRuleGiveBo.getGiveCount().compareTo(BigDecimal.ZERO) >= 0){
                BigDecimal available = NumberUtil.sub(sdkPromotionRuleGiveBo.getGiveCount(), sdkPromotionRuleGiveBo.getUsedCount());
                // Clamping keeps an overused gift from reducing the remaining amount counted for
                // the others.
                if (available.compareTo(BigDecimal.ZERO) < 0) {
                    available = BigDecimal.ZERO;
                }
                total = NumberUtil.add(total,available);
            }else{
                // 如果有任一赠品没有上限,那么就按默认number算
                return reserveGoodsPromotion;
            }
        }
        return NumberUtil.min(total,reserveGoodsPromotion);
    }

    /**
     * Checks the picked gifts, builds the list of rule gifts and fills the picked ones from the
     * chosen goods. It then either accepts the pick or resets every gift to unpicked. Both
     * outcomes end with the SUCCESS code.
     */
    private static void chooseCalr(BigDecimal ruleCondition, String ruleValue, BigDecimal promotionAmount, CalrData calrData,
                                   ExecuteCalrResultEntity calrResultEntity, List<GoodsBo> gives, Map<Long, SdkPromotionRuleGiveBo> giveMap,Integer isGiveLimitCount) {
        RuleEntity ruleEntity = JsonUtil.parseObject(ruleValue, RuleEntity.class);
        List<RuleGiveEntity> ruleGives = ruleEntity.getGives();
        // Fails the whole calculation when any picked SKU is not a target of this rule.
        if (!validGiveGoods(ruleEntity, gives)) {
            calrResultEntity.setCalrResult(CalrResultEnum.GIVE_GOODS_NOT_EXIST.getCode());
            calrResultEntity.setErrorMsg(CalrResultEnum.GIVE_GOODS_NOT_EXIST.getName());
            return;
        }

        int count = getCount(promotionAmount, ruleCondition, calrData.getRuleType()).intValue();

        // 待赠送数量
        BigDecimal giveCount = NumberUtil.mul(count, ruleEntity.getGiveCount());
        // 优先根据商品数量来算
        BigDecimal maxGoodsPromotion = getLimitCount(calrData.getMaxGoodsPromotion(), giveCount);
        // 因为赠品限量设置 需要得出最小可赠送数量
        maxGoodsPromotion = getMinGiveCount(giveMap,maxGoodsPromotion,isGiveLimitCount);
        if (maxGoodsPromotion.compareTo(BigDecimal.ZERO) <= 0) {
            calrResultEntity.setCalrResult(CalrResultEnum.GIVE_GOODS_NUMBER_FAIL.getCode());
            calrResultEntity.setErrorMsg(CalrResultEnum.GIVE_GOODS_NUMBER_FAIL.getName());
            return;
        }
        // Picked goods are keyed by skuId, and the first wins on a duplicate SKU.
        Map<Long, GoodsBo> goodsMap = gives.stream().collect
                (Collectors.toMap(GoodsBo::getSkuId, Function.identity(), (k1, k2) -> k1));
        // 选中赠品的剩余限量不足时置为true
        boolean twoFlag = false;
        BigDecimal choieseSkuTotal = BigDecimal.ZERO;

        List<RuleGiveEntity> calrGoods = new ArrayList<>();
        for (RuleGiveEntity ruleGiveEntity : ruleGives) {
            GoodsBo goodsBo = goodsMap.get(ruleGiveEntity.getGiveTargetId());
            // An unpicked gift is zeroed and given a limit the same way as in unChooseCalr, and it
            // is dropped if nothing remains. Picked gifts are always kept, and their limits are
            // set in the next loop.
            if (Objects.isNull(goodsBo)) {
                ruleGiveEntity.setPromotionAmount(BigDecimal.ZERO);
                ruleGiveEntity.setChooseFlag(YesOrNoEnum.NO.getValue());
                ruleGiveEntity.setGiveCount(BigDecimal.ZERO);
                BigDecimal limitCount = maxGoodsPromotion;
                SdkPromotionRuleGiveBo sdkPromotionRuleGiveBo = giveMap.get(ruleGiveEntity.getGiveTargetId());
                if (ObjUtil.isNotNull(sdkPromotionRuleGiveBo) &&  ObjUtil.isNotNull(sdkPromotionRuleGiveBo.getGiveCount()) && sdkPromotionRuleGiveBo.getGiveCount().compareTo(BigDecimal.ZERO) >= 0) {
                    BigDecimal available = NumberUtil.sub(sdkPromotionRuleGiveBo.getGiveCount(), sdkPromotionRuleGiveBo.getUsedCount());
                    if (available.compareTo(BigDecimal.ZERO) <= 0) {
                        continue;
                    }
                    limitCount = NumberUtil.min(available, maxGoodsPromotion);
                }
                ruleGiveEntity.setLimitCount(limitCount);
            }
            // Resetting giveCount to zero lets the next loop add up buyCount across repeated
            // entries for the same SKU.
            ruleGiveEntity.setGiveCount(BigDecimal.ZERO);
            calrGoods.add(ruleGiveEntity);
        }
        Map<Long, RuleGiveEntity> calrGoodsMap = calrGoods.stream().collect(Collectors.toMap(RuleGiveEntity::getGiveTargetId, Function.identity(), (k1, k2) -> k1));
        // The loop walks the raw picked list, not goodsMap, so repeated SKUs add up. For example,
        // entries buying 1 and 2 of one SKU give a giveCount of 3.
        for (GoodsBo goodsBo : gives) {
            RuleGiveEntity ruleGiveEntity = calrGoodsMap.get(goodsBo.getSkuId());
            if (Objects.isNull(ruleGiveEntity)) {
                continue;
            }
            BigDecimal ruleGiveEntityGiveCount = ruleGiveEntity.getGiveCount();
            BigDecimal currentSkuCount;
            if (Objects.isNull(ruleGiveEntityGiveCount) || ruleGiveEntityGiveCount.compareTo(BigDecimal.ZERO) <= 0) {
                currentSkuCount = goodsBo.getBuyCount();
            } else {
                currentSkuCount = NumberUtil.add(ruleGiveEntityGiveCount, goodsBo.getBuyCount());
            }
            SdkPromotionRuleGiveBo sdkPromotionRuleGiveBo = giveMap.get(ruleGiveEntity.getGiveTargetId());
            if (ObjUtil.isNotNull(sdkPromotionRuleGiveBo) &&  ObjUtil.isNotNull(sdkPromotionRuleGiveBo.getGiveCount()) && sdkPromotionRuleGiveBo.getGiveCount().compareTo(BigDecimal.ZERO) >= 0) {
                BigDecimal available = NumberUtil.sub(sdkPromotionRuleGiveBo.getGiveCount(), sdkPromotionRuleGiveBo.getUsedCount());
                // Stops at the first picked gift whose remaining amount is below its picked count,
                // for example 5 − 3 = 2 remaining with 3 picked. Later entries stay unprocessed,
                // but the reset branch below overwrites them all.
                if(available.compareTo(currentSkuCount) < 0){
                    twoFlag = true;
                    break;
                }
                // A limited gift's limit is its full remaining amount, not capped by the quota. An
                // unlimited gift's limit is the quota.
                ruleGiveEntity.setLimitCount(available);
            }else{
                ruleGiveEntity.setLimitCount(maxGoodsPromotion);
            }
            // Line value is buyCount × salePrice, for example 2 × 9.90 = 19.80. It adds to the
            // unrounded total used as promotionAmount on acceptance.
            BigDecimal mul = NumberUtil.mul(goodsBo.getBuyCount(), goodsBo.getSalePrice());
            choieseSkuTotal = NumberUtil.add(choieseSkuTotal, mul);
            ruleGiveEntity.setGiveCount(currentSkuCount);
            ruleGiveEntity.setSaleUnit(goodsBo.getSaleUnit());
            ruleGiveEntity.setGiveTargetId(goodsBo.getSkuId());
            ruleGiveEntity.setGiveTargetName(goodsBo.getGoodsName());
            ruleGiveEntity.setGoodsId(goodsBo.getGoodsId());
            ruleGiveEntity.setSalePrice(goodsBo.getSalePrice());
            ruleGiveEntity.setChooseFlag(YesOrNoEnum.YES.getValue());
            BigDecimal promotionAmountSum = NumberUtil.add(mul, ruleGiveEntity.getPromotionAmount());

            // The per-gift amount adds up across repeated SKU entries and is rounded HALF_UP to 2
            // decimals.
            ruleGiveEntity.setPromotionAmount(promotionAmountSum.setScale(2, RoundingMode.HALF_UP));
        }
        // 判断赠品选择数量
        BigDecimal choiceCount = calrGoods.stream().filter(v -> YesOrNoEnum.YES.getValue() == v.getChooseFlag()).map(RuleGiveEntity::getGiveCount).reduce(BigDecimal.ZERO, BigDecimal::add);
        calrResultEntity.setGives(calrGoods);
        // The pick is accepted when it fits the quota and no gift went over its limit. For
        // example, a quota of 3 with picks of 2 + 1 is accepted, while 4 is not.
        if(maxGoodsPromotion.compareTo(choiceCount) >= 0 && !twoFlag){
            calrResultEntity.setHasGiveCount(choiceCount);
            calrResultEntity.setGiveCount(maxGoodsPromotion);
            calrResultEntity.setChooseFlag(YesOrNoEnum.YES.getValue());
            calrResultEntity.setPromotionAmount(choieseSkuTotal);
        }else{
            // When the pick is rejected, every gift is rebuilt as unpicked with a fresh limit and
            // used-up gifts are dropped. All picked goods are marked CANNEL and the promotion
            // amount is zero.
            List<RuleGiveEntity> canGive = new ArrayList<>();
            for(RuleGiveEntity ruleGiveEntity:calrGoods){
                ruleGiveEntity.setChooseFlag(YesOrNoEnum.NO.getValue());
                ruleGiveEntity.setGiveCount(BigDecimal.ZERO);
                BigDecimal limitCount = maxGoodsPromotion;
                SdkPromotionRuleGiveBo sdkPromotionRuleGiveBo = giveMap.get(ruleGiveEntity.getGiveTargetId());
                if (ObjUtil.isNotNull(sdkPromotionRuleGiveBo) &&  ObjUtil.isNotNull(sdkPromotionRuleGiveBo.getGiveCount()) && sdkPromotionRuleGiveBo.getGiveCount().compareTo(BigDecimal.ZERO) >= 0) {
                    BigDecimal available = NumberUtil.sub(sdkPromotionRuleGiveBo.getGiveCount(), sdkPromotionRuleGiveBo.getUsedCount());
                    if (available.compareTo(BigDecimal.ZERO) <= 0) {
                        continue;
                    }
                    limitCount = NumberUtil.min(available, maxGoodsPromotion);
                }
                ruleGiveEntity.setLimitCount(limitCount);
                canGive.add(ruleGiveEntity);
            }
            calrResultEntity.setGives(canGive);
            calrResultEntity.setGiveCount(maxGoodsPromotion);
            calrResultEntity.setHasGiveCount(BigDecimal.ZERO);
            calrResultEntity.setChooseFlag(YesOrNoEnum.NO.getValue());
            calrResultEntity.setPromotionAmount(BigDecimal.ZERO);
            gives.forEach(v -> v.setGoodsType(CalrGoodsTypeEnum.CANNEL.getCode()));
        }
        // Shared by both outcomes. The gift value uses the quota, not the picked count.
        calrResultEntity.setGivePromotionAmount(NumberUtil.mul(maxGoodsPromotion, ruleEntity.getGivePromotionAmount()));
        calrResultEntity.setRuleCondition(ruleCondition);
        calrResultEntity.setGiveType(ruleEntity.getGiveType());
        calrResultEntity.setCalrRule(ruleEntity.getCalrRule());
        calrResultEntity.setInteractionType(YesOrNoEnum.YES.getValue());
        calrResultEntity.setCalrResult(CalrResultEnum.SUCCESS.getCode());
        calrResultEntity.setErrorMsg(CalrResultEnum.SUCCESS.getName());

        getConditionCalrGoods(calrData, calrResultEntity);
    }

    /**
     * Returns false as soon as one picked SKU is not a gift target of the rule. An empty list
     * returns true, but chooseCalr only calls this when gifts were picked.
     */
    private static boolean validGiveGoods(RuleEntity ruleEntity, List<GoodsBo> activeGoods) {
        Map<Long, RuleGiveEntity> giveGoodsIdMap = ruleEntity.getGives().stream().collect(Collectors.toMap(RuleGiveEntity::getGiveTargetId, Function.identity(), (k1, k2) -> k1));
        // 所有的商品都有相应的赠送目标，才是有效的
        for (GoodsBo activeGood : activeGoods) {
            if (!giveGoodsIdMap.containsKey(activeGood.getSkuId())) {
                return false;
            }
        }
        return true;
    }
}
