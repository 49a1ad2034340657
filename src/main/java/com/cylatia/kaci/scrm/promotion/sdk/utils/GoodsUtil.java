/*
 * Computes money amounts for one GoodsBo during promotion calculation. The base line amount can be
 * extended with three optional add-ons, each gated by a code in the calrGoodsType list: the
 * increase price (FLAVOUR code), the markup price (MARKUP) and the jardiniere list (JARDINIERE),
 * each scaled by the goods' buy count. Gross amounts, promotion amounts and their difference
 * follow the same gating rules. Per-unit prices divide those totals by the buy count at ten
 * decimal places, rounding half up. All methods are static and read only the goods passed in.
 */
package com.cylatia.kaci.scrm.promotion.sdk.utils;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class GoodsUtil {

    /**
     * 获取加料商品总金额
     * @param goods
     * @return
     */
    public static BigDecimal getIncreaseAmount(GoodsBo goods){
        // A null increase price counts as no add-on; otherwise the result is unit price times buy
        // count, e.g. 2 × 3 = 6.
        if (Objects.isNull(goods.getIncreasePrice())){
            return BigDecimal.ZERO;
        }
        return NumberUtil.mul(goods.getIncreasePrice(), goods.getBuyCount());
    }

    /**
     * 获取加价商品总金额
     * @param goods
     * @return
     */
    public static BigDecimal getMarkupAmount(GoodsBo goods){
        if (Objects.isNull(goods.getMarkupPrice())){
            return BigDecimal.ZERO;
        }
        return NumberUtil.mul(goods.getMarkupPrice(), goods.getBuyCount());
    }

    /**
     * 获取配料商品总金额
     * @return
     */
    public static BigDecimal getJardinieresAmount(GoodsBo goods){
        if (CollUtil.isEmpty(goods.getJardinieres())){
            return BigDecimal.ZERO;
        }
        // Sums each jardiniere's sale price times its own count, then multiplies by the goods
        // count: jardinieres 1×2 and 3×1 give 5, and a goods count of 2 gives 10.
        BigDecimal reduce = goods.getJardinieres().stream().map(e -> NumberUtil
                        .mul(e.getSalePrice(), e.getBuyCount()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return NumberUtil.mul(reduce, goods.getBuyCount());
    }

    /**
     * 获取商品总金额
     * @param goods
     * @return
     */
    public static BigDecimal getTotalAmount(GoodsBo goods, List<Integer> calrGoodsType) {
        BigDecimal goodsAmount = goods.getTotalAmount();
        // An empty or null type list means only the base amount is wanted.
        if (CollUtil.isEmpty(calrGoodsType)) {
            return goodsAmount;
        }
        if (CollUtil.isEmpty(goods.getJardinieres())
                && Objects.isNull(goods.getIncreasePrice())
                && Objects.isNull(goods.getMarkupPrice())) {
            return goodsAmount;
        }
        // Each add-on is added only when its code is requested and the goods actually carries it;
        // the FLAVOUR code governs the increase price.
        if (calrGoodsType.contains(CalrGoodsTypeEnum.FLAVOUR.getCode())
                && Objects.nonNull(goods.getIncreasePrice())) {
            goodsAmount = NumberUtil.add(goodsAmount, GoodsUtil.getIncreaseAmount(goods));
        }
        if (calrGoodsType.contains(CalrGoodsTypeEnum.MARKUP.getCode())
                && Objects.nonNull(goods.getMarkupPrice())) {
            goodsAmount = NumberUtil.add(goodsAmount, GoodsUtil.getMarkupAmount(goods));
        }
        if (calrGoodsType.contains(CalrGoodsTypeEnum.JARDINIERE.getCode())
                && CollUtil.isNotEmpty(goods.getJardinieres())) {
            goodsAmount = NumberUtil.add(goodsAmount, GoodsUtil.getJardinieresAmount(goods));
        }
        return goodsAmount;
    }

    /**
     * 获取商品总金额 *计量商品价格使用 未设置总金额时取 商品数量*商品单价
     * @param goods
     * @return
     */
    public static BigDecimal getCalrTotalAmount(GoodsBo goods, List<Integer> calrGoodsType) {
        BigDecimal goodsAmount = goods.getTotalAmount();
        // Unlike getTotalAmount, a missing total falls back to sale price times count: price 5 and
        // count 2 give 10, and a requested increase amount of 2 brings it to 12.
        BigDecimal goodsCalrAmount = Objects.isNull(goodsAmount) ?
                NumberUtil.mul(goods.getSalePrice(), goods.getBuyCount()) : goodsAmount;
        if (CollUtil.isEmpty(calrGoodsType)) {
            return goodsCalrAmount;
        }
        if (CollUtil.isEmpty(goods.getJardinieres())
                && Objects.isNull(goods.getIncreasePrice())
                && Objects.isNull(goods.getMarkupPrice())) {
            return goodsCalrAmount;
        }
        if (calrGoodsType.contains(CalrGoodsTypeEnum.FLAVOUR.getCode())
                && Objects.nonNull(goods.getIncreasePrice())) {
            goodsCalrAmount = NumberUtil.add(goodsCalrAmount, GoodsUtil.getIncreaseAmount(goods));
        }
        if (calrGoodsType.contains(CalrGoodsTypeEnum.MARKUP.getCode())
                && Objects.nonNull(goods.getMarkupPrice())) {
            goodsCalrAmount = NumberUtil.add(goodsCalrAmount, GoodsUtil.getMarkupAmount(goods));
        }
        if (calrGoodsType.contains(CalrGoodsTypeEnum.JARDINIERE.getCode())
                && CollUtil.isNotEmpty(goods.getJardinieres())) {
            goodsCalrAmount = NumberUtil.add(goodsCalrAmount, GoodsUtil.getJardinieresAmount(goods));
        }
        return goodsCalrAmount;
    }

    /**
     * 获取商品计量价格
     * @param goods
     * @return
     */
    public static BigDecimal getCalrPrice(GoodsBo goods, List<Integer> calrGoodsType) {
        // Per-unit gross price: a total of 10 over a count of 3 gives 3.3333333333.
        return NumberUtil.div(GoodsUtil.getCalrTotalAmount(goods, calrGoodsType),
                goods.getBuyCount(), 10, RoundingMode.HALF_UP);
    }

    public static BigDecimal getTotalPromotionAmount(GoodsBo goods, List<Integer> calrGoodsType) {
        BigDecimal promotionAmount = NumberUtil.toBigDecimal(goods.getPromotionAmount());
        if (CollUtil.isEmpty(calrGoodsType)) {
            return promotionAmount;
        }
        if (CollUtil.isEmpty(goods.getJardinieres())
                && Objects.isNull(goods.getIncreasePrice())
                && Objects.isNull(goods.getMarkupPrice())) {
            return promotionAmount;
        }
        // Add-on promotion amounts are gated by the add-on's price or list being present, not by
        // the promotion value itself, so they pair with the amounts added in getCalrTotalAmount.
        if (calrGoodsType.contains(CalrGoodsTypeEnum.FLAVOUR.getCode())
                && Objects.nonNull(goods.getIncreasePrice())) {
            promotionAmount = NumberUtil.add(promotionAmount, goods.getIncreasePromotionAmount());
        }
        if (calrGoodsType.contains(CalrGoodsTypeEnum.MARKUP.getCode())
                && Objects.nonNull(goods.getMarkupPrice())) {
            promotionAmount = NumberUtil.add(promotionAmount, goods.getMarkupPromotionAmount());
        }
        if (calrGoodsType.contains(CalrGoodsTypeEnum.JARDINIERE.getCode())
                && CollUtil.isNotEmpty(goods.getJardinieres())) {
            promotionAmount = NumberUtil.add(promotionAmount, goods.getJardinierePromotionAmount());
        }
        return promotionAmount;
    }

    /**
     * Net amount: the gross from getCalrTotalAmount minus the matching promotions from
     * getTotalPromotionAmount.
     */
    public static BigDecimal getLessCalrAmount(GoodsBo goods, List<Integer> calrGoodsType) {
        return NumberUtil.sub(GoodsUtil.getCalrTotalAmount(goods, calrGoodsType),
                GoodsUtil.getTotalPromotionAmount(goods, calrGoodsType));
    }

    /**
     *
     * @param goods
     * @param calrGoodsType
     * @param discountRate 折扣率
     * @return
     */
    public static BigDecimal getLessCalrAmount(GoodsBo goods, List<Integer> calrGoodsType, BigDecimal discountRate) {
        BigDecimal calrTotalAmount = GoodsUtil.getCalrTotalAmount(goods, calrGoodsType);
        // The rate scales only the gross amount, before promotions are subtracted: a gross of 12
        // at rate 0.8 is 9.6, and promotions of 2 leave 7.6. A null rate gives the same result as
        // the two-argument overload.
        if (Objects.nonNull(discountRate)) {
            calrTotalAmount = NumberUtil.mul(discountRate, calrTotalAmount);
        }
        return NumberUtil.sub(calrTotalAmount,
                GoodsUtil.getTotalPromotionAmount(goods, calrGoodsType));
    }

    public static BigDecimal getLessCalrPrice(GoodsBo goods, List<Integer> calrGoodsType) {
        // Net amount per unit, at the same scale and rounding as getCalrPrice.
        return NumberUtil.div(getLessCalrAmount(goods, calrGoodsType),
                goods.getBuyCount(), 10, RoundingMode.HALF_UP);
    }


    public static boolean isAllPromoiton(GoodsBo goods, CalrData calrData){
        // Coupon and group-buy promotion types never count as fully covered.
        if (PromotionTypeEnum.isCouponOrGroupBuy(calrData.getPromotionType())) {
            return false;
        }

        // All three add-on codes are requested, so every add-on on the goods is included on both
        // sides of the comparison.
        List<Integer> calrGoodsType = Arrays.asList(
        CalrGoodsTypeEnum.FLAVOUR.getCode(),
        CalrGoodsTypeEnum.JARDINIERE.getCode(),
        CalrGoodsTypeEnum.MARKUP.getCode());
        BigDecimal calrTotalAmount = GoodsUtil.getCalrTotalAmount(goods, calrGoodsType);
        BigDecimal totalPromotionAmount = GoodsUtil.getTotalPromotionAmount(goods, calrGoodsType);
        // True when promotions reach or exceed the gross amount, e.g. promotions of 12 against a
        // gross of 12.
        if (totalPromotionAmount.compareTo(calrTotalAmount) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Adds the increase and jardiniere amounts unconditionally, with no type list. The markup
     * price is never included, and a null total is not replaced by sale price times count.
     */
    public static BigDecimal getGoodsTotalAmount(GoodsBo goods) {
        BigDecimal goodsAmount = goods.getTotalAmount();

        if (CollUtil.isEmpty(goods.getJardinieres())
                && Objects.isNull(goods.getIncreasePrice())) {
            return goodsAmount;
        }
        if (Objects.nonNull(goods.getIncreasePrice())) {
            goodsAmount = NumberUtil.add(goodsAmount, GoodsUtil.getIncreaseAmount(goods));
        }
        if (CollUtil.isNotEmpty(goods.getJardinieres())) {
            goodsAmount = NumberUtil.add(goodsAmount, GoodsUtil.getJardinieresAmount(goods));
        }
        return goodsAmount;
    }
}
