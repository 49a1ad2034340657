/*
 * Computes a recharge discount from the goods and amounts in CalrData and fills in the result
 * entity that CalrData carries. Under the DEFAULT rule the whole participating amount is
 * discounted by discountPercent in one step. Any other rule walks the goods in the order from
 * sortByPrice, derives a promotion price per line, and adds up per-unit savings under order-wide
 * and per-SKU caps. Both successful paths finish by recording the balance shortfall from
 * getLessBalance, which compares the account balance with either the order total or a fixed limit.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.BalanceLimittRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.MaxPromotionRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.Constants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 提供可供表达式调用的充值计算
 *
 */
public class RechargePromotionCalr extends BaseCalr {

    /**
     * 充值折扣计算
     *
     * @param disCountCount     未参与计算
     * @param discountPercent   折扣百分比
     * @param labelRechargeRule 未参与计算
     * @param calrData          计算参数
     * @return ExecuteCalrResultEntity
     */
    public static ExecuteCalrResultEntity calr(BigDecimal disCountCount, BigDecimal discountPercent,
                                               BigDecimal labelRechargeRule, CalrData calrData) {
        List<GoodsBo> goods = calrData.get商品列表();
        ExecuteCalrResultEntity result = calrData.get计算结果();
        BigDecimal calrTotal = BigDecimal.ZERO;
        List<ExecuteGoodsEntity> calGoods = new ArrayList<>();

        List<GoodsBo> optimalGoods = sortByPrice(goods, calrData.getOptimalRule(), calrData);

        // 默认规则：按参与计算金额整体折扣
        if (CalrRuleEnum.DEFAULT.getCode().equals(calrData.getCalrRule())) {
            // The DEFAULT rule skips the per-line loop: the saving comes from discountCalr on the
            // participating amount and discountPercent, and it is set on the result before the
            // zero check, so a failing result still carries the zero amount.
            BigDecimal cutAmount = discountCalr(calrData.get参与计算金额(), discountPercent);
            result.setPromotionAmount(cutAmount);
            // getCalrGoods receives this same result instance, so whatever it records stays on
            // both the failure and the success return below.
            getCalrGoods(calrData, result);

            // 不存在折扣商品，计算失败
            if (cutAmount.compareTo(BigDecimal.ZERO) == 0) {
                result.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
                result.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
                return result;
            }

            // The shortfall is only recorded when the DEFAULT discount is non-zero.
            result.setLessBalance(getLessBalance(calrData));
            return result;
        }

        BigDecimal disCountCount2 = calrData.getMaxPromotion();
        BigDecimal skuCount = calrData.getMaxGoodsPromotion();
        // 最大优惠数量规则
        Integer memberPriceCount = calrData.getMaxPromotionRule();

        // 商品sku是否限制折扣数
        boolean isLimitSkuCount = isLimit(skuCount);

        // 是否限制参与活动商品数量， 如果限制折扣，下面判断会用到剩余折扣次数，如果不限制，折扣次数和折扣次数计算结果无关
        // 如果大于0， 表示限制折扣次数数量
        boolean isLimitCutAmount = isLimit(disCountCount2);

        // 每个商品的数量计统计
        Map<Long, BigDecimal> skuCountMap = new HashMap<>();
        for (GoodsBo g : optimalGoods) {
            // The remaining order-wide count only decreases when isLimit reported a limit, so the
            // loop only ends early after a limited budget is used up.
            if (disCountCount2.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
            // The first branch wins when discountPercent is positive and the max-promotion rule
            // counts units: the promotion price becomes sale price × percent / 100, e.g. 50 with
            // 80 gives 40.00. Only otherwise does the rebate rule read an existing promotion price
            // as a percentage of the sale price. Both branches overwrite the field on the shared
            // GoodsBo.
            if (Objects.nonNull(discountPercent) && discountPercent.compareTo(BigDecimal.ZERO) > 0
                    // 如果充值百分比大于0，并且按抵扣次数计算折扣的时候
                    // 校验的折扣价格使用百分比乘以销售价做为抵扣参考
                    && MaxPromotionRuleEnum.isCount(memberPriceCount)) {
                // 销售价乘以充值百分比折扣就是折扣比较线
                g.setPromotionPrice(
                        NumberUtil.mul(g.getSalePrice(), NumberUtil.div(discountPercent, Constants.ONE_HUNDRED))
                                .setScale(2, RoundingMode.HALF_UP)
                );
            } else if (CalrRuleEnum.isRebase(calrData.getCalrRule()) && Objects.nonNull(g.getPromotionPrice())) {
                // 按折扣百分比计算会员价
                g.setPromotionPrice(
                        NumberUtil.mul(g.getSalePrice(),
                                NumberUtil.div(g.getPromotionPrice(), Constants.ONE_HUNDRED))
                                .setScale(2, RoundingMode.HALF_UP)
                );
            }
            // 计算单个sku价格,这里取的是商品的实际参与金额
            BigDecimal singleSkuPromotionPrice = getCalrPrice(g, calrData);
            // getCalrPrice has already run above, but a line that still has no promotion price is
            // dropped here, before the comparison below would dereference null.
            if (Objects.isNull(g.getPromotionPrice())) {
                // 如果商品没有会员价，则跳过
                continue;
            }
            // 会员价大于等于参与价格时，不参与
            if (g.getPromotionPrice().compareTo(singleSkuPromotionPrice) >= 0) {
                // A promotion price at or above the participating price gives no positive saving,
                // so the line contributes nothing.
                continue;
            }

            BigDecimal productCount = g.getBuyCount();

            // 如果限制折扣商品的数量
            if (isLimitSkuCount) {
                // 获取已经折扣的商品数量
                BigDecimal skuPromotionCount = skuCountMap.get(g.getSkuId());
                // 第一次赋值商品数量为参与计算次数
                if (skuPromotionCount == null) {
                    skuPromotionCount = BigDecimal.ZERO;
                    // The zero seed ensures the later update finds an entry for this SKU.
                    skuCountMap.put(g.getSkuId(), BigDecimal.ZERO);
                }
                // 把该商品可以折扣换购的次数减去已经折扣的次数就是最终折扣计算的次数
                productCount = skuCount.subtract(skuPromotionCount);

                // 如果该商品没有折扣次数，则跳过
                if (productCount.compareTo(BigDecimal.ZERO) <= 0) {
                    // Lines that share a SKU id share the per-SKU cap: a cap of 2 with 2 already
                    // used leaves 0, so this line is skipped.
                    continue;
                }
            }

            // 计算折扣商品数量,折扣次数大于商品次数的时候，取商品次数，小于商品次数的时候，取折扣次数
            BigDecimal curCalrCount = maxJoinCount(disCountCount2, productCount, g.getBuyCount());

            // 记录已经折扣的商品数量
            if (isLimitSkuCount) {
                // Recording the granted units here is what lets a later line of the same SKU see
                // the reduced allowance.
                skuCountMap.put(g.getSkuId(), skuCountMap.get(g.getSkuId()).add(curCalrCount));
            }

            // 单个商品折扣总金额 = （参与价 - 会员价） * 折扣次数
            BigDecimal singleTotalSkuDiffPrice = NumberUtil.mul(
                    NumberUtil.sub(singleSkuPromotionPrice, g.getPromotionPrice()),
                    curCalrCount
            ).setScale(2, RoundingMode.HALF_UP);

            // 添加到参与换购计算的商品中
            calGoods.add(
                    boToEntity(g, curCalrCount, singleTotalSkuDiffPrice, JoinTypeEnum.CALR, calrData)
            );

            // 如果限制折扣次数，那么需要在每次换购后对应减去该商品在本次共折扣的次数
            if (isLimitCutAmount) {
                // 限制次数数量 本次剩余几次折扣
                disCountCount2 = NumberUtil.sub(disCountCount2, curCalrCount);
            }

            // 总金额累加折扣金额
            calrTotal = NumberUtil.add(calrTotal, singleTotalSkuDiffPrice);
        }

        // 不存在折扣商品，计算失败
        if (calrTotal.compareTo(BigDecimal.ZERO) == 0) {
            // A zero total saving, from every line being skipped or every saving rounding to zero,
            // is reported as GOODS_FAIL with no goods or shortfall set.
            result.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
            result.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
            return result;
        }

        // This path has no low-balance failure; it reports the missing balance as a shortfall
        // instead.
        result.setLessBalance(getLessBalance(calrData));
        result.setGoods(calGoods);
        // 返回计算的参与金额
        result.setPromotionAmount(calrTotal);
        // Success leaves the sum of per-line savings, each (participating price − promotion price)
        // × units rounded half-up to two places, e.g. (50 − 40) × 3 = 30.00.
        return result;
    }

    /**
     * 获取差额
     *
     * @param calrData 抵扣参数
     */
    private static BigDecimal getLessBalance(CalrData calrData) {
        // A null rule or UN_LIMIT means there is no shortfall.
        Integer balanceLimit = calrData.getBalanceLimit();
        BigDecimal balanceLimitAmount = calrData.getBalanceLimitAmount();
        // 未设置余额限制，不存在差额
        if (Objects.isNull(balanceLimit) || BalanceLimittRuleEnum.UN_LIMIT.getCode().equals(balanceLimit)) {
            return BigDecimal.ZERO;
        }
        BigDecimal totalBalance = calrData.getTotalBalance();
        // The order total is read before the rule is checked, so any limit that is set requires
        // getPromotionCalrBo().getOrder() to be present, even for FIX_BALANCE.
        BigDecimal orderAmount = calrData.getPromotionCalrBo().getOrder().getTotalAmount();
        // 基于订单总额限制
        if (BalanceLimittRuleEnum.ORDER_AMOUNT.getCode().equals(balanceLimit)) {
            // 账户余额大于等于订单金额，不存在差额
            if (totalBalance.compareTo(orderAmount) >= 0) {
                return BigDecimal.ZERO;
            } else {
                // The shortfall is the order total minus the balance, e.g. an order of 100 and a
                // balance of 60 give 40.
                return NumberUtil.sub(orderAmount, totalBalance);
            }
        } else if (BalanceLimittRuleEnum.FIX_BALANCE.getCode().equals(balanceLimit)) {
            // 固定限额为0时按0.01处理
            if (balanceLimitAmount.compareTo(BigDecimal.ZERO) == 0) {
                // A zero fixed limit is raised to 0.01, so an account with a zero balance still
                // shows a 0.01 shortfall instead of none.
                balanceLimitAmount = new BigDecimal("0.01");
            }
            // 账户余额大于等于固定限额，不存在差额
            if (totalBalance.compareTo(balanceLimitAmount) >= 0) {
                return BigDecimal.ZERO;
            } else {
                // The shortfall is the fixed limit minus the balance, e.g. a limit of 30 and a
                // balance of 12.5 give 17.5.
                return NumberUtil.sub(balanceLimitAmount, totalBalance);
            }
        } else {
            // Any other rule code yields no shortfall.
            return BigDecimal.ZERO;
        }
    }
}
