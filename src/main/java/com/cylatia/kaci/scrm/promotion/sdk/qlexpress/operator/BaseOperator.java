/*
 * Shared base for QLExpress operators that prepares the amounts a promotion rule is evaluated
 * against. setCalrSum filters the goods and sums their threshold amount, promotion-eligible
 * amount, promotion already applied and buy count. It stores these on the CalrData as total
 * amount, participating amount, total quantity and remaining amount. getCalrGoods and
 * getConditionGoods pick the goods counted toward promotion and threshold, the latter also
 * recording gift and exchange goods on the data. The static predicates decide exchange
 * participation and whether non-discountable goods join.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.ql.util.express.Operator;
import com.cylatia.kaci.scrm.promotion.sdk.enums.AmountRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.RuleTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.UnDiscountGoodsJoinEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public abstract class BaseOperator extends Operator {

    /**
     * Sums are taken over the goods argument as passed, while the filtered lists are only stored;
     * calrData's promotion and condition parts must be non-null because contains is called on
     * them.
     */
    public static void setCalrSum(List<GoodsBo> goods, CalrData calrData) {
        calrData.set商品列表(getCalrGoods(calrData, goods));
        calrData.setDiscountGoods(getCalrGoods(calrData, calrData.getDiscountGoods()));
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal calSum = BigDecimal.ZERO;
        BigDecimal calr_count = BigDecimal.ZERO;
        BigDecimal expenseCalSum = BigDecimal.ZERO;
        BigDecimal totalCount = BigDecimal.ZERO;

        BigDecimal zero = BigDecimal.ZERO;
        if (CollUtil.isNotEmpty(goods)) {
            sum = goods.stream().map(goodsBo -> GoodsUtil.getTotalAmount(goodsBo, calrData.getConditionParts())).reduce(BigDecimal.ZERO, BigDecimal::add);

            calSum = goods.stream().filter(goodsBo -> calrData.getPromotionParts().contains(goodsBo.getGoodsType()))
                .map(goodsBo -> GoodsUtil.getCalrTotalAmount(goodsBo, calrData.getPromotionParts())).reduce(BigDecimal.ZERO, BigDecimal::add);
            expenseCalSum = goods.stream().filter(goodsBo -> calrData.getPromotionParts().contains(goodsBo.getGoodsType()))
                //先获取商品的总满减金额
                .map(goodsBo -> GoodsUtil.getTotalPromotionAmount(goodsBo, calrData.getPromotionParts())).reduce(BigDecimal.ZERO, BigDecimal::add);
            //购买总数量
            totalCount = goods.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Remaining amount is the promotion-eligible amount minus promotion already applied to
            // those goods, e.g. 300 - 50 = 250; the order-wide branch below does not recompute it.
            calr_count = NumberUtil.sub(calSum, expenseCalSum);
        }
        // The empty flag is set when either the input or the filtered list is empty.
        calrData.set为空(CollUtil.isEmpty(goods) || CollUtil.isEmpty(calrData.get商品列表()));

        //记录优惠券本身的金额 用来判断是否符合门槛
        if (isExecPromotion(calrData.getPromotionType(), calrData.getRuleType())) {
            //获取优惠券相关优惠对总金额以及总优惠的影响
            try {
                // For order-level rule types the three sums are recomputed over every good in the
                // order, keeping goods whose type matches and that pass the non-discount join
                // rule; an exception is printed and leaves whichever sums were already reassigned.
                List<GoodsBo> totalExpenseGoods = calrData.getPromotionCalrBo().getOrder().getGoods();
                sum = totalExpenseGoods.stream()
                    .filter(e -> calrData.getConditionParts().contains(e.getGoodsType())
                        && isUnDiscountGoodCondition(e, calrData.getUnDiscountGoodsJoin()))
                    .map(goodsBo -> GoodsUtil.getTotalAmount(goodsBo, calrData.getConditionParts())).reduce(BigDecimal.ZERO, BigDecimal::add);

                calSum = totalExpenseGoods.stream()
                    .filter(e -> calrData.getPromotionParts().contains(e.getGoodsType())
                        && isUnDiscountGoodCondition(e, calrData.getUnDiscountGoodsJoin()))
                    .map(goodsBo -> GoodsUtil.getCalrTotalAmount(goodsBo, calrData.getPromotionParts())).reduce(BigDecimal.ZERO, BigDecimal::add);
                // Like calSum, this uses the type and discount filter.
                expenseCalSum = totalExpenseGoods.stream()
                    .filter(e -> calrData.getPromotionParts().contains(e.getGoodsType())
                        && isUnDiscountGoodCondition(e, calrData.getUnDiscountGoodsJoin()))
                    //先获取商品的总满减金额
                    .map(goodsBo -> GoodsUtil.getTotalPromotionAmount(goodsBo, calrData.getPromotionParts())).reduce(BigDecimal.ZERO, BigDecimal::add);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //门槛计算
        if (AmountRuleEnum.ORDER_AMOUNT.getCode().equals(calrData.getAmountRule())) {
            calrData.set总金额(sum);
            calrData.set参与计算金额(calSum);
        } else {
            //总金额减券相关优惠对总金额的影响
            calrData.set总金额(sum.subtract(expenseCalSum));
            calrData.set参与计算金额(calSum.subtract(expenseCalSum));
        }

        if (RuleTypeEnum.SAME_NUM.getCode().equals(calrData.getRuleType()) || RuleTypeEnum.SANE_NUM_EVERY.getCode().equals(calrData.getRuleType())
            || RuleTypeEnum.SAME_NUM_NOT_PRICE.getCode().equals(calrData.getRuleType())
            || (PromotionTypeEnum.SECOND_DISCOUNT_COUPON.getType() == calrData.getPromotionType()
            && CalrRuleEnum.SAME_NUM.getCode().equals(calrData.getCalrRule()))) {
            // For same-quantity rules the quantity is the largest per-SKU buy count total, not the
            // overall count, e.g. SKU A 2+1 and SKU B 2 give 3 instead of 5; empty goods give
            // zero.
            calrData.set总数量(CollUtil.isNotEmpty(goods) ? goods.stream().collect(Collectors.groupingBy(GoodsBo::getSkuId,
                Collectors.collectingAndThen(Collectors.toList(),
                    t ->
                        t.stream().map(GoodsBo::getBuyCount).reduce(BigDecimal.ZERO, BigDecimal::add))))
                .entrySet().stream().map(Map.Entry::getValue).max(Comparator.naturalOrder()).get() : zero);
        } else {
            calrData.set总数量(totalCount);
        }
        calrData.setLessAmount(calr_count);
    }

    /**
     * 是否执行扣减类的优惠计算，按规则类型判断
     * @param promotionType
     * @param ruleType
     * @return
     */
    public static boolean isExecPromotion(Integer promotionType, Integer ruleType){
        // True for order-level rule types, which switches setCalrSum to order-wide sums.
        return RuleTypeEnum.isOrder(ruleType);
    }


    /**
     * 获取可算入满足门槛的货品
     *
     * @param data  计算主体
     * @param goods 商品
     * @return
     */
    public static List<GoodsBo> getCalrGoods(CalrData data, List<GoodsBo> goods) {
        // Null or empty input is returned unchanged, so a caller can get null back.
        if (CollUtil.isEmpty(goods)) {
            return goods;
        }
        // Coupon and group-buy promotions keep every good of a promotion-part type; other
        // promotions also drop goods whose remaining calculable amount is zero or less.
        if (PromotionTypeEnum.isCouponOrGroupBuy(data.getPromotionType())) {
            return goods.stream().filter(e -> data.getPromotionParts().contains(e.getGoodsType())).collect(Collectors.toList());
        }
        return goods.stream().filter(e -> data.getPromotionParts().contains(e.getGoodsType()))
            .filter(e -> GoodsUtil.getLessCalrAmount(e, data.getPromotionParts()).compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
    }


    /**
     * 获取可算入满足门槛的货品
     *
     * @param data  计算主体
     * @param goods 商品
     * @return
     */
    public static List<GoodsBo> getConditionGoods(CalrData data, List<GoodsBo> goods) {
        // Gift goods, and the exchange goods whose promotion id matches this result's, are stored
        // on data before any threshold filtering; promotionId must be non-null whenever an
        // exchange good or a good with a coupon id is present, since equals is called on it.
        data.setGives(goods.stream().filter(e -> CalrGoodsTypeEnum.GIVE.getCode().equals(e.getGoodsType())).collect(Collectors.toList()));
        Long promotionId = data.get计算结果().getPromotionId();
        data.setExchangeGoods(goods.stream().filter(e -> CalrGoodsTypeEnum.EXCHANGE.getCode().equals(e.getGoodsType()) && promotionId.equals(e.getPromotionId())).collect(Collectors.toList()));
        //筛选参与门槛计算的商品
        return goods.stream().filter(e -> {
            if (!data.getConditionParts().contains(e.getGoodsType())) {
                return false;
            }
            if (!isExchangeJoinCal(e)) {
                return false;
            }
            if(GoodsUtil.isAllPromoiton(e,data)){
                return false;
            }
            // 带券的商品只计入本次活动的
            if (Objects.nonNull(e.getCouponId())) {
                if(promotionId.equals(e.getPromotionId())){
                    return true;
                }
                return false;
            } else {
                return true;
            }

        }).collect(Collectors.toList());
    }

    /**
     * True only for goods whose type passes CalrGoodsTypeEnum.isOtherCalr and is also a condition
     * part.
     */
    public boolean isOtherCal(GoodsBo goods, CalrData data) {
        if (!CalrGoodsTypeEnum.isOtherCalr(goods.getGoodsType())) {
            return false;
        }
        if (data.getConditionParts().contains(goods.getGoodsType())) {
            return true;
        }
        return false;
    }

    /**
     * 该商品的活动 不为换购返回true
     * 换购是否进行判断
     * 如果不是换购返回true
     * 如果该商品换购活动在前置活动中没用过，返回false
     * @param goods
     * @return
     */
    private static boolean isExchangeJoinCal(GoodsBo goods) {
        // Non-exchange goods and exchange goods without a promotion id join. Otherwise a good
        // joins only if its execute history holds an entry with the same promotion id; an empty
        // history excludes it.
        if (!CalrGoodsTypeEnum.EXCHANGE.getCode().equals(goods.getGoodsType())) {
            return true;
        }
        if(Objects.isNull(goods.getPromotionId())){
            return true;
        }
        if(CollUtil.isEmpty(goods.getExecuteHistorys())){
            return false;
        }

        for (GoodsPromotionBo h: goods.getExecuteHistorys() ){
            if(goods.getPromotionId().equals(h.getPromotionId())){
                return true;
            }
        }
        return false;
    }

    /**
     * 可参与门槛 则需要排除
     * 无门槛参与的时候 不排除
     * 无门槛不参与的时候如果不能参与 则排除
     * @param goodsBo
     * @param join
     * @return
     */
    public static boolean isUnDiscountGoodJoin(GoodsBo goodsBo, int join) {
        // A join value of YES admits every good; otherwise only goods flagged discountable join,
        // and a null flag counts as not discountable.
        if (YesOrNoEnum.YES.getValue() == join) {
            return true;
        }
        if(Objects.isNull(goodsBo.getIsDiscount())){
            return false;
        }
        return YesOrNoEnum.YES.getValue() == goodsBo.getIsDiscount();
    }

    /**
     * 可参与门槛 则需要排除
     * 无门槛参与的时候 不排除
     * 无门槛不参与的时候如果不能参与 则排除
     * @param goodsBo
     * @param unDiscountGoodsJoin
     * @return
     */

    public static boolean isUnDiscountGoodCondition(GoodsBo goodsBo, int unDiscountGoodsJoin) {
        // The join and join-for-condition codes admit every good; any other code admits only goods
        // whose discount flag is YES, with null counting as no.
        if (UnDiscountGoodsJoinEnum.JION.getCode() == unDiscountGoodsJoin) {
            return true;
        }
        if(UnDiscountGoodsJoinEnum.JION_CONDITION.getCode() == unDiscountGoodsJoin){
            return true;
        }
        if(Objects.isNull(goodsBo.getIsDiscount())){
            return false;
        }
        return YesOrNoEnum.YES.getValue() == goodsBo.getIsDiscount();
    }

}
