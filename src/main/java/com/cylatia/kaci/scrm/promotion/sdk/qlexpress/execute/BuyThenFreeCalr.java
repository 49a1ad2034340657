/*
 * Works out a buy-then-free promotion: how many units are given free, which goods units count
 * toward the purchase condition, and how much discount each joined goods carries. Both paths take
 * the result object held in CalrData, write into it and return it. The mixed-goods path handles
 * the whole price-sorted list at once, replaces the result's fields, and spreads the discount with
 * promotionAmountSplit. The same-goods path works per SKU, adds to what the result already holds,
 * skips SKUs already joined, and spreads each SKU's discount through setJoinGoods and
 * getCalrGoods. getFreeCount and getMaxCount cap free units against a maximum less the units
 * already given.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.OptimalRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.RuleTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleGiveEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class BuyThenFreeCalr extends BaseCalr {

    /**
     * Chooses the path by rule type: anything RuleTypeEnum.isSameGoods rejects goes to executeCom,
     * the rest to executeSame.
     */
    public static ExecuteCalrResultEntity calr(BigDecimal buyAmount, BigDecimal buyCount, BigDecimal goodsNum, CalrData calrData) {
        if (!RuleTypeEnum.isSameGoods(calrData.getRuleType())) {
            return executeCom(buyAmount, buyCount, goodsNum, calrData);
        }
        return executeSame(buyAmount, buyCount, goodsNum, calrData);
    }

    /**
     * Fills free units first and joined units second from the same sorted list, so one goods line
     * can supply both free and joined units; the two counters are drawn down independently. The
     * sort falls back to the code of OptimalRuleEnum.MAX when no optimal rule is set.
     */
    private static ExecuteCalrResultEntity executeCom(BigDecimal buyAmount, BigDecimal buyCount, BigDecimal goodsNum, CalrData calrData) {
        ExecuteCalrResultEntity calrResultEntity = calrData.get计算结果();
        //按价格排序
        List<GoodsBo> goodsBos = sortByPrice(calrData.get商品列表(), calrData.getOptimalRule() == null ? OptimalRuleEnum.MAX.getCode() : calrData.getOptimalRule(), calrData);
        //可以赠送的商品数量
        BigDecimal freeCount = getFreeCount(goodsNum, buyAmount, calrData.getRuleType(), buyCount, calrData.getMaxGoodsPromotion(), BigDecimal.ZERO);
        List<RuleGiveEntity> listRuleGive = new ArrayList<>();
        BigDecimal totalPromotionAmount = BigDecimal.ZERO;
        //可以需要参与优惠的商品数量
        BigDecimal residueCount = getJoinCount(buyAmount, buyCount, freeCount);
        List<ExecuteGoodsEntity> calrGoods = new ArrayList<>();
        //剩余待赠送的商品数量
        BigDecimal residueFreeCount = freeCount;
        for (GoodsBo goodsBo : goodsBos) {
            // Stops once both the free and joined quotas are used up; while either remains, each
            // further line is visited.
            if (residueFreeCount.compareTo(BigDecimal.ZERO) <= 0 && residueCount.compareTo(BigDecimal.ZERO) <= 0){
                break;
            }
            //促销赠送商品
            if (residueFreeCount.compareTo(BigDecimal.ZERO) > 0) {
                //需要赠送的商品数量大于订单商品数量
                if (residueFreeCount.compareTo(goodsBo.getBuyCount()) >= 0) {
                    // The whole line fits in the remaining free quota, so its full discountable
                    // amount counts; e.g. 3 free left and a 2-unit line leaves 1 free for the next
                    // line.
                    residueFreeCount = NumberUtil.sub(residueFreeCount, goodsBo.getBuyCount());
                    listRuleGive.add(RuleGiveEntity.toGive(goodsBo, goodsBo.getBuyCount()));
                    totalPromotionAmount = NumberUtil.add(totalPromotionAmount, GoodsUtil.getLessCalrAmount(goodsBo, calrData.getPromotionParts()));
                } else {
                    // Only part of the line is given: unit price times the remaining free units,
                    // rounded up to 2 decimals, so 1 unit at 9.995 counts as 10.00.
                    listRuleGive.add(RuleGiveEntity.toGive(goodsBo, residueFreeCount));
                    totalPromotionAmount = NumberUtil.add(totalPromotionAmount, (NumberUtil.mul(GoodsUtil.getLessCalrPrice(goodsBo, calrData.getPromotionParts()), residueFreeCount).setScale(2, RoundingMode.UP)));
                    residueFreeCount = BigDecimal.ZERO;
                }

            }
            //需要参与优惠商品
            if (residueCount.compareTo(goodsBo.getBuyCount()) >= 0){
                residueCount = NumberUtil.sub(residueCount, goodsBo.getBuyCount());
                calrGoods.add(boToEntity(goodsBo, goodsBo.getBuyCount(), GoodsUtil.getLessCalrAmount(goodsBo, calrData.getPromotionParts()), null, JoinTypeEnum.CALR, calrData, BigDecimal.ZERO));
            }else if (residueCount.compareTo(BigDecimal.ZERO) > 0) {
                calrGoods.add(boToEntity(goodsBo, residueCount, (NumberUtil.mul(GoodsUtil.getLessCalrPrice(goodsBo, calrData.getPromotionParts()), residueCount).setScale(2, RoundingMode.UP)), null, JoinTypeEnum.CALR, calrData, BigDecimal.ZERO));
                residueCount = BigDecimal.ZERO;
            }
        }
        // Replaces whatever the result already held; promotionAmountSplit then assigns per-goods
        // discounts.
        calrResultEntity.setPromotionAmount(totalPromotionAmount);
        calrResultEntity.setGives(listRuleGive);
        calrResultEntity.setGiveCount(freeCount);
        calrResultEntity.setGoods(calrGoods);
        promotionAmountSplit(calrData, calrResultEntity);
        return calrResultEntity;
    }

    /**
     * 将优惠金额拆分商品
     */
    public static List<ExecuteGoodsEntity> promotionAmountSplit(CalrData calrData, ExecuteCalrResultEntity calrResultEntity){
        List<ExecuteGoodsEntity> returnGoods = new ArrayList<>();
        // The amount to spread comes from getMaxPromotionAmount, and getRate derives the rate from
        // it and the sum of joined amounts.
        BigDecimal promotionAmount = getMaxPromotionAmount(calrData, calrResultEntity);
        BigDecimal allJoinAmount = calrResultEntity.getGoods().stream()
                .map(ExecuteGoodsEntity::getJoinAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal rate = getRate(promotionAmount, allJoinAmount);
        calrData.get商品列表().stream()
                .sorted(Comparator.comparing(goods -> {
                    // 获取原始优惠价格
                    return GoodsUtil.getLessCalrAmount(goods, calrData.getPromotionParts());
                }));
        // Ascending by join amount, so the largest joined goods comes last and absorbs the
        // rounding remainder.
        List<ExecuteGoodsEntity> promotionGoods = calrResultEntity.getGoods().stream()
                .sorted(Comparator.comparing(goods -> {
                    return goods.getJoinAmount();
                }))
                .collect(Collectors.toList());
        // 1-based position; getAndIncrement returns the value before incrementing, so only the
        // final element matches size.
        AtomicInteger i = new AtomicInteger(1);
        int size = promotionGoods.size();
        for (ExecuteGoodsEntity promotionGood : promotionGoods) {
            BigDecimal joinAmount = promotionGood.getJoinAmount();
            //最后一个商品计算
            if (i.getAndIncrement() == size){
                // The last goods receives what is left after the others' rounded shares, so all
                // shares sum exactly to the spread amount.
                setExecuteGoodsPromotion(promotionAmount, promotionGood, calrData);
                continue;
            }
            // Example: rate 0.5 and join amount 3.33 give 1.665, rounded HALF_UP to 1.67, which is
            // then taken from the remaining amount.
            BigDecimal pAmount = NumberUtil.mul(joinAmount, rate).setScale(2, RoundingMode.HALF_UP);
            setExecuteGoodsPromotion(pAmount, promotionGood, calrData);
            promotionAmount = NumberUtil.sub(promotionAmount, pAmount);
        }
        return returnGoods;
    }

    /**
     * Builds on the running result: gives, give count, amount and goods already present are kept,
     * and new SKUs are appended.
     */
    private static ExecuteCalrResultEntity executeSame(BigDecimal buyAmount, BigDecimal buyCount, BigDecimal goodsNum, CalrData calrData) {
        ExecuteCalrResultEntity calrResultEntity = calrData.get计算结果();
        List<GoodsBo> goodsBos = calrData.get商品列表();
        //已经赠送的数量
        BigDecimal promotionCount = calrResultEntity.getGiveCount() == null ? BigDecimal.ZERO : calrResultEntity.getGiveCount();
        // The cap here is getMaxPromotion, whereas executeCom caps with getMaxGoodsPromotion.
        BigDecimal maxPromotion = calrData.getMaxPromotion();
        //参与优惠的商品
        List<ExecuteGoodsEntity> goods = calrResultEntity.getGoods();
        Set<Long> skuIds;
        // CollUtil.isEmpty treats null as empty too; the fresh list then stands in for goods and
        // is written back at the end.
        if (CollUtil.isEmpty(calrResultEntity.getGoods())) {
            skuIds = new HashSet<>();
            goods = new ArrayList<>();
        } else {
            skuIds = calrResultEntity.getGoods().stream().map(ExecuteGoodsEntity::getSkuId).collect(Collectors.toSet());
        }
        //修改优惠总金额与优惠列表
        BigDecimal promotionAmount = calrResultEntity.getPromotionAmount() == null ? BigDecimal.ZERO : calrResultEntity.getPromotionAmount();
        List<RuleGiveEntity> listRuleGive = calrResultEntity.getGives() == null ? new ArrayList<>() : calrResultEntity.getGives();
        // Grouping lets a SKU split over several lines count as one quantity; groupingBy yields a
        // HashMap, so the SKU order, and which SKU gets the last of a capped quota, follows map
        // iteration.
        Map<Long, List<GoodsBo>> map = goodsBos.stream().collect(Collectors.groupingBy(GoodsBo::getSkuId));
        for (Map.Entry<Long, List<GoodsBo>> entry : map.entrySet()) {
            List<GoodsBo> eGoodsBos = entry.getValue();
            BigDecimal totalBuyCount = eGoodsBos.stream()
                    .map(GoodsBo::getBuyCount)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            //判断如果购买数量小于规则中的数量跳过
            if (totalBuyCount.compareTo(buyAmount) < 0) {
                continue;
            }
            //如果商品已经参与优惠否跳过
            if (skuIds.contains(entry.getKey())) {
                continue;
            }
            // Passing the running promotionCount makes getMaxCount subtract units already given
            // from the cap.
            BigDecimal joinFreeCount = getFreeCount(totalBuyCount, buyAmount, calrData.getRuleType(), buyCount, maxPromotion, promotionCount);
            //此商品已无可新增的优惠数量
            if (BigDecimal.ZERO.compareTo(joinFreeCount) >= 0) {
                // A non-positive count ends the whole loop, so SKUs not yet visited get nothing
                // either.
                break;
            }
            //计算优惠的后的总金额
            promotionCount = NumberUtil.add(promotionCount, joinFreeCount);
            // The give record names the group's first line, carrying the SKU's whole free count.
            RuleGiveEntity ruleGiveEntity = RuleGiveEntity.toGive(eGoodsBos.get(0), joinFreeCount);
            listRuleGive.add(ruleGiveEntity);
            BigDecimal pAmount = calrPromotionAmount(eGoodsBos, joinFreeCount, calrData);
            promotionAmount = NumberUtil.add(promotionAmount, pAmount);
            // Joined units are buyAmount per started block of buyCount free units, and the SKU's
            // discount is spread over those joined lines.
            setJoinGoods(eGoodsBos, getJoinCount(buyAmount, buyCount, joinFreeCount), goods, pAmount, calrData);
        }
        calrResultEntity.setGiveCount(promotionCount);
        calrResultEntity.setGives(listRuleGive);
        calrResultEntity.setPromotionAmount(promotionAmount);
        calrResultEntity.setGoods(goods);
        return calrResultEntity;
    }

    /**
     * 计算订单的优惠总金额
     * @param eGoodsBos 商品列表
     * @param freeCount 本次优惠数量
     */
    private static BigDecimal calrPromotionAmount(List<GoodsBo> eGoodsBos, BigDecimal freeCount, CalrData calrData) {
        BigDecimal promotionAmount = BigDecimal.ZERO;
        BigDecimal demoBuyCount = BigDecimal.ZERO;
        // Walks the SKU's lines in list order with a running unit total: lines ending before
        // freeCount add their full discountable amount, and the line that reaches it adds unit
        // price times the units still missing, rounded up. Example: lines of 1 and 3 units with
        // freeCount 2 give the first line's full amount plus one unit of the second. If all lines
        // hold fewer units than freeCount, every full amount is summed.
        for (GoodsBo eGoodsBo : eGoodsBos) {
            BigDecimal totalBuyCount = NumberUtil.add(eGoodsBo.getBuyCount(), demoBuyCount);
            //当前商品的最小可优惠的数量
            if (totalBuyCount.compareTo(freeCount) >= 0) {
                BigDecimal surplus = NumberUtil.sub(freeCount, demoBuyCount);
                BigDecimal nPromotionAmount = NumberUtil.mul(GoodsUtil.getLessCalrPrice(eGoodsBo, calrData.getPromotionParts()), surplus).setScale(2, RoundingMode.UP);
                promotionAmount = NumberUtil.add(nPromotionAmount, promotionAmount);
                break;
            }
            promotionAmount = NumberUtil.add(GoodsUtil.getLessCalrAmount(eGoodsBo, calrData.getPromotionParts()), promotionAmount);
            demoBuyCount = totalBuyCount;
        }
        return promotionAmount;
    }

    /**
     * 设置参与优惠商品
     * @param totalBuyCount 可以参与优惠的商品总数
     * @param joinGoods 参与商品列表
     * @param totalPromotionAmount 商品总的优惠金额
     * @param promotionGoods 已经参与促销的商品列表
     */
    private static void setJoinGoods(List<GoodsBo> joinGoods, BigDecimal totalBuyCount, List<ExecuteGoodsEntity> promotionGoods, BigDecimal totalPromotionAmount, CalrData calrData) {
        BigDecimal demoTotalBuyCount = BigDecimal.ZERO;
        List<ExecuteGoodsEntity> nJoinGoods = new ArrayList<>();
        // Lines are taken whole only while the running total stays strictly below the join count;
        // the line that reaches or passes it is priced as unit price times the remaining units,
        // rounded HALF_UP. Example: lines of 2 and 2 with join count 4: the first is whole, the
        // second reaches 4 and is added as 2 units priced from its unit price.
        for (GoodsBo eGoodsBo : joinGoods) {
            BigDecimal nTotalBuyCount = NumberUtil.add(eGoodsBo.getBuyCount(), demoTotalBuyCount);
            //累计的商品总数小于可以参与优惠的商品总数时整件参与
            if (nTotalBuyCount.compareTo(totalBuyCount) < 0) {
                nJoinGoods.add(boToEntity(eGoodsBo, eGoodsBo.getBuyCount(), GoodsUtil.getLessCalrAmount(eGoodsBo, calrData.getPromotionParts()), null, JoinTypeEnum.CALR, calrData, BigDecimal.ZERO));
                demoTotalBuyCount = nTotalBuyCount;
            } else {
                BigDecimal surplus = NumberUtil.sub(totalBuyCount, demoTotalBuyCount);
                // A zero remainder, as with a join count of zero, adds nothing and does not break,
                // so later lines are checked the same way.
                if (BigDecimal.ZERO.compareTo(surplus) != 0) {
                    BigDecimal nJoinAmount = NumberUtil.mul(surplus, GoodsUtil.getLessCalrPrice(eGoodsBo, calrData.getPromotionParts())).setScale(2, RoundingMode.HALF_UP);
                    nJoinGoods.add(boToEntity(eGoodsBo, NumberUtil.sub(totalBuyCount, demoTotalBuyCount), nJoinAmount, JoinTypeEnum.CALR, calrData));
                    break;
                }
            }
        }
        // The SKU's discount is spread over the new entries before they join the shared goods
        // list.
        getCalrGoods(nJoinGoods, totalPromotionAmount, calrData);
        promotionGoods.addAll(nJoinGoods);
    }

    public static List<ExecuteGoodsEntity> getCalrGoods(List<ExecuteGoodsEntity> calrResultEntity, BigDecimal promotionAmount, CalrData calrData){
        List<ExecuteGoodsEntity> returnGoods = new ArrayList<>();
        // The rate base is each entry's full line amount from its GoodsBo, not the entry's join
        // amount, so partly joined lines weigh as whole lines.
        BigDecimal allJoinAmount = calrResultEntity.stream().map(goods -> {
            GoodsBo goodsBo = goods.getGoodsBo();
            return GoodsUtil.getLessCalrAmount(goodsBo, calrData.getPromotionParts());
        }).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal rate = getRate(promotionAmount, allJoinAmount);
        int size = calrResultEntity.size();
        AtomicInteger i = new AtomicInteger(1);
        // Entries are handled in list order; the last one takes whatever amount remains.
        for (ExecuteGoodsEntity promotionGood : calrResultEntity) {
            //最后一个商品计算
            if (i.getAndIncrement() == size){
                setExecuteGoodsPromotion(promotionAmount, promotionGood, calrData);
                continue;
            }
            BigDecimal joinAmount = GoodsUtil.getLessCalrAmount(promotionGood.getGoodsBo(), calrData.getPromotionParts());
            BigDecimal pAmount = NumberUtil.mul(joinAmount, rate).setScale(2, RoundingMode.HALF_UP);
            // Caps each non-last share at the line's full amount; any excess stays in the
            // remainder for the last entry.
            if (joinAmount.compareTo(pAmount) < 0) {
                pAmount = joinAmount;
            }
            setExecuteGoodsPromotion(pAmount, promotionGood, calrData);
            promotionAmount = NumberUtil.sub(promotionAmount, pAmount);
        }
        return returnGoods;
    }

    /**
     * 根据计算后的优惠数量获取参与优惠的数量
     * @param buyAmount 买的阶梯
     * @param buyCount 买的数量
     * @param freeCount 计算后的免费数量
     */
    private static BigDecimal getJoinCount(BigDecimal buyAmount, BigDecimal buyCount, BigDecimal freeCount) {
        // Free count over buyCount is rounded up to whole blocks, each needing buyAmount units;
        // buyAmount 3, buyCount 2 and freeCount 3 give ceil(1.5) = 2 blocks, so 6 joined units.
        return NumberUtil.mul(buyAmount, NumberUtil.div(freeCount, buyCount, 0, RoundingMode.UP));
    }

    /**
     * 计算最大可优惠的数量
     * @param goodsNum 商品总数
     * @param buyAmount 买的阶梯
     * @param buyCount 买的数量
     * @param maxGoodsPromotion 商品最大优惠数量
     * @param promotionCount 已经优惠的数量
     */
    private static BigDecimal getFreeCount(BigDecimal goodsNum, BigDecimal buyAmount, Integer ruleType, BigDecimal buyCount, BigDecimal maxGoodsPromotion, BigDecimal promotionCount) {
        // The count from getCount is scaled by buyCount into units, then capped.
        BigDecimal count = NumberUtil.mul(getCount(goodsNum, buyAmount, ruleType), buyCount);
        return getMaxCount(count, maxGoodsPromotion, promotionCount);
    }

    private static BigDecimal getMaxCount(BigDecimal count, BigDecimal maxGoodsPromotion, BigDecimal promotionCount) {
        // A cap of zero or less means no cap; maxGoodsPromotion must be non-null because it is
        // passed to compareTo.
        if (BigDecimal.ZERO.compareTo(maxGoodsPromotion) >= 0) {
            return count;
        }
        // Room left is the cap minus units already given, and the smaller of it and count is
        // returned; count 4, cap 5 and 3 already given yield 2.
        BigDecimal enableCount = NumberUtil.sub(maxGoodsPromotion, promotionCount);
        if (count.compareTo(enableCount) > 0) {
            return enableCount;
        }
        return count;

    }
}
