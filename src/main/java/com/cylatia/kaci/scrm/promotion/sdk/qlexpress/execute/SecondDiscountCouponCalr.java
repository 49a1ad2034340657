/*
 * Computes results for a coupon that prices one unit through discountCalr with ruleValue once a
 * qualifying number of units (ruleCondition) is bought. calr checks the coupon's usage, then
 * routes to one of three calculators by whether the rule is same-goods and whether calrData is a
 * discount. Each calculator takes its coupon count from calUseCouponCount, adjusts it from history
 * when getExecuteHistory() is null, and gates it through getCustomerLimitCount. It then hands out
 * coupons from calrData's list in order, one per discounted unit, and fills the result entity from
 * calrData with CALR entries (discounted units) and CONDITION entries (qualifying units with zero
 * promotion). Every successful path ends with deductLimitCount on the issued coupons and sets
 * promotionAmount on each CouponBo it uses.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.OptimalRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.RuleTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.LimitValidResult;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Holds only static methods; check, sortByPrice, getTotal, calUseCouponCount, boToEntity,
 * buildCouponEntity, copy, isLessStock and the history helpers are called unqualified and come
 * from BaseCouponCalr.
 */
public class SecondDiscountCouponCalr extends BaseCouponCalr {

    /**
     * 第二件{ConditionValue}折{RuleValue}券
     */
    public static ExecuteCalrResultEntity calr(BigDecimal couponValue,BigDecimal ruleValue,BigDecimal ruleCondition,CalrData calrData){
        // The result entity is taken from calrData and filled in place, and every path returns
        // this same object, including failures.
        ExecuteCalrResultEntity executeRuleCalr = calrData.get计算结果();
        // When check fails, the entity is marked COUPON_CAN_ONLY_USE_ONCE and no goods or coupons
        // are written.
        if (!check(calrData)){
            executeRuleCalr.setCalrResult(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getCode());
            executeRuleCalr.setErrorMsg(CalrResultEnum.COUPON_CAN_ONLY_USE_ONCE.getName());
            return executeRuleCalr;
        }
        // A same-goods rule always goes to executeSame whatever isDiscount says; the other two
        // calculators are used only for cross-goods rules.
        boolean isSameGoods = RuleTypeEnum.isSameGoods(calrData.getCalrRule());
        if (!isSameGoods && calrData.isDiscount()){
            //不同商品规则计算,打折
            return executeComDiscount(couponValue,ruleValue,calrData,ruleCondition);
        }else if (!isSameGoods && !calrData.isDiscount()){
            //不同商品规则计算,满减
            return executeComCondition(couponValue,ruleValue,calrData,ruleCondition);
        }else {
            //同商品规则计算
            return executeSame(couponValue,ruleValue,calrData,ruleCondition);
        }
    }

    /**
     * Number of whole condition groups in goodsCount, rounded down to scale 0: 7 units with
     * ruleCondition 2 gives 3, and 1 unit gives 0.
     */
    private static BigDecimal getMaxRepeatCount(BigDecimal ruleCondition,BigDecimal goodsCount){
        return NumberUtil.div(goodsCount, ruleCondition,0, RoundingMode.DOWN);
    }

    /**
     * 同规则一起使用,试购商品需要优先减免
     */
    private static ExecuteCalrResultEntity executeComDiscount(BigDecimal couponValue,BigDecimal ruleValue,CalrData calrData,BigDecimal ruleCondition){
        // Cross-goods discount case: the discount-eligible goods receive the reduced price, while
        // qualifying units are drawn first from the other goods and, if those are too few, also
        // from the leftover eligible goods.
        ExecuteCalrResultEntity executeRuleCalr = calrData.get计算结果();
        List<GoodsBo> goods = calrData.get商品列表();
        // A null optimal rule falls back to MAX, so the equals call used later to reverse the
        // order never sees null.
        Integer optimalRule = Objects.isNull(calrData.getOptimalRule()) ? OptimalRuleEnum.MAX.getCode() :calrData.getOptimalRule();

        //对商品进行排序,试吃需要优先满减的商品(商品价格排序)
        List<GoodsBo> discountSampleGoods = sortByPrice(calrData.getDiscountGoods(), optimalRule, calrData);

        //可以参与s促销的总金额
        BigDecimal total = getTotal(null,calrData);
        //能使用优惠券的次数
        List<CouponBo> couponBoList = calrData.getCoupons();
        // count is the upper bound of coupons this call may issue, derived from the coupon list
        // size, the eligible total and couponValue.
        int count = calUseCouponCount(couponBoList.size(), total, couponValue,calrData);

        //参与计算的总数量
        BigDecimal joinCalcGoodsCount = goods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);

        int historyCouponCount = 0;
        //非第一次参与,根据历史次数算总次数
        if (Objects.isNull(calrData.getExecuteHistory())){
            BigDecimal historyPromotionAmount = getHistoryPromotionAmount(getHistoryPromotionAmount(calrData));
            historyCouponCount = getHistoryCouponCount(calrData);
            BigDecimal total1价格 = getOriginalTotal(calrData, total, historyPromotionAmount);
            int count1 = calUseCouponCount(couponBoList.size() + historyCouponCount, total1价格, couponValue,calrData);
            //取最小值
            int min = NumberUtil.min(joinCalcGoodsCount.intValue(), count1);
            // Both lists are filtered by the promotion id, so the counts used below refer only to
            // the goods left after this filter.
            goods = filterJoinGoods(goods, executeRuleCalr.getPromotionId());
            discountSampleGoods = filterJoinGoods(discountSampleGoods, executeRuleCalr.getPromotionId());
            //剩余的次数
            if (min > historyCouponCount){
                count = NumberUtil.min(count, min - historyCouponCount);
            }else {
                count = 0;
            }
        }

        // Only the pass/fail and a positive maxDeductCount are used here; count itself is not
        // reduced to maxDeductCount in this method.
        LimitValidResult limitValidResult = getCustomerLimitCount(calrData, historyCouponCount, count, couponBoList);
        if (!(limitValidResult.isSuccess() && limitValidResult.getMaxDeductCount() > 0)){
            executeRuleCalr.setCalrResult(CalrResultEnum.COUPON_LIMIT_FAIL.getCode());
            executeRuleCalr.setErrorMsg(limitValidResult.getFailReason());
            return executeRuleCalr;
        }

        // Recounted because filterJoinGoods may have removed goods since the first sum.
        joinCalcGoodsCount = goods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);

        // At least one full condition group of units is required before any coupon can apply.
        if (joinCalcGoodsCount.compareTo(ruleCondition) < 0){
            executeRuleCalr.setCalrResult(-1);
            executeRuleCalr.setErrorMsg("该优惠券的使用张数不足");
            return executeRuleCalr;
        }

        BigDecimal allSamplePromotion = BigDecimal.ZERO;
        int couponIndex = 0;
        List<ExecuteGoodsEntity> skuGoodsResults = new ArrayList<>();
        List<CouponResultEntity> couponResultEntities = new ArrayList<>();
        // lessCalrCount starts at the full bought count and is drawn down as units are assigned,
        // so the qualifying walk below knows what is still unused.
        goods.forEach(e -> {
            e.setLessCalrCount(e.getBuyCount());
        });
        //优先试吃金额 有试吃金额先减免 (有试吃的商品,都是满减金额)
        List<Long> discountGoodsIds = discountSampleGoods.stream().map(GoodsBo::getSkuId).collect(Collectors.toList());
        // result holds goods with no discount eligibility (pure qualifying goods), and
        // discountGoodsDeal holds the eligible ones, matched by skuId.
        List<GoodsBo> result = goods.stream().filter(e -> !discountGoodsIds.contains(e.getSkuId())).collect(Collectors.toList());
        List<GoodsBo> discountGoodsDeal = goods.stream().filter(e -> discountGoodsIds.contains(e.getSkuId())).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(discountGoodsDeal)){
            // Eligible goods are sorted with the rule opposite to discountSampleGoods, so when
            // they serve as qualifying units they are taken from the other end of the discount
            // priority.
            discountGoodsDeal = sortByPrice(discountGoodsDeal,
                    optimalRule.equals(OptimalRuleEnum.MAX.getCode()) ?
                            OptimalRuleEnum.MIN.getCode() :
                            OptimalRuleEnum.MAX.getCode(), calrData);
        }

        // Whole eligible units only; for example, buy counts 2.5 and 1 give 3 possible discounted
        // units.
        BigDecimal sampleTotalCount = discountSampleGoods.stream().map(e -> getBigInteger(e.getBuyCount())).reduce(BigDecimal.ZERO, BigDecimal::add);

        // Despite its name, this is a count of pure qualifying units, not an amount.
        BigDecimal 剩余可以用于征兆金额 = result.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);
        //有试吃的情况

        boolean isCalSample = true;
        int validConditionCount = getMaxRepeatCount(ruleCondition, 剩余可以用于征兆金额).intValue();
        //征兆金额小于目标,并且 规则次数还有的情况下,需要优先累计征兆金额
        if (goods.size() == result.size()){
            isCalSample = true;
        } else if (剩余可以用于征兆金额.compareTo(NumberUtil.mul(sampleTotalCount,ruleCondition)) >= 0){
            isCalSample = true;
        }else if (validConditionCount >= count ){
            isCalSample = true;
        }else {
            //剩余商品不足以按次数凑满条件
            isCalSample = false;
        }
        //不优先预订商品
        if (isCalSample){
            // Simple path: applications = min(count, pure-qualifying groups, eligible units); each
            // needs one eligible unit plus ruleCondition pure qualifying units.
            int min1 = NumberUtil.min(count, getMaxRepeatCount(ruleCondition, 剩余可以用于征兆金额).intValue());
            min1 = NumberUtil.min(min1, sampleTotalCount.intValue());
            if (min1 <= 0){
                executeRuleCalr.setCalrResult(-1);
                executeRuleCalr.setErrorMsg("该优惠券的使用张数不足");
                return executeRuleCalr;
            }
            //总参与次数
            BigDecimal totalCount = new BigDecimal(min1 + "");

            // Eligible goods are filled in priority order; items with less than one unit are
            // skipped, and once totalCount reaches zero the rest are skipped.
            for (GoodsBo item : discountSampleGoods){
                if (totalCount.compareTo(BigDecimal.ZERO) <= 0){
                    continue;
                }
                //试吃的数量
                BigDecimal buyCount = item.getBuyCount();
                if (buyCount.compareTo(BigDecimal.ONE) < 0){
                    continue;
                }
                //购买数量 大于可参与促销数量 全部金额参与促销
                if (buyCount.compareTo(totalCount) >= 0){
                    BigDecimal price = discountCalr(GoodsUtil.getLessCalrPrice(item,calrData.getPromotionParts()),ruleValue);
                    BigDecimal samplePromotion = NumberUtil.mul(price,totalCount);
                    item.setLessCalrCount(NumberUtil.sub(item.getLessCalrCount(), BigDecimal.ONE));
                    allSamplePromotion = NumberUtil.add(allSamplePromotion,samplePromotion);
                    BigDecimal couponTotal = BigDecimal.ZERO;
                    // Coupons are taken in list order through the shared couponIndex, one per
                    // discounted unit; the list must hold at least that many or get throws
                    // IndexOutOfBoundsException.
                    for (int i = 0; i < totalCount.intValue(); i++) {
                        couponIndex++;
                        CouponBo couponBo = couponBoList.get(couponIndex - 1);
                        couponBo.setPromotionAmount(price);
                        CouponResultEntity couponResultEntity = buildCouponEntity(couponBo);
                        couponTotal = NumberUtil.add(couponTotal, couponBo.getCouponRealValue());
                        couponResultEntities.add(couponResultEntity);
                    }
                    // couponTotal is the sum of getCouponRealValue over the coupons just assigned,
                    // recorded next to the promotion on the CALR entry.
                    ExecuteGoodsEntity executeGoodsEntity = boToEntity(item, totalCount, null, samplePromotion, JoinTypeEnum.CALR, calrData,couponTotal);
                    skuGoodsResults.add(executeGoodsEntity);
                    totalCount = BigDecimal.ZERO;
                }else {
                    //购买数量小于目标数量
                    //取整数部分
                    buyCount = getBigInteger(buyCount);
                    // The item is fully used at its whole-unit count and totalCount drops by that
                    // count, leaving the rest for later items.
                    BigDecimal price = discountCalr(GoodsUtil.getLessCalrPrice(item,calrData.getPromotionParts()),ruleValue);
                    BigDecimal samplePromotion = NumberUtil.mul(price,buyCount);
                    allSamplePromotion = NumberUtil.add(allSamplePromotion,samplePromotion);
                    BigDecimal couponTotal = BigDecimal.ZERO;
                    for (int i = 0; i < buyCount.intValue(); i++) {
                        couponIndex++;
                        CouponBo couponBo = couponBoList.get(couponIndex - 1);
                        couponBo.setPromotionAmount(price);
                        CouponResultEntity couponResultEntity = buildCouponEntity(couponBo);
                        couponTotal = NumberUtil.add(couponTotal, couponBo.getCouponRealValue());
                        couponResultEntities.add(couponResultEntity);
                    }
                    ExecuteGoodsEntity executeGoodsEntity = boToEntity(item, buyCount, null, samplePromotion, JoinTypeEnum.CALR, calrData,couponTotal);
                    totalCount = NumberUtil.sub(totalCount, buyCount);
                    skuGoodsResults.add(executeGoodsEntity);
                }
            }

            //本次参与优惠券计算的数量
            BigDecimal leftSampleBuy = NumberUtil.mul(ruleCondition,new BigDecimal(min1 +""));

            // Pure qualifying goods are consumed in order as CONDITION entries with zero
            // promotion; only the last one used may be partial.
            for (GoodsBo item : result){
                if (leftSampleBuy.compareTo(BigDecimal.ZERO) <= 0){
                    break;
                }
                BigDecimal buyCount = item.getBuyCount();

                if (buyCount.compareTo(leftSampleBuy) >= 0){
                    //假设购买3件,使用满10
                    ExecuteGoodsEntity executeGoodsEntity = boToEntity(item, leftSampleBuy, BigDecimal.ZERO, JoinTypeEnum.CONDITION, calrData);
                    skuGoodsResults.add(executeGoodsEntity);
                    break;
                }else {
                    //购买数量小于目标数量
                    ExecuteGoodsEntity executeGoodsEntity = boToEntity(item, buyCount, BigDecimal.ZERO, JoinTypeEnum.CONDITION, calrData);
                    leftSampleBuy = NumberUtil.sub(leftSampleBuy, buyCount);
                    skuGoodsResults.add(executeGoodsEntity);
                }
            }
        }else {
            // Mixing path: the group cap uses all units, because eligible goods can also serve as
            // qualifying units here.
            int min1 = NumberUtil.min(count, getMaxRepeatCount(ruleCondition, joinCalcGoodsCount).intValue());
            min1 = NumberUtil.min(min1, sampleTotalCount.intValue());

            //可参与计算的次数
            if (min1 <= 0){
                executeRuleCalr.setCalrResult(-1);
                executeRuleCalr.setErrorMsg("该优惠券的使用张数不足");
                return executeRuleCalr;
            }

            BigDecimal totalCount = new BigDecimal(min1 + "");

            // Eligible goods join the qualifying pool after the pure ones, so they are used as
            // qualifying units only once pure goods run out.
            result.addAll(discountGoodsDeal);

            // Two cursors: one walks discounted candidates, the other walks the qualifying pool;
            // t2Item survives across iterations so a partly used item continues to serve the next
            // application.
            Iterator<GoodsBo> iterator1 = discountSampleGoods.iterator();
            Iterator<GoodsBo> itT2 = result.iterator();

            GoodsBo t2Item = null;
            // Continues while isLessStock(totalCount) is false and candidates remain; each whole
            // unit of a candidate is tried as one discounted unit.
            while (iterator1.hasNext() && !isLessStock(totalCount)){
                GoodsBo goodsBo = iterator1.next();
                //试吃的数量
                BigDecimal buyCount = goodsBo.getBuyCount();
                if (buyCount.compareTo(BigDecimal.ONE) < 0){
                    continue ;
                }

                //取整数部分 足够
                BigDecimal bigInteger = getBigInteger(buyCount);
                int buyTimes = bigInteger.intValue();

                for (int j = 0; j < buyTimes; j++) {
                    //参与满减
                    if (totalCount.compareTo(BigDecimal.ZERO) <= 0){
                        break;
                    }
                    // The application is counted before its qualifying units are found; if none
                    // can be found, the inner loop is left without restoring the count.
                    totalCount = NumberUtil.sub(totalCount, BigDecimal.ONE);

                    List<ExecuteGoodsEntity> tempT2List = new ArrayList<>();
                    Boolean success = false;
                    boolean isNext = true;
                    // Gathers qualifying units for one application, advancing t2Item whenever it
                    // is null or isLessStock reports it used up, and stopping when the pool is
                    // exhausted.
                    while (isNext){
                        if (Objects.isNull(t2Item) || isLessStock(t2Item.getLessCalrCount())){
                            t2Item = itT2.hasNext() ? itT2.next() : null;
                            if (Objects.isNull(t2Item) || isLessStock(t2Item.getLessCalrCount())){
                                //没有剩余满减可用的商品了
                                isNext = false;
                                continue;
                            }
                        }
                        // An item with at least ruleCondition left gives exactly ruleCondition
                        // units and completes the group; a smaller item gives all it has and the
                        // search moves on. Example with ruleCondition 3: an item with 2 left
                        // yields 2 and drops to 0, then an item with 5 yields 3 and keeps 2.
                        if (t2Item.getLessCalrCount().compareTo(ruleCondition) >= 0){
                            //假设购买3件,使用满10
                            ExecuteGoodsEntity executeGoodsEntity = boToEntity(t2Item, ruleCondition, BigDecimal.ZERO, JoinTypeEnum.CONDITION, calrData);
                            success = true;
                            t2Item.setLessCalrCount(NumberUtil.sub(t2Item.getLessCalrCount(), ruleCondition));
                            isNext = false;
                            tempT2List.add(executeGoodsEntity);
                        }else {
                            //购买数量小于目标数量
                            ExecuteGoodsEntity executeGoodsEntity = boToEntity(t2Item, t2Item.getLessCalrCount(), BigDecimal.ZERO, JoinTypeEnum.CONDITION, calrData);
                            tempT2List.add(executeGoodsEntity);
                            t2Item.setLessCalrCount(BigDecimal.ZERO);
                        }
                    }

                    //说明没能得到满减
                    if (!success){
                        break;
                    }
                    // One coupon per successful application, taken in list order from the shared
                    // couponIndex.
                    couponIndex++;
                    CouponBo couponBo = couponBoList.get(couponIndex - 1);

                    BigDecimal price = discountCalr(GoodsUtil.getLessCalrPrice(goodsBo ,calrData.getPromotionParts()), ruleValue);
                    ExecuteGoodsEntity executeGoodsEntity = boToEntity(goodsBo, BigDecimal.ONE, null, price,JoinTypeEnum.CALR ,calrData,couponBo.getCouponRealValue());
                    allSamplePromotion = NumberUtil.add(allSamplePromotion,price);
                    skuGoodsResults.add(executeGoodsEntity);
                    couponBo.setPromotionAmount(price);
                    couponResultEntities.add(buildCouponEntity(couponBo));
                    //插入有满件减免的数据
                    skuGoodsResults.addAll(tempT2List);
                    if (isLessStock(totalCount)) {
                        break;
                    }
                }

            }
        }


        // allSamplePromotion is the sum of discountCalr prices times discounted units across every
        // CALR entry written.
        executeRuleCalr.setPromotionAmount(allSamplePromotion);
        executeRuleCalr.setRuleCondition(ruleCondition);
        executeRuleCalr.setRuleValue(ruleValue);
        executeRuleCalr.setGoods(skuGoodsResults);
        executeRuleCalr.setCoupons(couponResultEntities);
        // Called after the coupons are set on the entity, so the limit is deducted by the coupons
        // actually issued.
        deductLimitCount(calrData,executeRuleCalr.getCoupons());

        return executeRuleCalr;
    }


    /**
     * Cross-goods, non-discount case: the first goods in sorted order receive the discounted
     * units, and the leftovers supply ruleCondition minus one qualifying units per application.
     */
    private static ExecuteCalrResultEntity executeComCondition(BigDecimal couponValue,BigDecimal ruleValue,CalrData calrData,BigDecimal ruleCondition){
        //可以参与s促销的总金额
        BigDecimal total = getTotal(null,calrData);
        ExecuteCalrResultEntity executeRuleCalr = calrData.get计算结果();
        List<CouponBo> couponBoList = calrData.getCoupons();
        //按照优惠最大或者最小进行优惠券的分配
        List<GoodsBo> discountGoods = sortByPrice(calrData.get商品列表(), calrData.getOptimalRule(),calrData);
        //能使用优惠券的次数
        int count = calUseCouponCount(couponBoList.size(), total,  couponValue, calrData);

        //参与计算的总数量
        BigDecimal joinCalcGoodsCount = discountGoods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);

        int historyCouponCount = 0;
        //非第一次参与,根据历史次数算总次数
        if (Objects.isNull(calrData.getExecuteHistory())){
            BigDecimal historyPromotionAmount = getHistoryPromotionAmount(getHistoryPromotionAmount(calrData));
            historyCouponCount = getHistoryCouponCount(calrData);
            BigDecimal total1价格 = getOriginalTotal(calrData, total, historyPromotionAmount);
            int count1 = calUseCouponCount(couponBoList.size() + historyCouponCount, total1价格, couponValue,calrData);
            //取最小值
            int min = NumberUtil.min(joinCalcGoodsCount.intValue(), count1);
            discountGoods = filterJoinGoods(discountGoods, executeRuleCalr.getPromotionId());
            //剩余的次数
            if (min > historyCouponCount){
                count = NumberUtil.min(count, min - historyCouponCount);
            }else {
                count = 0;
            }
        }
        // Only pass/fail and a positive maxDeductCount gate the calculation; count is not cut to
        // maxDeductCount here.
        LimitValidResult limitValidResult = getCustomerLimitCount(calrData, historyCouponCount, count, couponBoList);
        if (!(limitValidResult.isSuccess() && limitValidResult.getMaxDeductCount() > 0)){
            executeRuleCalr.setCalrResult(CalrResultEnum.COUPON_LIMIT_FAIL.getCode());
            executeRuleCalr.setErrorMsg(limitValidResult.getFailReason());
            return executeRuleCalr;
        }

        joinCalcGoodsCount = discountGoods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);

        if (joinCalcGoodsCount.compareTo(ruleCondition) < 0){
            executeRuleCalr.setCalrResult(-1);
            executeRuleCalr.setErrorMsg("该优惠券的使用张数不足");
            return executeRuleCalr;
        }

        BigDecimal allSamplePromotion = BigDecimal.ZERO;
        List<ExecuteGoodsEntity> skuGoodsResults = new ArrayList<>();
        int couponIndex = 0;
        List<CouponResultEntity> couponResultEntities = new ArrayList<>();

        // Applications = min(coupon allowance, whole groups of ruleCondition in all units).
        // Example: 5 units with ruleCondition 2 and count 3 gives 2.
        int canUseTimes = NumberUtil.min(count, getMaxRepeatCount(ruleCondition, joinCalcGoodsCount).intValue());
        BigDecimal leftCount = new BigDecimal(canUseTimes + "");

        //略过满减的商品
        List<GoodsBo> discountBuyGoodsList = new ArrayList<>();
        // Goods reached after the applications run out, or with less than one unit, go unchanged
        // into discountBuyGoodsList as qualifying candidates.
        for (GoodsBo item : discountGoods){
            if (leftCount.compareTo(BigDecimal.ZERO) <= 0){
                discountBuyGoodsList.add(item);
                continue;
            }
            //购买数量
            BigDecimal buyCount = item.getBuyCount();
            if (buyCount.compareTo(BigDecimal.ONE) < 0){
                discountBuyGoodsList.add(item);
                continue;
            }

            //购买数量 大于可参与促销数量 全部金额参与促销
            if (buyCount.compareTo(leftCount) >= 0){
                //优惠后的单价
                BigDecimal price = discountCalr(GoodsUtil.getLessCalrPrice(item,calrData.getPromotionParts()),ruleValue);
                //一共需要优惠的金额
                BigDecimal samplePromotion = NumberUtil.mul(price,leftCount);
                allSamplePromotion = NumberUtil.add(allSamplePromotion, samplePromotion);

                BigDecimal couponTotal = BigDecimal.ZERO;
                for (int i = 0; i < leftCount.intValue(); i++) {
                    couponIndex++;
                    CouponBo couponBo = couponBoList.get(couponIndex - 1);
                    couponBo.setPromotionAmount(price);
                    CouponResultEntity couponResultEntity = buildCouponEntity(couponBo);
                    couponTotal = NumberUtil.add(couponTotal, couponBo.getCouponRealValue());
                    couponResultEntities.add(couponResultEntity);
                }

                ExecuteGoodsEntity executeGoodsEntity = boToEntity(item, leftCount, null, samplePromotion, JoinTypeEnum.CALR, calrData, couponTotal);
                skuGoodsResults.add(executeGoodsEntity);

                //填入略过满减商品
                BigDecimal discountLeftCount = NumberUtil.sub(buyCount, leftCount);
                if (discountLeftCount.compareTo(BigDecimal.ZERO) > 0){
                    GoodsBo copy = copy(item);
                    copy.setBuyCount(discountLeftCount);
                    discountBuyGoodsList.add(copy);
                }
                leftCount = BigDecimal.ZERO;
            }else {
                //购买数量小于目标数量
                //整数参与促销
                BigDecimal integer = getBigInteger(buyCount);

                BigDecimal price = discountCalr(GoodsUtil.getLessCalrPrice(item,calrData.getPromotionParts()),ruleValue);
                BigDecimal samplePromotion = NumberUtil.mul(price,integer);
                allSamplePromotion = NumberUtil.add(allSamplePromotion, samplePromotion);

                BigDecimal couponTotal = BigDecimal.ZERO;
                for (int i = 0; i < integer.intValue(); i++) {
                    couponIndex++;
                    CouponBo couponBo = couponBoList.get(couponIndex - 1);
                    couponBo.setPromotionAmount(price);
                    CouponResultEntity couponResultEntity = buildCouponEntity(couponBo);
                    couponTotal = NumberUtil.add(couponTotal, couponBo.getCouponRealValue());
                    couponResultEntities.add(couponResultEntity);
                }
                ExecuteGoodsEntity executeGoodsEntity = boToEntity(item, integer, null, samplePromotion, JoinTypeEnum.CALR, calrData, couponTotal);
                skuGoodsResults.add(executeGoodsEntity);
                //填入略过满减商品
                BigDecimal decimal = NumberUtil.sub(buyCount, integer);
                if (decimal.compareTo(BigDecimal.ZERO) > 0){
                    GoodsBo copy = copy(item);
                    copy.setBuyCount(decimal);
                    discountBuyGoodsList.add(copy);
                }
                leftCount = NumberUtil.sub(leftCount, integer);
            }
        }
        //已参与满减的商品真实数量
        BigDecimal discountSuccessCount = NumberUtil.sub(canUseTimes + "", leftCount.toString());
        int size = discountBuyGoodsList.size();
        //本次参与优惠券计算的数量
        BigDecimal leftSampleBuy = NumberUtil.mul(NumberUtil.sub(ruleCondition, BigDecimal.ONE),discountSuccessCount);
        //使用剩下的商品参与满减
        for (int i = size - 1; i >= 0; i--){
            if (leftSampleBuy.compareTo(BigDecimal.ZERO) <= 0){
                break;
            }
            GoodsBo goodsBo = discountBuyGoodsList.get(i);
            if (goodsBo.getBuyCount().compareTo(leftSampleBuy) >= 0){
                ExecuteGoodsEntity executeGoodsEntity = boToEntity(goodsBo, leftSampleBuy, BigDecimal.ZERO, JoinTypeEnum.CONDITION, calrData);
                skuGoodsResults.add(executeGoodsEntity);
                break;
            }else {
                ExecuteGoodsEntity executeGoodsEntity = boToEntity(goodsBo, goodsBo.getBuyCount(), BigDecimal.ZERO, JoinTypeEnum.CONDITION, calrData);
                leftSampleBuy = NumberUtil.sub(leftSampleBuy, goodsBo.getBuyCount());
                skuGoodsResults.add(executeGoodsEntity);
                // Stops as soon as the needed qualifying units are covered, so no CONDITION entry
                // with a zero count is written.
                if (leftSampleBuy.compareTo(BigDecimal.ZERO) <= 0){
                    break;
                }
            }
        }


        executeRuleCalr.setPromotionAmount(allSamplePromotion);
        executeRuleCalr.setRuleCondition(ruleCondition);
        executeRuleCalr.setRuleValue(ruleValue);
        executeRuleCalr.setGoods(skuGoodsResults);
        executeRuleCalr.setCoupons(couponResultEntities);
        deductLimitCount(calrData,executeRuleCalr.getCoupons());
        return executeRuleCalr;
    }
    /**
     * Same-goods case: each skuId is handled as its own pool, so both the discounted unit and its
     * qualifying units come from the same sku; all skus together stay within the limit's
     * maxDeductCount.
     */
    private static ExecuteCalrResultEntity executeSame(BigDecimal couponValue,BigDecimal ruleValue,CalrData calrData,BigDecimal ruleCondition){
        //可以参与s促销的总金额
        BigDecimal total = getTotal(null,calrData);
        ExecuteCalrResultEntity executeRuleCalr = calrData.get计算结果();
        List<CouponBo> couponBoList = calrData.getCoupons();
        //按照优惠最大或者最小进行优惠券的分配
        List<GoodsBo> discountGoods = sortByPrice(calrData.get商品列表(), calrData.getOptimalRule(), calrData);
        //能使用优惠券的次数
        int count = calUseCouponCount(couponBoList.size(), total, couponValue, calrData);

        //参与计算的总数量
        BigDecimal joinCalcGoodsCount = discountGoods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);

        int historyCouponCount = 0;
        //非第一次参与,根据历史次数算总次数
        if (Objects.isNull(calrData.getExecuteHistory())){
            BigDecimal historyPromotionAmount = getHistoryPromotionAmount(getHistoryPromotionAmount(calrData));
            historyCouponCount = getHistoryCouponCount(calrData);
            BigDecimal total1价格 = getOriginalTotal(calrData, total, historyPromotionAmount);
            int count1 = calUseCouponCount(couponBoList.size() + historyCouponCount, total1价格, couponValue,calrData);
            //取最小值
            int min = NumberUtil.min(joinCalcGoodsCount.intValue(), count1);
            discountGoods = filterJoinGoods(discountGoods, executeRuleCalr.getPromotionId());
            //剩余的次数
            if (min > historyCouponCount){
                count = NumberUtil.min(count, min - historyCouponCount);
            }else {
                count = 0;
            }
        }

        LimitValidResult limitValidResult = getCustomerLimitCount(calrData, historyCouponCount, count, couponBoList);
        if (!(limitValidResult.isSuccess() && limitValidResult.getMaxDeductCount() > 0)){
            executeRuleCalr.setCalrResult(CalrResultEnum.COUPON_LIMIT_FAIL.getCode());
            executeRuleCalr.setErrorMsg(limitValidResult.getFailReason());
            return executeRuleCalr;
        }

        // Unlike the cross-goods calculators, the application cap here is maxDeductCount from the
        // limit check itself.
        int totalCanUseCount = limitValidResult.getMaxDeductCount();

        BigDecimal allSamplePromotion = BigDecimal.ZERO;
        List<ExecuteGoodsEntity> skuGoodsResults = new ArrayList<>();
        //优惠券参与计算的次数
        AtomicInteger totalCount = new AtomicInteger(0);

        int couponIndex = 0;


        // Groups are looked up by skuId so that each sku's entries are pooled and processed once.
        Map<Long, List<GoodsBo>> skuIdGroup = discountGoods.stream().collect(Collectors.groupingBy(GoodsBo::getSkuId));
        List<CouponResultEntity> couponResultEntities = new ArrayList<>();


        //单个商品中可以使用优惠券的次数
        Set<Long> skuIdRecord = new HashSet<>();
        for (GoodsBo item : discountGoods) {
            //已经使用的优惠券张数
            int usedCount = totalCount.get();
            if (usedCount >= totalCanUseCount){
                break;
            }
            //单个skuId已经有记录,不再参与计算
            if (skuIdRecord.contains(item.getSkuId())) {
                continue;
            }
            skuIdRecord.add(item.getSkuId());
            //可以参与满减的商品
            List<GoodsBo> scopeGoods = skuIdGroup.get(item.getSkuId());
            //参与可以叠加使用的数量
            BigDecimal canJoinOverlay = scopeGoods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);
            //购买数量 小于 满减条件,范围内没有可以用的优惠券
            if (canJoinOverlay.compareTo(ruleCondition) < 0) {
                continue;
            }
            //排序好优先排序的商品促销
            scopeGoods = sortByPrice(scopeGoods, calrData.getOptimalRule(),calrData);
            //可参与计算的次数
            int canUseTimes = NumberUtil.min(totalCanUseCount - usedCount,getMaxRepeatCount(ruleCondition, canJoinOverlay).intValue());
            BigDecimal leftCount = new BigDecimal(canUseTimes + "");

            //略过满减的商品
            List<GoodsBo> discountBuyGoodsList = new ArrayList<>();

            // Same discount-then-leftover split as the cross-goods condition case, restricted to
            // this sku's entries.
            for (GoodsBo item1 : scopeGoods){
                if (leftCount.compareTo(BigDecimal.ZERO) <= 0){
                    discountBuyGoodsList.add(item1);
                    continue;
                }
                //购买数量
                BigDecimal buyCount = item1.getBuyCount();
                if (buyCount.compareTo(BigDecimal.ONE) < 0){
                    discountBuyGoodsList.add(item1);
                    continue;
                }
                //购买数量 大于可参与促销数量 全部金额参与促销
                if (buyCount.compareTo(leftCount) >= 0){
                    BigDecimal price = discountCalr(GoodsUtil.getLessCalrPrice(item1,calrData.getPromotionParts()),ruleValue);
                    BigDecimal samplePromotion = NumberUtil.mul(price,leftCount);
                    allSamplePromotion = NumberUtil.add(allSamplePromotion, samplePromotion);
                    BigDecimal couponTotal = BigDecimal.ZERO;
                    for (int i = 0; i < leftCount.intValue(); i++) {
                        couponIndex++;
                        CouponBo couponBo = couponBoList.get(couponIndex - 1);
                        couponBo.setPromotionAmount(price);
                        CouponResultEntity couponResultEntity = buildCouponEntity(couponBo);
                        couponTotal = NumberUtil.add(couponTotal, couponBo.getCouponRealValue());
                        couponResultEntities.add(couponResultEntity);
                    }
                    ExecuteGoodsEntity executeGoodsEntity = boToEntity(item1, leftCount, null, samplePromotion, JoinTypeEnum.CALR, calrData, couponTotal);
                    skuGoodsResults.add(executeGoodsEntity);
                    //填入略过满减商品
                    BigDecimal discountLeftCount = NumberUtil.sub(buyCount, leftCount);
                    if (discountLeftCount.compareTo(BigDecimal.ZERO) > 0){
                        GoodsBo copy = copy(item1);
                        copy.setBuyCount(discountLeftCount);
                        discountBuyGoodsList.add(copy);
                    }
                    leftCount = BigDecimal.ZERO;
                }else {
                    //购买数量小于目标数量
                    //整数参与促销
                    BigDecimal integer = getBigInteger(buyCount);

                    BigDecimal price = discountCalr(GoodsUtil.getLessCalrPrice(item1,calrData.getPromotionParts()),ruleValue);
                    BigDecimal samplePromotion = NumberUtil.mul(price,integer);
                    allSamplePromotion = NumberUtil.add(allSamplePromotion, samplePromotion);
                    BigDecimal couponTotal = BigDecimal.ZERO;
                    for (int i = 0; i < integer.intValue(); i++) {
                        couponIndex++;
                        CouponBo couponBo = couponBoList.get(couponIndex - 1);
                        couponBo.setPromotionAmount(price);
                        CouponResultEntity couponResultEntity = buildCouponEntity(couponBo);
                        couponTotal = NumberUtil.add(couponTotal, couponBo.getCouponRealValue());
                        couponResultEntities.add(couponResultEntity);
                    }
                    ExecuteGoodsEntity executeGoodsEntity = boToEntity(item1, integer, null, samplePromotion, JoinTypeEnum.CALR, calrData, couponTotal);
                    skuGoodsResults.add(executeGoodsEntity);
                    //填入略过满减商品
                    BigDecimal decimal = NumberUtil.sub(buyCount, integer);
                    if (decimal.compareTo(BigDecimal.ZERO) > 0){
                        GoodsBo copy = copy(item1);
                        copy.setBuyCount(decimal);
                        discountBuyGoodsList.add(copy);
                    }
                    leftCount = NumberUtil.sub(leftCount, integer);
                }
            }
            //已参与满减的商品真实数量
            BigDecimal discountSuccessCount = NumberUtil.sub(canUseTimes + "", leftCount.toString());
            int size = discountBuyGoodsList.size();
            //本次参与优惠券计算的数量
            BigDecimal leftSampleBuy = NumberUtil.mul(NumberUtil.sub(ruleCondition, BigDecimal.ONE),discountSuccessCount);
            //使用剩下的商品参与满减
            for (int i = size - 1; i >= 0; i--){
                if (leftSampleBuy.compareTo(BigDecimal.ZERO) <= 0){
                    break;
                }
                GoodsBo goodsBo = discountBuyGoodsList.get(i);
                if (goodsBo.getBuyCount().compareTo(leftSampleBuy) >= 0){
                    ExecuteGoodsEntity executeGoodsEntity = boToEntity(goodsBo, leftSampleBuy, BigDecimal.ZERO, JoinTypeEnum.CONDITION, calrData);
                    skuGoodsResults.add(executeGoodsEntity);
                    break;
                }else {
                    ExecuteGoodsEntity executeGoodsEntity = boToEntity(goodsBo, goodsBo.getBuyCount(), BigDecimal.ZERO, JoinTypeEnum.CONDITION, calrData);
                    leftSampleBuy = NumberUtil.sub(leftSampleBuy, goodsBo.getBuyCount());
                    skuGoodsResults.add(executeGoodsEntity);
                    if (leftSampleBuy.compareTo(BigDecimal.ZERO) <= 0){
                        break;
                    }
                }
            }
            // Adds only the applications actually placed, so the cap check on the next sku
            // reflects the real coupon usage.
            totalCount.getAndAdd(discountSuccessCount.intValue());
        }


        // Promotion and entries accumulate across all skus and are written once at the end,
        // followed by the limit deduction for the issued coupons.
        executeRuleCalr.setPromotionAmount(allSamplePromotion);
        executeRuleCalr.setRuleCondition(ruleCondition);
        executeRuleCalr.setRuleValue(ruleValue);
        executeRuleCalr.setGoods(skuGoodsResults);
        executeRuleCalr.setCoupons(couponResultEntities);
        deductLimitCount(calrData,executeRuleCalr.getCoupons());
        return executeRuleCalr;
    }
}
