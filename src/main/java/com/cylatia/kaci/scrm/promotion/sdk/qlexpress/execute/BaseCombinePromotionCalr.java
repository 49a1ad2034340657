/*
 * Computes discounts for combination promotions, where each inner list of ComGoodsData is one
 * group whose value is the sum of its joinAmount (count times the lowest applicable price, as
 * built by toComGooodsData). Each group's discount follows the rule code: a fixed reduction, a
 * reduction to a target price, or a discount rate. The discount is capped at the group total, and
 * getCalrGoods then splits it across the group's goods. Outcomes are written into the
 * ExecuteCalrResultEntity held by CalrData, which is changed in place and also returned.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.ComGoodsData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class BaseCombinePromotionCalr extends BaseCalr {

    /**
     * 计算组合类活动优惠金额
     */
    public static ExecuteCalrResultEntity calrComPromotionAmount(List<List<ComGoodsData>> list,
                                                                  CalrData data,
                                                                  BigDecimal comPromotionAmount,
                                                                  Integer calrRule) {
        // The entity belongs to data, so both the failure branches and the success branch change
        // the caller's shared result object.
        ExecuteCalrResultEntity calrResultEntity = data.get计算结果();
        BigDecimal totalPromotionAmount = BigDecimal.ZERO;
        if (CollUtil.isEmpty(list)) {
            calrResultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
            calrResultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
            return calrResultEntity;
        }
        List<ExecuteGoodsEntity> calrGoodsEntities = new ArrayList<ExecuteGoodsEntity>();
        // comIndex rises only for groups that produce a discount, so skipped groups leave no gap
        // in the numbering.
        int comIndex = 1;// 组合索引
        // 每个组合
        for (List<ComGoodsData> goodsDataList : list) {
            BigDecimal totalAmount = goodsDataList.stream().map(ComGoodsData::getJoinAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            // 减去固定金额
            BigDecimal promotionAmount = null;
            if (CalrRuleEnum.REDUCE.getCode().equals(calrRule)) {
                promotionAmount = comPromotionAmount;
            }
            // 减至固定金额
            else if (CalrRuleEnum.REDUCE_TO.getCode().equals(calrRule)) {
                // Example: a group total of 120.00 with a target of 99 gives 21.00, and rounding
                // mode 4 is half-up. A total already below the target gives a negative value, and
                // the group is then skipped.
                promotionAmount = NumberUtil.sub(totalAmount, comPromotionAmount).setScale(2, 4);
            }
            // 折扣
            else {
                // Any other rule code, including null, is treated as a discount.
                promotionAmount = discountCalr(totalAmount, comPromotionAmount);
            }
            // Skips groups with no positive discount, such as a reduce-to target above the group
            // total.
            if (promotionAmount.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            // 优惠不能大于所有商品
            if (promotionAmount.compareTo(totalAmount) > 0) {
                // Example: a reduction of 50 on a group worth 30.00 is cut to 30.00.
                promotionAmount = totalAmount;
            }
            totalPromotionAmount = NumberUtil.add(totalPromotionAmount, promotionAmount);
            // 获取具体计算商品
            List<ExecuteGoodsEntity> tempGoodsEntities = getCalrGoods(promotionAmount, totalAmount, comIndex, goodsDataList, data);
            calrGoodsEntities.addAll(tempGoodsEntities);
            comIndex++;
        }
        // This list is empty when no group produced any goods to discount.
        if (CollUtil.isEmpty(calrGoodsEntities)) {
            calrResultEntity.setCalrResult(CalrResultEnum.PROMOTION_MONEY_FAIL.getCode());
            calrResultEntity.setErrorMsg("计算优惠金额为0，忽略活动");
            return calrResultEntity;
        }
        calrResultEntity.setGoods(calrGoodsEntities);
        calrResultEntity.setPromotionAmount(totalPromotionAmount);
        return calrResultEntity;
    }

    /**
     * 构建每个商品信息 包括价格 作用价格
     */
    public static ComGoodsData toComGooodsData(GoodsBo bo, BigDecimal joinCount, CalrData data) {
        ComGoodsData goodsData = new ComGoodsData();
        goodsData.setGoodsId(bo.getGoodsId());
        goodsData.setJoinCount(joinCount);
        goodsData.setSkuId(bo.getSkuId());
        // 获取最低作用价格
        BigDecimal joinPrice = GoodsUtil.getLessCalrPrice(bo, data.getPromotionParts());
        goodsData.setJoinPrice(joinPrice);
        // Example: 3 × 12.50 gives 37.50. The product keeps the scale of its operands and is not
        // rounded.
        goodsData.setJoinAmount(NumberUtil.mul(goodsData.getJoinCount(), goodsData.getJoinPrice()));
        goodsData.setGoodsBo(bo);
        return goodsData;
    }

    /**
     * 获得需要计算商品 处理组合模式 按比例分摊优惠，最后一个商品承担剩余金额
     */
    public static List<ExecuteGoodsEntity> getCalrGoods(BigDecimal promotionAmount,
                                                         BigDecimal totalAmount,
                                                         Integer comIndex,
                                                         List<ComGoodsData> goodsDataList,
                                                         CalrData data) {
        List<ExecuteGoodsEntity> result = new ArrayList<>();
        // 促销比例
        BigDecimal rate = getRate(promotionAmount, totalAmount);
        int maxIndex = goodsDataList.size() - 1;
        // Sorting in ascending order of amount puts the largest item last, so the item that takes
        // the rounding remainder is the one best able to absorb it.
        List<ComGoodsData> calrGoods =  goodsDataList.stream().sorted(Comparator.comparing(ComGoodsData::getJoinAmount)).collect(Collectors.toList());
        AtomicInteger index = new AtomicInteger(0);
        for (ComGoodsData goodsData : calrGoods) {
            // 统计使用分摊金额
            BigDecimal sharePromotion = goodsData.getJoinAmount();
            BigDecimal tempPromotion = promotionAmount;
            // The last item takes whatever is left of the discount, so the shares add up exactly
            // to the group discount. Example: a discount of 10.00 on items of 20.00, 30.00 and
            // 50.00 at a rate of 0.1 gives 2.00, 3.00 and a remainder of 5.00.
            if (index.getAndIncrement() == maxIndex) {
                // 最后一个商品 不计算
                tempPromotion = promotionAmount;
            } else {
                sharePromotion = NumberUtil.mul(sharePromotion, rate).setScale(2, 4);;
                // 商品分摊金额不能大于总价
                if (goodsData.getJoinAmount().compareTo(sharePromotion) < 0) {
                    sharePromotion = goodsData.getJoinAmount();
                }
                // 重置促销金额
                promotionAmount = NumberUtil.sub(promotionAmount, sharePromotion);
                tempPromotion = sharePromotion;
            }
            ExecuteGoodsEntity entity = boToEntity(goodsData.getGoodsBo(), goodsData.getJoinCount(), tempPromotion, JoinTypeEnum.CALR, data);
            entity.setComIndex(comIndex);
            result.add(entity);
        }
        return result;
    }
}
