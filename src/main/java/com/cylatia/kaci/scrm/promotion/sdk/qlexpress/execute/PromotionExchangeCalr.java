/*
 * Works out an exchange promotion, where listed give goods can be taken at a promotion price. calr
 * takes the result entity held in CalrData and keeps only the exchange goods tagged with this
 * promotion's id. It hands off to chooseCalr when some remain and to unChooseCalr when none do.
 * Both paths parse the rule JSON into a RuleEntity and scale its give count by how often the
 * condition is met. They cap that count with the per-promotion goods limit and write the outcome
 * into that same entity rather than a new one.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.GiveTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleGiveEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class PromotionExchangeCalr extends BaseCouponCalr{

    /**
     * Returns the entity obtained from data, filled in place; ruleValue is not read here.
     */
    public static ExecuteCalrResultEntity calr(BigDecimal ruleCondition, String ruleJson, BigDecimal ruleValue, CalrData data) {

        ExecuteCalrResultEntity promotion = data.get计算结果();
        //参与条件范围 参加做多的金额
        BigDecimal conditionAmount = getTotal(null, data);

        //兑换的商品
        List<GoodsBo> exchanges = data.getExchangeGoods();
        //筛选当前活动的
        if (CollUtil.isNotEmpty(exchanges)) {
            // Only exchange goods whose promotion id equals this promotion's id count as picked
            // for it; promotion.getPromotionId() must be non-null because equals is called on it.
            exchanges = exchanges.stream().filter(order -> promotion.getPromotionId().equals(order.getPromotionId())).collect(Collectors.toList());
        }
        if (CollUtil.isNotEmpty(exchanges)) {
            // A non-empty list after filtering means goods were picked, so deductions are priced;
            // an empty or null list returns the result as a pending choice.
            chooseCalr(ruleCondition, ruleJson, conditionAmount, data, promotion, exchanges);
        } else {
            unChooseCalr(ruleCondition, ruleJson, conditionAmount, data, promotion);
        }
        return promotion;
    }

    /**
     * Builds the offer shown before any choice: every kept give starts at zero count, the
     * deduction is zero, and the result is flagged as needing interaction but not yet chosen.
     */
    private static void unChooseCalr(BigDecimal ruleCondition, String ruleJson, BigDecimal total, CalrData data, ExecuteCalrResultEntity promotion) {
        RuleEntity ruleEntity = JsonUtil.parseObject(ruleJson, RuleEntity.class);
        // Allowed gives are the hit count from getCount times the rule's give count per hit, e.g.
        // 2 hits × 3 = 6, before the limit below is applied.
        BigDecimal count = NumberUtil.mul(getCount(total, ruleCondition, data.getRuleType()), ruleEntity.getGiveCount());
        //当前促销活动能给予的最多数量
        BigDecimal activeMaxCount = getLimitCount(data.getMaxGoodsPromotion(), count);

        //主单商品
        Set<Long> skus = data.getPromotionCalrBo().getOrder().getGoods().stream().map(GoodsBo::getSkuId).collect(Collectors.toSet());

        //排除已有的赠品商品
        List<RuleGiveEntity> list = ruleEntity.getGives();
        List<RuleGiveEntity> gives = new ArrayList<>();
        // Gives whose target SKU is already a main-order item are dropped, so that SKU is not
        // offered again as a give.
        for (RuleGiveEntity give : list) {
            if (skus.contains(give.getGiveTargetId())) {
                continue;
            }
            //限制件数
            give.setLimitCount(getLimitCount(give.getGiveCount(), activeMaxCount));
            give.setGiveCount(BigDecimal.ZERO);
            gives.add(give);

        }
        // When every give was dropped, only the failure code and message are set; none of the
        // fields below are written.
        if (CollUtil.isEmpty(gives)) {
            promotion.setCalrResult(CalrResultEnum.EXCHANGE_GOODS_ALL_EXIST_FAIL.getCode());
            promotion.setErrorMsg(CalrResultEnum.EXCHANGE_GOODS_ALL_EXIST_FAIL.getName());
            return;
        }
        //赠送数量
        promotion.setGiveCount(activeMaxCount);
        //已经赠送数量
        promotion.setHasGiveCount(BigDecimal.ZERO);
        //赠品列表
        promotion.setGives(gives);
        //优惠金额
        promotion.setPromotionAmount(BigDecimal.ZERO);
        //规则值
        promotion.setRuleCondition(ruleCondition);
        //关联商品
        getConditionCalrGoods(data, promotion);
        //赠送类型
        promotion.setGiveType(ruleEntity.getGiveType());
        //计算策略
        promotion.setCalrRule(ruleEntity.getCalrRule());
        //需要用户交互
        promotion.setInteractionType(YesOrNoEnum.YES.getValue());
        //是否已经选择
        promotion.setChooseFlag(YesOrNoEnum.NO.getValue());
    }


    /**
     * Prices the picked exchange goods against the rule's gives and sums their deductions, or
     * deselects everything when the picked quantity exceeds the allowed count.
     */
    private static void chooseCalr(BigDecimal ruleCondition, String ruleJson, BigDecimal total, CalrData data, ExecuteCalrResultEntity promotion, List<GoodsBo> exchanges) {
        RuleEntity ruleEntity = JsonUtil.parseObject(ruleJson, RuleEntity.class);


        List<RuleGiveEntity> ruleGives = ruleEntity.getGives();

        //赠送总数量
        BigDecimal giveCount = NumberUtil.mul(getCount(total, ruleCondition, data.getRuleType()), ruleEntity.getGiveCount());
        //当前促销活动能给予的最多数量
        BigDecimal activeMaxCount = getLimitCount(data.getMaxGoodsPromotion(), giveCount);

        //所有商品的价值
        Map<Long, GoodsBo> goodsMap = exchanges.stream().collect(Collectors.toMap(GoodsBo::getSkuId, g -> g, (g1, g2) -> g1));
        Set<Long> skus = data.getPromotionCalrBo().getOrder().getGoods().stream().map(GoodsBo::getSkuId).collect(Collectors.toSet());
        List<RuleGiveEntity> gives = new ArrayList<>();
        // An unpicked give already in the main order is dropped, and any other unpicked give is
        // reset to unchosen with zero amount and the full limit. A picked give is kept even if its
        // SKU is in the main order. Every kept give restarts at zero count so the pricing loop
        // below can add to it.
        for (RuleGiveEntity entity : ruleGives) {

            // goodsMap keys picked goods by SKU, keeping the first entry when a SKU repeats.
            GoodsBo goods = goodsMap.get(entity.getGiveTargetId());
            //如果不存在，就设置价格为0
            if (Objects.isNull(goods)) {
                if (skus.contains(entity.getGiveTargetId())) {
                    continue;
                }
                entity.setPromotionAmount(BigDecimal.ZERO);
                entity.setChooseFlag(YesOrNoEnum.NO.getValue());
                entity.setGiveCount(BigDecimal.ZERO);
                entity.setLimitCount(activeMaxCount);
            }
            entity.setGiveCount(BigDecimal.ZERO);
            gives.add(entity);
        }

        // Keyed by target SKU with the first entry winning, so a duplicated give target collects
        // quantity only on its first entry.
        Map<Long, RuleGiveEntity> giveMap = gives.stream().collect(Collectors.toMap(RuleGiveEntity::getGiveTargetId, g -> g, (g1, g2) -> g1));

        Integer calrRule = ruleEntity.getCalrRule();

        List<ExecuteGoodsEntity> goodsList = new ArrayList<>();
        BigDecimal totalPromotion = BigDecimal.ZERO;
        // Picked goods with no matching give are skipped and add nothing to the total or the goods
        // list.
        for (GoodsBo goods : exchanges) {
            RuleGiveEntity rl = giveMap.get(goods.getSkuId());
            if (Objects.isNull(rl)) {
                continue;
            }
            BigDecimal price;

            BigDecimal promotionPrice = rl.getPromotionPrice();
            // Under REDUCE the amount is the promotion price, capped at the sale price, times the
            // buy count. Otherwise it is the sale price minus the promotion price times the buy
            // count, or zero when the promotion price is not lower. For sale price 10, promotion
            // price 3 and count 2, REDUCE gives 6.00 and the other rule 14.00.
            if (CalrRuleEnum.REDUCE.getCode().equals(calrRule)) {
                promotionPrice = promotionPrice.compareTo(goods.getSalePrice()) >= 0 ? goods.getSalePrice() : promotionPrice;
                price = NumberUtil.mul(promotionPrice, goods.getBuyCount()).setScale(2, RoundingMode.HALF_UP);
            } else {
                BigDecimal significant = promotionPrice.compareTo(goods.getSalePrice()) >= 0 ? BigDecimal.ZERO : NumberUtil.sub(goods.getSalePrice(), promotionPrice);
                price = NumberUtil.mul(significant, goods.getBuyCount()).setScale(2, RoundingMode.HALF_UP);
            }
            //当折扣值为最大值，成交金额减抵扣金额小于0时候，以成交金额所在值，作为零元购时候的抵扣金额
            //抵扣金额大于成交金额
            if (price.compareTo(goods.getTotalAmount()) > 0) {
                price = goods.getTotalAmount();
            }
            BigDecimal has = rl.getGiveCount();
            // Because the give was reset to zero above, this adds the buy count; a null or
            // negative count starts at the buy count instead.
            rl.setGiveCount(Objects.isNull(has) || has.compareTo(BigDecimal.ZERO) < 0 ? goods.getBuyCount() : NumberUtil.add(has, goods.getBuyCount()));
            rl.setGiveType(GiveTypeEnum.GOODS.getCode());
            rl.setSaleUnit(goods.getSaleUnit());
            rl.setGiveTargetId(goods.getSkuId());
            rl.setGiveTargetName(goods.getGoodsName());
            rl.setGoodsId(goods.getGoodsId());
            rl.setSalePrice(goods.getSalePrice());
            rl.setChooseFlag(YesOrNoEnum.YES.getValue());
            rl.setPromotionAmount(NumberUtil.add(price, rl.getPromotionAmount()));
            rl.setLimitCount(activeMaxCount);
            totalPromotion = NumberUtil.add(totalPromotion, price);
            goodsList.add(boToEntity(goods, goods.getBuyCount(), price, JoinTypeEnum.CALR, data));
        }

        // Sums the quantity of gives flagged as chosen; this is what gets compared with the
        // allowed count.
        BigDecimal hasGiveCount = gives.stream()
                .filter(give -> YesOrNoEnum.YES.getValue() == give.getChooseFlag().intValue())
                .map(RuleGiveEntity::getGiveCount)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        promotion.setGives(gives);
        //已选数量超过最多可赠送数量时，取消选择
        if (activeMaxCount.compareTo(hasGiveCount) < 0) {
            for (RuleGiveEntity give : gives) {
                give.setChooseFlag(YesOrNoEnum.NO.getValue());
                give.setGiveCount(BigDecimal.ZERO);
                give.setLimitCount(activeMaxCount);
            }
            promotion.setGiveCount(activeMaxCount);
            promotion.setHasGiveCount(BigDecimal.ZERO);
            promotion.setChooseFlag(YesOrNoEnum.NO.getValue());
            promotion.setPromotionAmount(BigDecimal.ZERO);
            totalPromotion = BigDecimal.ZERO;
            exchanges.forEach(goodsBo->goodsBo.setGoodsType(CalrGoodsTypeEnum.CANNEL.getCode()));
        }else{
            promotion.setHasGiveCount(hasGiveCount);
            promotion.setChooseFlag(YesOrNoEnum.YES.getValue());
        }
        promotion.setGoods(goodsList);
        promotion.setGives(gives);
        promotion.setGiveCount(activeMaxCount);
        //优惠金额
        promotion.setPromotionAmount(totalPromotion);
        promotion.setRuleCondition(ruleCondition);
        promotion.setGiveType(ruleEntity.getGiveType());
        promotion.setCalrRule(ruleEntity.getCalrRule());
        promotion.setInteractionType(YesOrNoEnum.YES.getValue());
        // Attaches the condition goods once the deduction and gives are in place.
        getConditionCalrGoods(data, promotion);
    }


}
