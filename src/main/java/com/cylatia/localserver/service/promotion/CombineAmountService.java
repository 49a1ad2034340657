/*
 * Works out the sale, pay and discount amounts of a combination item (a main goods line with child
 * goods lines) while promotions run, changing the passed GoodsDetail objects in place.
 * apportionCombinationDiscount prices the main item and spreads the gap between the children's
 * summed sale amount and the main item's price over the children. It spreads that gap by sale
 * amount through apportionCombineByGoodsPrice and getApportionAmount, or by quantity when that sum
 * is zero. calcHotPotBrothAmount works the other way: it prices each child from the original order
 * detail or from a price pool that loadHotPodGoods fills on first need, then rolls the totals up
 * into the main item. tempCombinationPriceAutoCalculation likewise sums existing child amounts
 * into the main item with no combination discount.
 */
package com.cylatia.localserver.service.promotion;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

public class CombineAmountService {

    /**
     * Looked up once when the instance is built, so PosContext must already hold the bean by then;
     * only loadHotPodGoods uses it.
     */
    GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);

    /**
     * Needs context.getOrderDetailMap() to be non-null. The early return on a zero quantity also
     * keeps the later divisions by the main item's quantity from throwing ArithmeticException.
     */
    public void apportionCombinationDiscount(GoodsDetail combinationGoods, List<GoodsDetail> combineGoodsList, ExecutePromotionContext context) {
        if (CollectionUtils.isEmpty(combineGoodsList)) {
            return;
        }

        // 主商品退货或数量为 0 时，子商品全部按退货处理
        if (YesNoEnum.YES.getCode().equals(combinationGoods.getIsRefundGoods())
                || combinationGoods.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
            // Only the children change here; the main item's amounts and each child's sale amount
            // are left as they were.
            combineGoodsList.forEach(goods -> {
                goods.setIsRefundGoods(YesNoEnum.YES.getCode());
                goods.setOrderPass(OrderPassEnum.OUT.getCode());
                goods.setGoodsPayPrice(BigDecimal.ZERO);
                goods.setGoodsPayAmount(BigDecimal.ZERO);
            });
            return;
        }

        // 按 照组合内的商品售价之和的占比 分摊 整单组合优惠
        //1.计算组合内商品销售金额之和
        BigDecimal combineGoodsSaleAmountSum = BigDecimal.ZERO;
        BigDecimal plusAmountSum = BigDecimal.ZERO; // 加价金额之和
        BigDecimal increasePriceSum = BigDecimal.ZERO; // 组合加料金额之和
        for (GoodsDetail goodsDetail : combineGoodsList) {
            // When the order detail exists, the child's price is rebuilt from the stored original
            // price, plus modifyPrice if flagged. This replaces whatever sales price an earlier
            // apportioning pass wrote through calcSalesPrice.
            OrderDetail orderDetail = context.getOrderDetailMap().get(goodsDetail.getDataId());
            if (orderDetail != null) {
                goodsDetail.setSalesPrice(orderDetail.getOriginalPrice());
                if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsModifyPrice())) {
                    goodsDetail.setSalesPrice(goodsDetail.getSalesPrice().add(goodsDetail.getModifyPrice()));
                }
            }
            goodsDetail.setGoodsSaleAmount(goodsDetail.calculateTotalSaleAmount()); // 子商品销售单价*购买数量
            // The discount is reset for every child, refunded ones too, before refunded children
            // are skipped, so they keep their sale amount but add nothing to the three sums.
            goodsDetail.setCombinationDiscountAmount(BigDecimal.ZERO); // 组合优惠
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())) {
                continue;
            }

            // 购买子商品总销售金额
            combineGoodsSaleAmountSum = combineGoodsSaleAmountSum.add(goodsDetail.getGoodsSaleAmount());
            plusAmountSum = plusAmountSum.add(goodsDetail.calcPlusAmount());
            increasePriceSum = increasePriceSum.add(goodsDetail.getIncreasePrice());

        }

        // 2.计算组合主商品销售金额
        combinationGoods.setGoodsSaleAmount(combinationGoods.calculateTotalSaleAmount().add(plusAmountSum));
        combinationGoods.setSalesPrice(combinationGoods.getGoodsSaleAmount().divide(combinationGoods.getGoodsQty(), 2, RoundingMode.HALF_UP));
        combinationGoods.setPlusSalePrice(plusAmountSum);
        combinationGoods.setGoodsPayAmount(combinationGoods.getGoodsSaleAmount().add(increasePriceSum));
        combinationGoods.setGoodsPayPrice(combinationGoods.getGoodsPayAmount().divide(combinationGoods.getGoodsQty(), 2, RoundingMode.HALF_UP));

        // 3.计算总组合优惠
        BigDecimal combinationDiscountAmount = combineGoodsSaleAmountSum.subtract(combinationGoods.getGoodsSaleAmount().subtract(plusAmountSum)); // 减去加价金额

        //退货组合总单的优惠金额为 0
        if (YesNoEnum.YES.getCode().equals(combinationGoods.getIsRefundGoods())) {
            combinationDiscountAmount = BigDecimal.ZERO;
        }

        combinationGoods.setCombinationDiscountAmount(combinationDiscountAmount);
        // 此处将加价金额优惠后的值也分摊了
        if (combineGoodsSaleAmountSum.compareTo(BigDecimal.ZERO) == 0) {
            // 当售卖价格为 0时，做一下兼容判断
            apportionCombineByGoodsQty(combineGoodsList, combinationDiscountAmount);
        } else {
            apportionCombineByGoodsPrice(combineGoodsList, combinationDiscountAmount, combineGoodsSaleAmountSum);
        }
        //赠送状态跟随主商品
        for (GoodsDetail item : combineGoodsList) {
            // The gift flag is copied before the refund check, so refunded children take it too.
            item.setIsGift(combinationGoods.getIsGift());
            //若是退货商品则进行统一处理
            if (YesNoEnum.YES.getCode().equals(item.getIsRefundGoods())) {
                // A refund overrides gift handling: a refunded child pays nothing and gets no
                // discount.
                item.setGoodsDiscountAmount(BigDecimal.ZERO);
                item.setGoodsPayAmount(BigDecimal.ZERO);
                item.setGoodsPayPrice(BigDecimal.ZERO);
                continue;
            }
            if (YesNoEnum.YES.getCode().equals(item.getIsGift())) {
                // A gifted child's whole sale amount plus increase price becomes its discount.
                item.setGoodsDiscountAmount(item.getGoodsSaleAmount().add(item.getIncreasePrice()));
                item.setGoodsPayAmount(BigDecimal.ZERO);
                item.setGoodsPayPrice(BigDecimal.ZERO);
            } else {
                item.setGoodsDiscountAmount(BigDecimal.ZERO);
                item.setGoodsPayAmount(item.getGoodsSaleAmount().add(item.getIncreasePrice()));
                // Any non-refunded child with a zero quantity makes this division throw
                // ArithmeticException.
                item.setGoodsPayPrice(item.getGoodsPayAmount().divide(item.getGoodsQty(), 2, RoundingMode.HALF_UP));
            }
        }
        //处理赠品主商品
        if (YesNoEnum.YES.getCode().equals(combinationGoods.getIsGift())) {
            combinationGoods.setGoodsDiscountAmount(combinationGoods.getGoodsPayAmount());
            combinationGoods.setGoodsPayAmount(BigDecimal.ZERO);
            combinationGoods.setGoodsPayPrice(BigDecimal.ZERO);
        }
    }

    /**
     * 计算火锅组合的底汤
     *
     * @param hotPotBrothGoods 底汤主商品
     * @param context          参数
     * @throws SQLException sql异常
     */
    public void calcHotPotBrothAmount(GoodsDetail hotPotBrothGoods, ExecutePromotionContext context) throws SQLException {
        // Children are looked up by the main item's dataId; with none, the main item keeps its
        // current amounts.
        List<GoodsDetail> hotPotBrothChildGoods = context.getCombineGoodsMap().get(hotPotBrothGoods.getDataId());
        if (CollectionUtils.isEmpty(hotPotBrothChildGoods)) {
            return;
        }
        // map拼接key为 组合id + skuId
        Map<String, CombineSonGoodsResponse> guestPriceMap = new HashMap<>();
        BigDecimal combineGoodsSaleAmountSum = BigDecimal.ZERO; // 组合销售金额之和
        BigDecimal goodsPayAmountSum = BigDecimal.ZERO; // 组合实付金额之和
        BigDecimal combineGoodsGiftDiscountAmountSum = BigDecimal.ZERO; // 组合赠送金额之和
        BigDecimal vipAmountSum = BigDecimal.ZERO; // 会员总金额
        // Becomes 1 once any non-gift child has a real VIP price; it decides between a summed VIP
        // price and −1 for the main item.
        int hasVip = 0; // 是否有会员价

        for (GoodsDetail goodsDetail : hotPotBrothChildGoods) {
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())) {
                continue;
            }
            // 判断是否赠送商品
            goodsDetail.setIsGift(hotPotBrothGoods.getIsGift());

            BigDecimal guestPrice;
            OrderDetail orderDetail = context.getOrderDetailMap().get(goodsDetail.getDataId()); // 退货时 为原订单数据
            if (orderDetail != null) {
                // 如果原始订单中有默认配的解料
                // 售价 销售单价用 原价 +  加价销售单价
                guestPrice = orderDetail.getOriginalPrice();
                // A child found in the order detail map is priced at its stored original price
                // plus modifyPrice, which must then be non-null.
                goodsDetail.setSalesPrice(guestPrice.add(goodsDetail.getModifyPrice())); // 销售单价
            } else {
                // The pool is loaded at most once per call, on the first child without an order
                // detail.
                if (guestPriceMap.isEmpty()) {
                    loadHotPodGoods(hotPotBrothGoods, guestPriceMap);
                }
                // 如果原始订单中没有默认配置的解料
                // 售卖价格为 价格池中的 销售单价
                CombineSonGoodsResponse combineSonGoods = guestPriceMap.get("" + goodsDetail.getCombinationId() + goodsDetail.getSkuId());
                if (combineSonGoods == null) {
                    // A child missing from the configured combination stops the whole calculation
                    // with a business error naming the goods.
                    throw new BusinessException("0101010147", MessagesProperties.getMessage("0101010147", new String[]{goodsDetail.getGoodsName()}));
                }
                guestPrice = combineSonGoods.getSonPrice();
                goodsDetail.setSalesPrice(guestPrice); // 销售单价
                goodsDetail.setVipPrice(combineSonGoods.getSonVipPrice());
            }
            //表示变价
            if (goodsDetail.getChangePrice() != null) {
                //加价数量为当前售价-原售价
                goodsDetail.setModifyPrice(goodsDetail.getChangePrice().subtract(guestPrice));
                goodsDetail.setSalesPrice(goodsDetail.getChangePrice());

                //若是变价金额相等，则当做没有变价
                if (goodsDetail.getModifyPrice().compareTo(BigDecimal.ZERO) == 0) {
                    goodsDetail.setModifyPrice(BigDecimal.ZERO);
                    goodsDetail.setIsModifyPrice(YesNoEnum.NO.getCode());
                    goodsDetail.setModifyPriceBy("");
                    goodsDetail.setModifyPriceTime(0L);
                    goodsDetail.setModifyPriceReason("");
                } else {
                    // 是否变价： 0-false;  1-true;
                    goodsDetail.setIsModifyPrice(YesNoEnum.YES.getCode());
                    // Records the logged-in user from RequestContext and the current time as the
                    // author of the price change.
                    goodsDetail.setModifyPriceBy(RequestContext.getUser().getUserName());
                    goodsDetail.setModifyPriceTime(TimeUtil.currentDateTime());
                }
            }

            //子商品销售金额(变价的情况也需要)
            goodsDetail.setGoodsSaleAmount(goodsDetail.calculateTotalSaleAmount());
            goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsSaleAmount().add(goodsDetail.getIncreasePrice()));
            goodsDetail.setGoodsPayPrice(goodsDetail.getGoodsPayAmount().divide(goodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));

            // A gifted child's pay amount moves into its discount and into the gift sum; only
            // non-gift children add to the pay sum, but both add to the sale sum below.
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsGift())) {
                // 赠送商品的优惠金额总售价
                goodsDetail.setGoodsDiscountAmount(goodsDetail.getGoodsPayAmount());
                goodsDetail.setGoodsPayPrice(BigDecimal.ZERO);
                goodsDetail.setGoodsPayAmount(BigDecimal.ZERO);
                combineGoodsGiftDiscountAmountSum = combineGoodsGiftDiscountAmountSum.add(goodsDetail.getGoodsDiscountAmount());
            } else {
                goodsDetail.setGoodsDiscountAmount(BigDecimal.ZERO);
                // 购买子商品总实付金额
                goodsPayAmountSum = goodsPayAmountSum.add(goodsDetail.getGoodsPayAmount());
            }
            // 销售金额加上本次子商品的销售金额 面争对所有的 组合商品，而不是 只针对购买的
            combineGoodsSaleAmountSum = combineGoodsSaleAmountSum.add(goodsDetail.getGoodsSaleAmount());

            // A VIP price of −1 or null means none. A non-gift child with a VIP price adds VIP
            // price × quantity, e.g. 8 × 2 = 16. A child without one adds its pay amount instead,
            // which is already zero for gifts. A gifted child that has a VIP price adds nothing.
            if (goodsDetail.getVipPrice() != null && goodsDetail.getVipPrice().compareTo(new BigDecimal("-1")) != 0) {
                if (!YesNoEnum.YES.getCode().equals(goodsDetail.getIsGift())) {
                    vipAmountSum = vipAmountSum.add(goodsDetail.getVipPrice().multiply(goodsDetail.getGoodsQty()));
                    hasVip = 1;
                }
            } else {
                vipAmountSum = vipAmountSum.add(goodsDetail.getGoodsPayAmount());
            }
        }

        // 主商品统计
        hotPotBrothGoods.setSalesPrice(combineGoodsSaleAmountSum.divide(hotPotBrothGoods.getGoodsQty(), 2, RoundingMode.HALF_UP)); // 商品销售单价
        hotPotBrothGoods.setGoodsSaleAmount(combineGoodsSaleAmountSum);
        // If no non-gift child had a VIP price, the main VIP price is set to −1, whatever non-VIP
        // amounts were summed.
        if (hasVip != 0) {
            hotPotBrothGoods.setVipPrice(vipAmountSum.divide(hotPotBrothGoods.getGoodsQty(), 2, RoundingMode.HALF_UP));
        } else {
            // 假如子商品里面计算完所有没有会员价的商品，则主商品会员价为 -1
            hotPotBrothGoods.setVipPrice(new BigDecimal("-1"));
        }

        // Since children copy the main gift flag, a gifted main item ends with a zero pay sum and
        // its whole value in the gift discount sum.
        hotPotBrothGoods.setGoodsPayPrice(goodsPayAmountSum.divide(hotPotBrothGoods.getGoodsQty(), 2, RoundingMode.HALF_UP));
        hotPotBrothGoods.setGoodsPayAmount(goodsPayAmountSum);
        hotPotBrothGoods.setGoodsDiscountAmount(combineGoodsGiftDiscountAmountSum);

    }

    /**
     * 加载组合子商品以及对应的价格信息
     *
     * @param argGoodsDetail 商品入参
     * @throws SQLException sql异常
     */
    private void loadHotPodGoods(GoodsDetail argGoodsDetail, Map<String, CombineSonGoodsResponse> map) throws SQLException {
        // Reads the combination configuration by the main item's sku id and fails with a business
        // error when nothing or an empty list comes back.
        GetGoodsItemResponse getCombinationCallBack = goodsItemService.getCombineGoods(argGoodsDetail.getSkuId(), false, false);
        if (getCombinationCallBack == null
                || CollectionUtils.isEmpty(getCombinationCallBack.getCombinationGoodsList())) {
            throw new BusinessException("0101010118", MessagesProperties.getMessage("0101010118", new String[]{argGoodsDetail.getGoodsName()}));
        }
        for (GetCombinationGoodsResponse combinationGoods : getCombinationCallBack.getCombinationGoodsList()) {
            for (CombineSonGoodsResponse sonGoods : combinationGoods.getSonList()) {
                // The key uses the configured sub-sku id, matching the child sku id used at
                // lookup; a repeated key keeps the last son entry.
                String key = "" + combinationGoods.getCombinationId() + sonGoods.getSubSkuId();
                map.put(key, sonGoods);
            }
        }
    }

    /**
     * @param combineGoods 主商品
     * @param subGoodsList 子商品
     */
    public void tempCombinationPriceAutoCalculation(GoodsDetail combineGoods, List<GoodsDetail> subGoodsList) {
        // Uses each child's existing goodsSaleAmount as given rather than recomputing it, skips
        // refunded children, and divides by the main quantity, which must be non-zero.
        BigDecimal combineGoodsSaleAmountSum = BigDecimal.ZERO; // 组合销售金额之和
        BigDecimal combineGoodsIncreaseAmountSum = BigDecimal.ZERO; // 组合加料金额之和
        for (GoodsDetail goodsDetail : subGoodsList) {
            if (Objects.equals(goodsDetail.getIsRefundGoods(), YesNoEnum.YES.getCode())) {
                continue;
            }
            goodsDetail.setIsGift(combineGoods.getIsGift());

            combineGoodsSaleAmountSum = combineGoodsSaleAmountSum.add(goodsDetail.getGoodsSaleAmount());
            combineGoodsIncreaseAmountSum = combineGoodsIncreaseAmountSum.add(goodsDetail.getIncreasePrice());
            // plusSalePrice 不考虑临时组合
            goodsDetail.setPlusSalePrice(BigDecimal.ZERO); //加价商品销售单价
        }

        combineGoods.setGoodsSaleAmount(combineGoodsSaleAmountSum);
        combineGoods.setSalesPrice(combineGoods.getGoodsSaleAmount().divide(combineGoods.getGoodsQty(), 2, RoundingMode.HALF_UP));
        combineGoods.setPlusSalePrice(BigDecimal.ZERO);

        // 组合实际支付金额之和
        combineGoods.setGoodsPayAmount(combineGoods.getGoodsSaleAmount().add(combineGoodsIncreaseAmountSum));
        combineGoods.setGoodsPayPrice(combineGoods.getGoodsPayAmount().divide(combineGoods.getGoodsQty(), 2, RoundingMode.HALF_UP));
        combineGoods.setGoodsDiscountAmount(BigDecimal.ZERO);

        // The main item stores the children's increase sum at scale 2. Its combination discount is
        // always zero here, and only the gift branch below sets a non-zero discount.
        combineGoods.setIncreasePrice(combineGoodsIncreaseAmountSum.setScale(2, RoundingMode.HALF_UP));
        combineGoods.setCombinationDiscountAmount(BigDecimal.ZERO);
        if (YesNoEnum.YES.getCode().equals(combineGoods.getIsGift())) {
            combineGoods.setGoodsDiscountAmount(combineGoods.getGoodsPayAmount());
            combineGoods.setGoodsPayAmount(BigDecimal.ZERO);
            combineGoods.setGoodsPayPrice(BigDecimal.ZERO);
        }
    }

    /**
     * 根据子商品数量分摊大单优惠给单品
     *
     * @param combineGoodsList 子商品列表
     * @param discountAmount   该组合的分摊总金额
     */
    private void apportionCombineByGoodsQty(List<GoodsDetail> combineGoodsList, BigDecimal discountAmount) {
        // The quantity total includes refunded children, although only non-refunded,
        // non-zero-quantity children receive a share below.
        BigDecimal goodsQtyTotal = combineGoodsList.stream().map(GoodsDetail::getGoodsQty).reduce(BigDecimal.ZERO, BigDecimal::add);
        // 数量为 0 不管了
        if (goodsQtyTotal.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        // Scale 10 keeps per-unit rounding small before each share is rounded to cents. Example:
        // discount 10 over a total quantity of 3 gives 3.3333333333, so a child with quantity 2
        // first gets 6.67.
        BigDecimal average = discountAmount.divide(goodsQtyTotal, 10, RoundingMode.HALF_UP);

        GoodsDetail maxQtyGoods = null;
        for (GoodsDetail combineGoods : combineGoodsList) {
            if (combineGoods.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            if (YesNoEnum.YES.getCode().equals(combineGoods.getIsRefundGoods())) {
                continue;
            }
            BigDecimal apportion = average.multiply(combineGoods.getGoodsQty()).setScale(2, RoundingMode.HALF_UP);
            if (apportion.compareTo(discountAmount) < 0) {
                apportion = discountAmount;
            }
            combineGoods.setCombinationDiscountAmount(apportion); // 组合优惠金额
            // 此处需要注意，当组合优惠金额时，注意加价销售单价
            combineGoods.setGoodsSaleAmount(apportion.negate().add(combineGoods.calcPlusAmount())); // 商品销售总价，商品销售单价*商品数量
            combineGoods.setSalesPrice(combineGoods.calcSalesPrice()); // 商品销售单价

            // 记录销售的商品数量最多的商品
            if (maxQtyGoods == null || (maxQtyGoods != null && combineGoods.getGoodsQty().compareTo(maxQtyGoods.getGoodsQty()) > 0)) {
                maxQtyGoods = combineGoods;
            }

            discountAmount = discountAmount.subtract(apportion);
        }

        // Any remainder left after the per-child shares is added to the child with the largest
        // quantity, so the shares add up to the full discount.
        if (maxQtyGoods != null && discountAmount.compareTo(BigDecimal.ZERO) != 0) {
            maxQtyGoods.setCombinationDiscountAmount(maxQtyGoods.getCombinationDiscountAmount().add(discountAmount));
            // 销售总价 = 销售总价 -  (本商品优惠金额 + 加价金额)
            maxQtyGoods.setGoodsSaleAmount(maxQtyGoods.getGoodsSaleAmount().subtract(discountAmount));
            maxQtyGoods.setSalesPrice(maxQtyGoods.calcSalesPrice());
        }
    }

    /**
     * 按子商品售价分摊组合优惠给单品
     *
     * @param combineGoodsList    子商品列表
     * @param discountAmount      该组合的分摊总金额
     * @param saleAmountSumAmount 该组合子商品销售金额之和
     */
    private void apportionCombineByGoodsPrice(List<GoodsDetail> combineGoodsList, BigDecimal discountAmount, BigDecimal saleAmountSumAmount) {
        // The list is non-empty here because the caller returns early on an empty list. The first
        // entry is the fallback for the remainder even if it is refunded.
        GoodsDetail maxAmountGoods = combineGoodsList.get(0);
        // Example: discount 10 over a children sum of 50 gives a rate of 0.2000000000.
        BigDecimal discountRate = discountAmount.divide(saleAmountSumAmount, 10, RoundingMode.HALF_UP);
        for (GoodsDetail combineGoods : combineGoodsList) {
            if (YesNoEnum.YES.getCode().equals(combineGoods.getIsRefundGoods())) {
                continue;
            }
            // 子商品销售单价为0 不参与计算
            if (combineGoods.getSalesPrice().compareTo(BigDecimal.ZERO) == 0) {
                combineGoods.setGoodsSaleAmount(BigDecimal.ZERO); // 订单详情商品销售总价
                combineGoods.setSalesPrice(BigDecimal.ZERO); // 订单详情商品销售单价
                continue;
            }
            // 分摊的金额
            BigDecimal apportionAmount = getApportionAmount(combineGoods.getGoodsSaleAmount(), discountRate, discountAmount); // 当前拆分到的金额
            if (apportionAmount.compareTo(BigDecimal.ZERO) != 0) {
                combineGoods.setCombinationDiscountAmount(apportionAmount);
                // 实销总价 = 销售总价 - 该商品组合优惠金额
                combineGoods.setGoodsSaleAmount(combineGoods.getGoodsSaleAmount().subtract(apportionAmount));
                discountAmount = discountAmount.subtract(apportionAmount);
            }

            // 选取销售总价最高的商品
            if (combineGoods.getGoodsSaleAmount().compareTo(maxAmountGoods.getGoodsSaleAmount()) > 0) {
                maxAmountGoods = combineGoods;
            }
            // Once everything is spread, later children are not visited: they keep a zero discount
            // and cannot be chosen for the remainder.
            if (discountAmount.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
        }

        // 不为 0，说明还有优惠没有分摊完
        if (discountAmount.compareTo(BigDecimal.ZERO) != 0) {
            // 销售总价最大的商品扣减上所有的商品组合优惠
            maxAmountGoods.setCombinationDiscountAmount(maxAmountGoods.getCombinationDiscountAmount().add(discountAmount));
            maxAmountGoods.setGoodsSaleAmount(maxAmountGoods.getGoodsSaleAmount().subtract(discountAmount));
        }

        // 将加价的销售金额重新回加到单品金额中
        for (GoodsDetail combineGoods : combineGoodsList) {
            combineGoods.setGoodsSaleAmount(combineGoods.getGoodsSaleAmount()
                    .add(combineGoods.getPlusSalePrice().multiply(combineGoods.getGoodsQty())).setScale(2, RoundingMode.HALF_UP));
            combineGoods.setSalesPrice(combineGoods.calcSalesPrice());
        }

    }

    /**
     * 得到该按金额分摊到该子商品的金额
     *
     * @param saleAmount     子商品销售总价
     * @param discountRate   商品占比
     * @param discountAmount 当前剩余待分摊金额
     * @return BigDecimal
     */
    public BigDecimal getApportionAmount(BigDecimal saleAmount, BigDecimal discountRate, BigDecimal discountAmount) {
        // The share is rounded to cents and used only if it does not exceed the sale amount;
        // otherwise the sale amount itself is the candidate. A non-negative rate caps the result
        // at the remaining discount, e.g. sale 30, rate 0.2, remaining 4 gives 4. A negative rate,
        // from a main item priced above its children, floors it there, e.g. sale 30, rate −0.1,
        // remaining −2 gives −2 instead of −3.00.
        BigDecimal apportionAmount = saleAmount.multiply(discountRate).setScale(2, RoundingMode.HALF_UP); // 当前拆分到的金额
        if (apportionAmount.compareTo(saleAmount) <= 0) {
            saleAmount = apportionAmount;
        }
        if (discountRate.compareTo(BigDecimal.ZERO) >= 0) {
            if (saleAmount.compareTo(discountAmount) > 0) {
                saleAmount = discountAmount;
            }
        } else if (saleAmount.compareTo(discountAmount) < 0) {
            saleAmount = discountAmount;
        }
        return saleAmount;
    }

}
