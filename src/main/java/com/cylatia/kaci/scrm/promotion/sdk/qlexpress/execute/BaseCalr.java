/*
 * Static helpers for a promotion engine that split one activity's discount across order goods in
 * proportion to their amounts, then split each goods' share across its add-on parts (flavour
 * increase, jardinieres, markup) and its detail lines. The flow starts at getCalrGoods(CalrData,
 * ExecuteCalrResultEntity), which caps the discount through getMaxPromotionAmount and hands it to
 * the proportional getCalrGoods. That method builds each entry through boToEntity, which runs
 * splitGoodsPromotionAmount and then splitDetailGoodsPromotionAmount, and those two call back into
 * getCalrGoods or getVipDetailGoods for jardinieres and details. Results are written into
 * ExecuteGoodsEntity objects and the passed result entity, and detail GoodsBo totals may be filled
 * in place. The remaining methods are small rules for join counts, limits, sort order, discount
 * rates, totals, stock and balance checks.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.BalanceLimittRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.OptimalRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.RuleTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.VipCalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.Constants;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class BaseCalr {

    /**
     * 该商品可参与优惠的部分 减去 优惠后的金额
     *
     * @param entity
     * @param calrData
     * @return
     */
    public static List<ExecuteGoodsEntity> getCalrGoods(CalrData calrData, ExecuteCalrResultEntity entity) {
        // lessAmount is used as the allocation base (totalAmount) in the call below, so each
        // goods' share is its amount divided by lessAmount, times the capped discount.
        BigDecimal lessAmount = calrData.getLessAmount();
        // Writing the capped value back before allocating keeps the entity's promotion equal to
        // the sum of the goods shares built below.
        BigDecimal promotionAmount = getMaxPromotionAmount(calrData, entity);
        entity.setPromotionAmount(promotionAmount);
        BigDecimal couponAmount = entity.getCouponActualReceiptAmount();
        // joinCount is ONE here, so goods amounts are taken unscaled, and the entity's coupon
        // amount is spread with the same proportional rule.
        List<ExecuteGoodsEntity> goodsEntities = getCalrGoods(calrData.get商品列表(), promotionAmount, lessAmount, calrData, BigDecimal.ONE, couponAmount);
        entity.setGoods(goodsEntities);
        return goodsEntities;
    }

    /**
     * 商品列表中参与计算的部分按价格占比 回算优惠金额
     * 如果回算到最后一个商品 将所有的优惠都算到最后一个商品中
     * 优惠券占比也是一样
     *
     * @param joinGoods
     * @param promotionAmount
     * @param totalAmount
     * @return
     */
    public static List<ExecuteGoodsEntity> getCalrGoods(List<GoodsBo> joinGoods, BigDecimal promotionAmount, BigDecimal totalAmount,
                                                        CalrData calrData, BigDecimal joinCount, BigDecimal couponActualReceiptAmount) {
        List<ExecuteGoodsEntity> join = new ArrayList<>();
        if (CollUtil.isEmpty(joinGoods)) {
            return join;
        }
        // A non-positive base returns an empty list before getRate, so the division there never
        // sees zero on this path.
        if (BigDecimal.ZERO.compareTo(totalAmount) >= 0) {
            return join;
        }
        BigDecimal rate = BaseCalr.getRate(promotionAmount, totalAmount);
        int goodsSize = joinGoods.size();
        // Sorting ascending by the goods amount puts the largest goods last, so the rounding
        // remainder lands on the goods best able to absorb it.
        List<GoodsBo> collect = joinGoods.stream()
                .sorted(Comparator.comparing(bo -> GoodsUtil.getLessCalrAmount(bo, calrData.getPromotionParts()))).collect(Collectors.toList());
        // The coupon is split only when present and positive; otherwise every non-last goods gets
        // a zero coupon share.
        boolean calrCoupon = couponActualReceiptAmount != null && couponActualReceiptAmount.compareTo(BigDecimal.ZERO) > 0;
        BigDecimal rateCoupon = BigDecimal.ZERO;
        if (calrCoupon) {
            rateCoupon = BaseCalr.getRate(couponActualReceiptAmount, totalAmount);
        }
        // A 1-based counter compared with goodsSize marks the last goods in the sorted order.
        AtomicInteger index = new AtomicInteger(1);
        for (GoodsBo goods : collect) {
            BigDecimal goodsTotalAmount = GoodsUtil.getLessCalrAmount(goods, calrData.getPromotionParts(), joinCount);
            ExecuteGoodsEntity execute;
            // The last goods gets whatever discount and coupon remain, uncapped, so the shares
            // always add up to the inputs. Example: discount 10, base 30, goods amounts 10 and 20
            // give rate 0.3333333333; the first gets 3.33, and the last gets 6.67.
            if (index.getAndIncrement() == goodsSize) {
                execute = boToEntity(goods, goods.getBuyCount(), null, promotionAmount, JoinTypeEnum.CALR, calrData, couponActualReceiptAmount);
            } else {
                //分摊优惠券金额
                BigDecimal coupon = BigDecimal.ZERO;
                if (calrCoupon) {
                    // Each coupon share is rounded to two places and taken off the running coupon
                    // remainder, which the last goods then receives.
                    coupon = NumberUtil.mul(goodsTotalAmount, rateCoupon).setScale(2, RoundingMode.HALF_UP);
                    couponActualReceiptAmount = NumberUtil.sub(couponActualReceiptAmount, coupon);
                }
                //回算优惠金额
                BigDecimal goodsPromotion = NumberUtil.mul(goodsTotalAmount, rate).setScale(2, RoundingMode.HALF_UP);
                // When the rate exceeds 1 (discount larger than the base), a share is capped at
                // the goods' own amount, rounded to two places.
                if (goodsTotalAmount.compareTo(goodsPromotion) >= 0) {
                    execute = boToEntity(goods, goods.getBuyCount(), null, goodsPromotion, JoinTypeEnum.CALR, calrData, coupon);
                } else {
                    goodsPromotion = goodsTotalAmount.setScale(2, RoundingMode.HALF_UP);
                    execute = boToEntity(goods, goods.getBuyCount(), null, goodsPromotion, JoinTypeEnum.CALR, calrData, coupon);
                }
                // The running remainder drops by the share actually given, so any capped excess
                // rolls onto the last goods.
                promotionAmount = NumberUtil.sub(promotionAmount, goodsPromotion);
            }
            join.add(execute);
        }
        return join;
    }

    /**
     * Splits a VIP discount over details by each detail's gap between its amount and its VIP total
     * rather than by a rate, with the last detail taking what remains. There is no base check,
     * because no division happens.
     */
    public static List<ExecuteGoodsEntity> getVipDetailGoods(List<GoodsBo> joinGoods, BigDecimal promotionAmount, CalrData calrData, BigDecimal joinCount) {
        List<ExecuteGoodsEntity> join = new ArrayList<>();
        if (CollUtil.isEmpty(joinGoods)) {
            return join;
        }
        int goodsSize = joinGoods.size();
        List<GoodsBo> collect = joinGoods.stream()
                .sorted(Comparator.comparing(bo -> GoodsUtil.getLessCalrAmount(bo, calrData.getPromotionParts()))).collect(Collectors.toList());
        AtomicInteger index = new AtomicInteger(1);
        for (GoodsBo goods : collect) {
            //可计算部分
            BigDecimal goodsTotalAmount = GoodsUtil.getLessCalrAmount(goods, null, joinCount);
            //可计算部分的VIP价总额
            BigDecimal vipAmount = NumberUtil.mul(goods.getVipPrice(), joinCount, goods.getBuyCount());
            ExecuteGoodsEntity execute;
            if (index.getAndIncrement() == goodsSize) {
                // The five-argument overload forwards its amount argument as the promotion amount,
                // so the last detail receives the whole remainder with a zero coupon.
                execute = boToEntity(goods, goods.getBuyCount(), promotionAmount, JoinTypeEnum.CALR, calrData);
            } else {
                //回算优惠金额
                BigDecimal coupon = BigDecimal.ZERO;
                // Example: amount 30, VIP total 24 gives a share of 6; if only 4 remains it is cut
                // to 4, and it is further capped at the goods amount.
                BigDecimal goodsPromotion = NumberUtil.sub(goodsTotalAmount, vipAmount).setScale(2, RoundingMode.HALF_UP);
                if (promotionAmount.compareTo(goodsPromotion) < 0) {
                    goodsPromotion = promotionAmount;
                }
                if (goodsTotalAmount.compareTo(goodsPromotion) >= 0) {
                    execute = boToEntity(goods, goods.getBuyCount(), null, goodsPromotion, JoinTypeEnum.CALR, calrData, coupon);
                } else {
                    goodsPromotion = goodsTotalAmount.setScale(2, RoundingMode.HALF_UP);
                    execute = boToEntity(goods, goods.getBuyCount(), null, goodsPromotion, JoinTypeEnum.CALR, calrData, coupon);
                }
                promotionAmount = NumberUtil.sub(promotionAmount, goodsPromotion);
            }
            join.add(execute);
        }
        return join;
    }

    /**
     * 商品列表中参与计算的部分按价格占比 回算优惠金额
     * 如果回算到最后一个商品 将所有的优惠都算到最后一个商品中
     *
     * @param joinGoods
     * @param promotionAmount
     * @param totalAmount
     * @return
     */
    public static List<ExecuteGoodsEntity> getCalrGoods(List<GoodsBo> joinGoods, BigDecimal promotionAmount, BigDecimal totalAmount, CalrData calrData, BigDecimal joinCount) {
        List<ExecuteGoodsEntity> join = new ArrayList<>();
        if (CollUtil.isEmpty(joinGoods)) {
            return join;
        }
        BigDecimal rate = BaseCalr.getRate(promotionAmount, totalAmount);
        int goodsSize = joinGoods.size();
        List<GoodsBo> collect = joinGoods.stream()
                .sorted(Comparator.comparing(bo -> GoodsUtil.getLessCalrAmount(bo, calrData.getPromotionParts()))).collect(Collectors.toList());

        AtomicInteger index = new AtomicInteger(1);
        for (GoodsBo goods : collect) {
            // The rate share is scaled by joinCount, and the cap below compares against the
            // same scaled amount.
            BigDecimal goodsTotalAmount = NumberUtil.mul(GoodsUtil.getLessCalrAmount(goods, calrData.getPromotionParts()), joinCount);
            ExecuteGoodsEntity execute;
            if (index.getAndIncrement() == goodsSize) {
                // The last goods takes the unallocated remainder, keeping the total equal to the
                // incoming discount.
                execute = boToEntity(goods, goods.getBuyCount(), promotionAmount, JoinTypeEnum.CALR, calrData);
            } else {
                //回算优惠金额
                BigDecimal goodsPromotion = NumberUtil.mul(goodsTotalAmount, rate).setScale(2, RoundingMode.HALF_UP);
                // The cap compares the two-place rounded amount with the rounded share, so both
                // sides use the same scale.
                BigDecimal canCalrGoodsAmount = goodsTotalAmount.setScale(2, RoundingMode.HALF_UP);
                if (canCalrGoodsAmount.compareTo(goodsPromotion) >= 0) {
                    execute = boToEntity(goods, goods.getBuyCount(), goodsPromotion, JoinTypeEnum.CALR, calrData);
                } else {
                    goodsPromotion = canCalrGoodsAmount;
                    execute = boToEntity(goods, goods.getBuyCount(), canCalrGoodsAmount, JoinTypeEnum.CALR, calrData);
                }
                // The share actually given, capped or not, is deducted so the remainder stays
                // exact.
                promotionAmount = NumberUtil.sub(promotionAmount, goodsPromotion);
            }
            join.add(execute);
        }
        return join;
    }


    /**
     * 该商品可参与优惠的部分 减去 优惠后的金额
     *
     * @param entity
     * @param calrData
     * @return
     */
    public static List<ExecuteGoodsEntity> getConditionCalrGoods(CalrData calrData, ExecuteCalrResultEntity entity) {
        // Condition entries are appended to any goods list the entity already holds, instead of
        // replacing it.
        List<ExecuteGoodsEntity> goods = entity.getGoods() == null ? new ArrayList<>() : entity.getGoods();
        for (GoodsBo bo : calrData.get商品列表()) {
            // Every goods in the list becomes a CONDITION entry with a zero promotion; boToEntity
            // returns early for that type, so no split is made.
            goods.add(boToEntity(bo, bo.getBuyCount(), BigDecimal.ZERO, JoinTypeEnum.CONDITION, calrData));
        }
        entity.setGoods(goods);
        return goods;
    }

    /**
     * The amount argument goes into the promotion slot, with joinAmount left null and the coupon
     * set to zero.
     */
    public static ExecuteGoodsEntity boToEntity(GoodsBo bo, BigDecimal joinCount, BigDecimal joinAmount,
                                                JoinTypeEnum orDefault, CalrData calrData) {
        return boToEntity(bo, joinCount, null, joinAmount, orDefault, calrData, BigDecimal.ZERO);
    }


    /**
     * Same as the full overload with a zero coupon amount.
     */
    public static ExecuteGoodsEntity boToEntity(GoodsBo bo, BigDecimal joinCount, BigDecimal joinAmount,
                                                BigDecimal promotionAmount, JoinTypeEnum orDefault, CalrData calrData) {
        return boToEntity(bo, joinCount, joinAmount, promotionAmount, orDefault, calrData, BigDecimal.ZERO);
    }

    /**
     * Copies identity fields from the goods, then splits the promotion. The coupon must be set
     * before the split, because splitGoodsPromotionAmount reduces it and
     * splitDetailGoodsPromotionAmount passes the reduced value on.
     */
    public static ExecuteGoodsEntity boToEntity(GoodsBo bo, BigDecimal joinCount, BigDecimal joinAmount,
                                                BigDecimal promotionAmount, JoinTypeEnum orDefault, CalrData calrData, BigDecimal couponActualReceiptAmount) {
        ExecuteGoodsEntity execute = new ExecuteGoodsEntity();
        execute.setGoodsBo(bo);
        execute.setGoodsId(bo.getGoodsId());
        execute.setExtInfo(bo.getExtInfo());
        execute.setSkuId(bo.getSkuId());
        execute.setRelationSkuId(bo.getRelationSkuId());
        execute.setJoinCount(joinCount);
        execute.setSplitIndex(bo.getSplitIndex());
        execute.setJoinType(orDefault.getCode());
        execute.setCouponActualReceiptAmount(couponActualReceiptAmount);
        execute.setJoinAmount(joinAmount);
        //参与方式为条件的情况下，没有额度分配，下面分券计算优惠金额为空的情况
        if (JoinTypeEnum.CONDITION.getCode().equals(orDefault.getCode())) {
            execute.setPromotionAmount(promotionAmount);
            return execute;
        }
        // A null promotion leaves the entry without promotion or add-on shares.
        if (Objects.isNull(promotionAmount)) {
            return execute;
        }
        // The add-on split runs first and leaves only the main-part share in execute's promotion
        // amount, which is the amount the detail split then works on.
        splitGoodsPromotionAmount(execute, bo, calrData, promotionAmount);

        // Goods of DETAIL type skip the detail split; splitDetailGoodsPromotionAmount itself also
        // acts only on NORMAL goods.
        if (bo.getGoodsType() != CalrGoodsTypeEnum.DETAIL.getCode().intValue()) {
            splitDetailGoodsPromotionAmount(execute, bo, calrData, execute.getPromotionAmount());
        }
        return execute;
    }

    /**
     * Re-applies both split steps to an existing entry using its stored GoodsBo. The entry's
     * current coupon amount is reused, and setExecuteGoodsPromotion may reduce it.
     */
    public static ExecuteGoodsEntity setExecuteGoodsPromotion(BigDecimal promotionAmount, ExecuteGoodsEntity executeGoodsEntity, CalrData calrData) {
        splitGoodsPromotionAmount(executeGoodsEntity, executeGoodsEntity.getGoodsBo(), calrData, promotionAmount);
        if (executeGoodsEntity.getGoodsBo().getGoodsType() != CalrGoodsTypeEnum.DETAIL.getCode().intValue()) {
            splitDetailGoodsPromotionAmount(executeGoodsEntity, executeGoodsEntity.getGoodsBo(), calrData, executeGoodsEntity.getPromotionAmount());
        }
        return executeGoodsEntity;
    }

    /**
     * 商品的计算优惠金额 分摊到 加料 配料 优惠中
     *
     * @param execute
     * @param bo
     * @param calrData
     * @param promotionAmount
     */
    public static void splitGoodsPromotionAmount(ExecuteGoodsEntity execute, GoodsBo bo, CalrData calrData, BigDecimal promotionAmount) {
        //没有优惠部分不参与计算 直接返回原数据
        if (CollUtil.isEmpty(calrData.getPromotionParts())) {
            // With no promotion parts, the whole amount stays on the main part and every add-on
            // share is zero. The two checks below give the same result.
            execute.setPromotionAmount(promotionAmount);
            execute.setIncreasePromotionAmount(BigDecimal.ZERO);
            execute.setJardinierePromotionAmount(BigDecimal.ZERO);
            execute.setMarkupPromotionAmount(BigDecimal.ZERO);
            return;
        }
        //没有可计算商品部分 直接返回
        if (!calrData.getPromotionParts().contains(CalrGoodsTypeEnum.FLAVOUR.getCode()) && !calrData.getPromotionParts().contains(CalrGoodsTypeEnum.JARDINIERE.getCode())
                && !calrData.getPromotionParts().contains(CalrGoodsTypeEnum.MARKUP.getCode())) {
            execute.setPromotionAmount(promotionAmount);
            execute.setIncreasePromotionAmount(BigDecimal.ZERO);
            execute.setJardinierePromotionAmount(BigDecimal.ZERO);
            execute.setMarkupPromotionAmount(BigDecimal.ZERO);
            return;
        }
        //没有加料和配料 直接返回
        if (CollUtil.isEmpty(bo.getJardinieres()) && (Objects.isNull(bo.getIncreasePrice()) || bo.getIncreasePrice().compareTo(BigDecimal.ZERO) <= 0)
                && (Objects.isNull(bo.getMarkupPrice()) || bo.getMarkupPrice().compareTo(BigDecimal.ZERO) <= 0)) {
            execute.setPromotionAmount(promotionAmount);
            execute.setIncreasePromotionAmount(BigDecimal.ZERO);
            execute.setJardinierePromotionAmount(BigDecimal.ZERO);
            execute.setMarkupPromotionAmount(BigDecimal.ZERO);
            return;
        }

        // The base is the goods total minus its earlier promotion, plus each add-on that is listed
        // in the parts, net of that add-on's own earlier promotion.
        BigDecimal calrPrice = bo.getTotalAmount();
        //回算成原价时 一定要判断下商品是否享受基础优惠
        BigDecimal rebackPromotionJardinierePrice = BigDecimal.ZERO;
        if (calrData.getPromotionParts().contains(CalrGoodsTypeEnum.JARDINIERE.getCode())) {
            rebackPromotionJardinierePrice = NumberUtil.sub(GoodsUtil.getJardinieresAmount(bo), bo.getJardinierePromotionAmount());
        }
        BigDecimal rebackPromotionIncreasePrice = BigDecimal.ZERO;
        if (calrData.getPromotionParts().contains(CalrGoodsTypeEnum.FLAVOUR.getCode())) {
            rebackPromotionIncreasePrice = NumberUtil.sub(GoodsUtil.getIncreaseAmount(bo), bo.getIncreasePromotionAmount());
        }
        BigDecimal rebackPromotionMarkupPrice = BigDecimal.ZERO;

        if (calrData.getPromotionParts().contains(CalrGoodsTypeEnum.MARKUP.getCode())) {

            BigDecimal markupAmount = GoodsUtil.getMarkupAmount(bo);
            rebackPromotionMarkupPrice = NumberUtil.sub(markupAmount, bo.getMarkupPromotionAmount());
        }
        //优惠占比
        BigDecimal rate;
        //需要参与计算的全部金额
        BigDecimal calrAmount = calrPrice;
        calrAmount = NumberUtil.sub(calrAmount, bo.getPromotionAmount());
        // Example: total 30, earlier promotion 2, jardinieres 5 with 1 already off, markup 3 gives
        // a base of 35. A discount of 7 then gives rate 0.2, jardinieres 0.80, markup 0.60 and
        // main part 5.60.
        calrAmount = NumberUtil.add(calrAmount, rebackPromotionJardinierePrice, rebackPromotionIncreasePrice, rebackPromotionMarkupPrice);
        // A non-positive base keeps everything on the main part and avoids dividing by zero below.
        if (calrAmount.compareTo(BigDecimal.ZERO) <= 0) {
            execute.setPromotionAmount(promotionAmount);
            execute.setIncreasePromotionAmount(BigDecimal.ZERO);
            execute.setJardinierePromotionAmount(BigDecimal.ZERO);
            execute.setMarkupPromotionAmount(BigDecimal.ZERO);
            return;
        }
        rate = NumberUtil.div(promotionAmount, calrAmount, 10, RoundingMode.HALF_UP);
        BigDecimal rebackCouponActualReceiptAmount = null;
        //对优惠券按优惠后金额占比.也要回算到原商品价格中
        if (Objects.nonNull(execute.getCouponActualReceiptAmount())) {
            //计算出可用于回算的优惠券金额
            rebackCouponActualReceiptAmount = NumberUtil.mul(rebackPromotionJardinierePrice, getRate(execute.getCouponActualReceiptAmount(), calrAmount)).setScale(2, RoundingMode.HALF_UP);
            execute.setCouponActualReceiptAmount(NumberUtil.sub(execute.getCouponActualReceiptAmount(), rebackCouponActualReceiptAmount));
        }

        //防止回算误差，保证子优惠的总和不大于父优惠
        BigDecimal increasePromotionAmount = NumberUtil.min(NumberUtil.mul(rebackPromotionIncreasePrice, rate).setScale(2, RoundingMode.HALF_UP), rebackPromotionIncreasePrice);
        BigDecimal markupPromotionAmount = NumberUtil.min(NumberUtil.mul(rebackPromotionMarkupPrice, rate).setScale(2, RoundingMode.HALF_UP), rebackPromotionMarkupPrice);
        BigDecimal jardinierePromotionAmount0 = NumberUtil.min(rebackPromotionJardinierePrice, NumberUtil.mul(rebackPromotionJardinierePrice, rate).setScale(2, RoundingMode.HALF_UP));
        // The main part gets the remainder after the three add-on shares, so the four parts always
        // add up to promotionAmount.
        execute.setPromotionAmount(NumberUtil.sub(promotionAmount, increasePromotionAmount, jardinierePromotionAmount0, markupPromotionAmount));
        execute.setIncreasePromotionAmount(increasePromotionAmount);
        execute.setMarkupPromotionAmount(markupPromotionAmount);
        execute.setJardinierePromotionAmount(jardinierePromotionAmount0);
        // A positive jardiniere share is split again across jardinieres with a positive sale
        // price. The base is their net amount, and the entry's joinCount is used.
        if (CollUtil.isNotEmpty(bo.getJardinieres()) && jardinierePromotionAmount0.compareTo(BigDecimal.ZERO) > 0) {
            List<GoodsBo> calrJardinieres = bo.getJardinieres().stream().filter(goodsBo -> Objects.nonNull(goodsBo.getSalePrice()) && goodsBo.getSalePrice().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
            execute.setJardinieres(BaseCalr.getCalrGoods(calrJardinieres, jardinierePromotionAmount0, rebackPromotionJardinierePrice, calrData, execute.getJoinCount(), rebackCouponActualReceiptAmount));
        }
    }

    /**
     * 商品的计算优惠金额 分摊到 各规格中
     *
     * @param execute
     * @param bo
     * @param calrData
     * @param promotionAmount 已经排除掉 加配料的优惠金额
     */
    public static void splitDetailGoodsPromotionAmount(ExecuteGoodsEntity execute,
                                                       GoodsBo bo, CalrData calrData, BigDecimal promotionAmount) {
        //不存在其他参与优惠的组合商品 不用计算
        if (CollUtil.isEmpty(bo.getDetails())) {
            return;
        }
        //单品的优惠不分摊到各规格中
        if (bo.getGoodsType() != CalrGoodsTypeEnum.NORMAL.getCode().intValue()) {
            return;
        }
        //需要参与计算的全部金额
        BigDecimal calrPrice = NumberUtil.sub(bo.getTotalAmount(), bo.getPromotionAmount());
        List<ExecuteGoodsEntity> details;
        //VIP特价 会员定价
        if (PromotionTypeEnum.isVipPrice(calrData.getPromotionType())) {
            List<GoodsBo> details0;
            // Under the BASE rule the VIP price must be above zero; under other rules, zero VIP
            // prices also qualify. Both require a positive sale price.
            if (VipCalrRuleEnum.BASE.getCode().equals(
                    calrData.getPromotionCalrBo().getCardInfo().getCardParams().getVipCalrRule())) {
                //存在VIP价 且VIP价大于0
                details0 = bo.getDetails().stream()
                        .filter(goodsBo -> Objects.nonNull(goodsBo.getSalePrice()) && goodsBo.getSalePrice().compareTo(BigDecimal.ZERO) > 0
                                && Objects.nonNull(goodsBo.getVipPrice()) && goodsBo.getVipPrice().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
            } else {
                //存在VIP价 且VIP价大于等于0
                details0 = bo.getDetails().stream()
                        .filter(goodsBo -> Objects.nonNull(goodsBo.getSalePrice()) && goodsBo.getSalePrice().compareTo(BigDecimal.ZERO) > 0
                                && Objects.nonNull(goodsBo.getVipPrice()) && goodsBo.getVipPrice().compareTo(BigDecimal.ZERO) >= 0).collect(Collectors.toList());
            }
            // If no detail qualifies for the VIP split, the discount is split proportionally over
            // details with a positive sale price, carrying the entry's coupon.
            if (CollUtil.isEmpty(details0)) {
                details0 = bo.getDetails().stream()
                        .filter(goodsBo -> Objects.nonNull(goodsBo.getSalePrice()) && goodsBo.getSalePrice().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
                details = BaseCalr.getCalrGoods(details0, promotionAmount, calrPrice, calrData, execute.getJoinCount(), execute.getCouponActualReceiptAmount());
            } else {
                details = BaseCalr.getVipDetailGoods(details0, promotionAmount, calrData, execute.getJoinCount());
            }
        } else {
            //金额原价
            BigDecimal calrPrice0 = BigDecimal.ZERO;
            // Missing detail totals are filled in on the detail objects themselves, as buyCount
            // times salePrice, before each detail's amount is added to the base.
            for (GoodsBo detail : bo.getDetails()) {
                if (Objects.isNull(detail.getTotalAmount())) {
                    detail.setTotalAmount(NumberUtil.mul(detail.getBuyCount(), detail.getSalePrice()));
                }
                calrPrice0 = NumberUtil.add(calrPrice0, GoodsUtil.getLessCalrAmount(detail, calrData.getPromotionParts()));
            }
            // On this path the incoming argument is replaced by the entry's total promotion amount
            // minus its jardiniere share.
            promotionAmount = NumberUtil.sub(execute.getTotalPromotionAmount(), execute.getJardinierePromotionAmount());
            //金额次价
            details = BaseCalr.getCalrGoods(bo.getDetails(), promotionAmount, calrPrice0, calrData, execute.getJoinCount(), execute.getCouponActualReceiptAmount());
        }
        execute.setDetails(details);
    }

    /**
     * 已经参与计算的最大额
     *
     * @param calrData
     * @param calrEntity
     * @return
     */
    public static BigDecimal getMaxPromotionAmount(CalrData calrData, ExecuteCalrResultEntity calrEntity) {
        // The result is the smaller of lessAmount and the entity's current promotion, further
        // limited by the cap when the cap is positive, rounded to two places. Example: 50, 40, cap
        // 30 gives 30; with cap 0 it gives 40.
        BigDecimal maxActivityPromotion = calrData.getLessAmount();
        //已参与过优惠的最大优惠额
        BigDecimal maxJoinPromotion = getMaxPromotionAmount(calrData);
        // The entity's promotion must already be set, because it is compared directly.
        BigDecimal ymPromotion = calrEntity.getPromotionAmount();
        if (ymPromotion.compareTo(maxActivityPromotion) <= 0) {
            maxActivityPromotion = ymPromotion;
        }
        if (maxJoinPromotion.compareTo(BigDecimal.ZERO) <= 0 ||
                maxActivityPromotion.compareTo(maxJoinPromotion) <= 0) {
            return maxActivityPromotion.setScale(2, RoundingMode.HALF_UP);
        }
        return maxJoinPromotion.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The cap is the configured maximum, except for BUY_THEN_FREE, where zero is returned so the
     * public caller skips the cap.
     */
    private static BigDecimal getMaxPromotionAmount(CalrData calrData) {
        //没有活动类型时 按最大优惠额来
        if (Objects.isNull(calrData.getPromotionType())) {
            return calrData.getMaxPromotion();
        }
        //买赠不按最大优惠额限制
        if (PromotionTypeEnum.BUY_THEN_FREE.getType() == calrData.getPromotionType()) {
            return BigDecimal.ZERO;
        }
        return calrData.getMaxPromotion();
    }


    /**
     * 可参与次数
     *
     * @param total
     * @param buyNum
     * @param ruleType
     * @return
     */
    public static BigDecimal getCount(BigDecimal total, BigDecimal buyNum, Integer ruleType) {
        // Non-"every" rule types always count as one use. "Every" rules use floor(total / buyNum).
        // Example: total 7, buyNum 2 gives 3.
        BigDecimal count = BigDecimal.ONE;
        if (RuleTypeEnum.isEvery(ruleType)) {
            // A zero buyNum is replaced by 0.01 so the division still runs; total 3 then gives
            // 300.
            count = NumberUtil.div(total, buyNum.compareTo(BigDecimal.ZERO) == 0 ? new BigDecimal("0.01") : buyNum, 0,
                    RoundingMode.DOWN);
        }
        return count;
    }

    /**
     * 折扣率计算
     *
     * @param price
     * @param discount
     * @return
     */
    public static BigDecimal discountCalr(BigDecimal price, BigDecimal discount) {
        // Subtracts price × discount / Constants.ONE_HUNDRED from the price and rounds to two
        // places.
        return NumberUtil.sub(price, NumberUtil.mul(price, getRate(discount, Constants.ONE_HUNDRED))).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * 最优规则来排序
     *
     * @param goods
     * @param optimalRule
     * @param calrData
     * @return
     */
    public static List<GoodsBo> sortByPrice(List<GoodsBo> goods, Integer optimalRule, CalrData calrData) {
        // A null rule and MAX both sort by calculable price, highest first. PROMOTION_MAX and
        // PROMOTION_MIN sort by discounted price, highest or lowest first. Any other rule sorts by
        // calculable price ascending. A new list is returned.
        if (Objects.isNull(optimalRule)) {
            return goods.stream()
                    .sorted((o1, o2) -> getCalrPrice(o2, calrData).compareTo(getCalrPrice(o1, calrData))).collect(Collectors.toList());
        }
        if (OptimalRuleEnum.PROMOTION_MAX.getCode().equals(optimalRule)) {
            return goods.stream()
                    .sorted((o1, o2) -> getPromotionPrice(o2, calrData).compareTo(getPromotionPrice(o1, calrData))).collect(Collectors.toList());
        }
        if (OptimalRuleEnum.PROMOTION_MIN.getCode().equals(optimalRule)) {
            return goods.stream()
                    .sorted(Comparator.comparing(o -> getPromotionPrice(o, calrData))).collect(Collectors.toList());
        }

        if (OptimalRuleEnum.MAX.getCode().equals(optimalRule)) {
            return goods.stream()
                    .sorted((o1, o2) -> getCalrPrice(o2, calrData).compareTo(getCalrPrice(o1, calrData))).collect(Collectors.toList());
        }
        return goods.stream()
                .sorted(Comparator.comparing(o -> getCalrPrice(o, calrData))).collect(Collectors.toList());
    }

    public static BigDecimal getPromotionPrice(GoodsBo goodsBo, CalrData calrData) {
        BigDecimal goodsTotalPrice = GoodsUtil.getLessCalrPrice(goodsBo, calrData.getPromotionParts());
        // For rebase rules the goods' promotion price is read as a rate over Constants.ONE_HUNDRED
        // of the price; otherwise it is subtracted directly as an amount.
        if (Objects.nonNull(calrData.getCalrRule()) && CalrRuleEnum.isRebase(calrData.getCalrRule())) {
            return NumberUtil.sub(goodsTotalPrice, NumberUtil.mul(goodsTotalPrice, goodsBo.getPromotionPrice()).divide(Constants.ONE_HUNDRED));
        }
        return NumberUtil.sub(goodsTotalPrice, goodsBo.getPromotionPrice());
    }

    /**
     * 优惠排除部分的金额，参与计算
     *
     * @param goodsBo
     * @return
     */
    public static BigDecimal getCalrPrice(GoodsBo goodsBo, CalrData calrData) {
        // Goods without a positive earlier promotion use the plain calculable price, and others
        // use the price net of that promotion.
        if (BigDecimal.ZERO.compareTo(goodsBo.getPromotionAmount()) >= 0) {
            return GoodsUtil.getCalrPrice(goodsBo, calrData.getPromotionParts());
        }
        return GoodsUtil.getLessCalrPrice(goodsBo, calrData.getPromotionParts());
    }

    /**
     * 参与次数的限制
     *
     * @param limit
     * @return
     */
    public static boolean isLimit(BigDecimal limit) {
        // Only a positive value counts as a limit; zero or negative means unlimited.
        return BigDecimal.ZERO.compareTo(limit) < 0;
    }

    /**
     * Returns the smallest of the positive values among count and limitCount, and ruleCount.
     * Example: count 5, limit 0, rule 3 gives 3; count 2, limit 4, rule 3 gives 2. A non-positive
     * count is ignored in the same way as limitCount.
     */
    public static BigDecimal maxJoinCount(BigDecimal count, BigDecimal limitCount, BigDecimal ruleCount) {
        return getLimitCount(count, getLimitCount(limitCount, ruleCount));
    }

    /**
     * Returns the smaller of the two only when limitCount is positive; otherwise ruleCount is
     * returned unchanged.
     */
    public static BigDecimal getLimitCount(BigDecimal limitCount, BigDecimal ruleCount) {
        if (!isLimit(limitCount)) {
            return ruleCount;
        }
        if (limitCount.compareTo(ruleCount) < 0) {
            return limitCount;
        }
        return ruleCount;
    }

    /**
     * An explicit total wins. Otherwise amount rule types use the order's total amount and all
     * other rule types use its total quantity.
     */
    public static BigDecimal getTotal(BigDecimal total, CalrData calrData) {
        if (Objects.nonNull(total)) {
            return total;
        }
        if (RuleTypeEnum.isAmount(calrData.getRuleType())) {
            return calrData.get总金额();
        }
        return calrData.get总数量();
    }

    public static BigDecimal getBigInteger(BigDecimal re) {
        // Truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        return re.setScale(0, RoundingMode.DOWN);
    }

    public static GoodsBo copy(GoodsBo goodsBo) {
        // Copies by writing the goods to JSON and parsing it back into a new GoodsBo.
        return JsonUtil.parseObject(JsonUtil.toJSONString(goodsBo), GoodsBo.class);
    }

    /**
     * 商品已售罄
     *
     * @param availableStock
     * @return
     */
    public static boolean isLessStock(BigDecimal availableStock) {
        // Stock at or below zero counts as sold out.
        if (availableStock.compareTo(BigDecimal.ZERO) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Only the ORDER_REAL_AMOUNT balance rule can return true. It returns false when the balance
     * covers the order's payable amount, and true when there is no positive balance or the balance
     * falls short.
     */
    public static boolean isLowBalance(CalrData calrData, BigDecimal nowJoinPromotion) {
        //根据订单的实付金额
        if (!Objects.isNull(calrData.getBalanceLimit()) && BalanceLimittRuleEnum.ORDER_REAL_AMOUNT.getCode().equals(calrData.getBalanceLimit())) {
            //如果余额支付够，直接免费
            if (!Objects.isNull(calrData.getTotalBalance()) && calrData.getTotalBalance().compareTo(BigDecimal.ZERO) > 0) {
                List<GoodsBo> goods = calrData.getPromotionCalrBo().getOrder().getGoods();
                BigDecimal allGoodsTotal = BigDecimal.ZERO;
                for (GoodsBo goodsBo : goods) {
                    allGoodsTotal = NumberUtil.add(allGoodsTotal, GoodsUtil.getGoodsTotalAmount(goodsBo));
                }
                BigDecimal totalPromotion = nowJoinPromotion;
                if (!Objects.isNull(calrData.getCalrEntity()) && CollUtil.isNotEmpty(calrData.getCalrEntity().getCalrResults())) {
                    totalPromotion = NumberUtil.add(calrData.getCalrEntity().getCalrResults().stream()
                            .map(ExecuteCalrResultEntity::getPromotionAmount).reduce(BigDecimal.ZERO, BigDecimal::add), nowJoinPromotion);
                }
                // Payable is all goods totals minus the promotions already recorded plus
                // nowJoinPromotion. Example: goods 100, earlier 20, now 10 gives 70, so a balance
                // of 80 returns false and 60 returns true.
                BigDecimal orderPayAmount = NumberUtil.sub(allGoodsTotal, totalPromotion);
                //如果余额够，直接免费，不走压价
                if (calrData.getTotalBalance().compareTo(orderPayAmount) >= 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static BigDecimal getRate(BigDecimal fz, BigDecimal fm) {
        // Ten decimal places with HALF_UP; there is no zero check here, so callers guard the
        // denominator.
        return NumberUtil.div(fz, fm, 10, RoundingMode.HALF_UP);
    }

}
