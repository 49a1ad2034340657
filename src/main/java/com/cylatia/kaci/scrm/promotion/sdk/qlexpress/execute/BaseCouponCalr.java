/*
 * Static coupon helpers for a promotion calculator: they decide whether a promotion may take part
 * again, work out how many coupons can be used from rule counts, per-customer daily caps and limit
 * plans, and spread a promotion amount over goods. shareBill splits the promotion amount over
 * goods sorted by their least calculation amount and attaches the coupon entities. It then calls
 * shareCouponRealValue, which spreads the coupons' real value over those goods, their jardinieres
 * and their set-meal details. Several lookups read the current promotion's earlier result from
 * calrData.getCalrEntity().getCalrResults(), but only when calrData.getExecuteHistory() is null.
 * Errors reach the calculation result through setErrorMsg, where a main message overwrites and a
 * secondary one only fills an empty slot.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.AmountRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.RuleTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.LimitValidResult;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.LimitCountDeductUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 券相关计算
 */
public class BaseCouponCalr extends BaseCalr {

  /**
   * 参与过的优惠券  不允许在参与该优惠
   *
   * @return 校验结果 true.允许 false.不允许
   */
  public static boolean check(CalrData calrData) {
    // The check passes without comparing IDs when an execute history is present or the
    // promotion-level history list is empty.
    ExecuteCalrResultBo executeHistory = calrData.getExecuteHistory();
    List<ExecuteCalrResultBo> executeHistorys = calrData.getPromotionCalrBo().getExecuteHistorys();
    if (Objects.nonNull(executeHistory) || CollUtil.isEmpty(executeHistorys)) {
      return true;
    }
    EngineBo current = calrData.getCurrent();
    // Rule types accepted by RuleTypeEnum.isEvery skip the duplicate check entirely.
    if (RuleTypeEnum.isEvery(calrData.getRuleType())) {
      return true;
    }
    // Any earlier result carrying the current engine item's promotion ID blocks it. For example,
    // history IDs [7, 9] with current ID 9 return false.
    for (ExecuteCalrResultBo calrResultBo : executeHistorys) {
      if (calrResultBo.getPromotionId().equals(current.getPromotionId())) {
        return false;
      }
    }
    return true;
  }

  /**
   * 优惠分摊到商品
   *
   * @param promotionUseCount     优惠使用张数
   * @param checkPromotionCanMaxUse 是否按最大优惠金额限制
   */
  public static void shareBill(CalrData calrData, ExecuteCalrResultEntity runResult,
                               int promotionUseCount, boolean checkPromotionCanMaxUse) {

    // Builds entities for the first promotionUseCount coupons. The same list object is attached to
    // every goods entity below.
    List<CouponResultEntity> couponEntities = buildCouponEntityList(calrData.getCoupons(),
        promotionUseCount);
    List<GoodsBo> goodsBoList = calrData.get商品列表();
    BigDecimal lessTotalAmount = calrData.getLessAmount();
    List<ExecuteGoodsEntity> goodsEntities = new ArrayList<>(goodsBoList.size());
    BigDecimal promotionAmount = runResult.getPromotionAmount();
    // With checkPromotionCanMaxUse set and a max promotion present, the amount is capped at that
    // max before being rounded to two decimals.
    if (checkPromotionCanMaxUse) {
      if (runResult.getMaxPromotion() != null) {
        promotionAmount = NumberUtil.min(runResult.getMaxPromotion(), promotionAmount);
      }
    }
    promotionAmount = promotionAmount.setScale(2, RoundingMode.HALF_UP);
    boolean maxUsePromotion = false;
    // Once the rounded amount reaches the least total amount, it is clamped to that total and
    // written back to runResult. maxUsePromotion then gives each item its whole least calculation
    // amount. For example, 120.00 against a least total of 100.00 becomes 100.00.
    if (promotionAmount.compareTo(lessTotalAmount) >= 0) {
      // 如果优惠金额大于最小优惠计算份  则最大使用优惠
      promotionAmount = lessTotalAmount.setScale(2, RoundingMode.HALF_UP);
      runResult.setPromotionAmount(promotionAmount);
      maxUsePromotion = true;
    }
    BigDecimal amount = BigDecimal.ZERO;
    // In the proportional branch, this rate is multiplied by each item's least calculation amount.
    BigDecimal rate = getRate(promotionAmount, lessTotalAmount);
    // Goods are sorted in ascending order of GoodsUtil.getLessCalrAmount, so the item that absorbs
    // the rounding remainder is the one with the largest such amount.
    List<GoodsBo> sortGoods = goodsBoList.stream()
        .sorted(Comparator.comparing(bo -> GoodsUtil.getLessCalrAmount(bo, calrData.getPromotionParts())))
        .collect(Collectors.toList());
    for (int i = 0; i < sortGoods.size(); i++) {
      GoodsBo goodsBo = sortGoods.get(i);
      BigDecimal promotion = BigDecimal.ZERO;
      // actuAmount stays zero here. shareCouponRealValue later overwrites it for each entity it
      // does not skip.
      BigDecimal actuAmount = BigDecimal.ZERO;
      // The last item takes promotionAmount minus the sum already handed out, so the item values
      // add up exactly to promotionAmount. For example, 33.33 and 33.33 on a total of 100.00
      // leaves 33.34 for the last item.
      if (i == sortGoods.size() - 1) {
        // 最后一个取剩余的优惠金额
        promotion = promotionAmount.subtract(amount);
      } else {
        if(maxUsePromotion){
          // 优惠金额比较大以每份的最小计算单值为算
          promotion = GoodsUtil.getLessCalrAmount(goodsBo, calrData.getPromotionParts()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else {
          // 均摊
          promotion = NumberUtil.mul(rate, GoodsUtil.getLessCalrAmount(goodsBo, calrData.getPromotionParts())).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        amount = amount.add(promotion);
      }
      // Each entity is built with the item's full buy count, its promotion share and the CALR join
      // type.
      ExecuteGoodsEntity goodsEntity = boToEntity(goodsBo, goodsBo.getBuyCount(),  promotion,JoinTypeEnum.CALR, calrData);
      goodsEntity.setCouponActualReceiptAmount(actuAmount);
      goodsEntity.setCoupons(couponEntities);
      goodsEntities.add(goodsEntity);
    }
    // Runs only after all goods entities exist, because it weights each entity's total promotion
    // amount against promotionAmount.
    shareCouponRealValue(couponEntities, goodsEntities, promotionAmount);
    runResult.setGoods(goodsEntities);
  }

  /**
   * 计算可使用券张数
   * 不超过当前优惠规则上限(maxPromotion)
   *
   * @param couponCount 用户选择的券张数
   */
  public static int calUseCouponCount(Integer couponCount, BigDecimal 執行商品總數,
                                   BigDecimal 原始總價, CalrData calrData) {
    // The count returned by getCount for the rule type is truncated to an int.
    Integer ruleUseCount = getCount(執行商品總數, 原始總價, calrData.getRuleType()).intValue();
    // With a positive max promotion, the result is the smallest of the chosen count, the rule
    // count and the max's integer part. For example, chosen 5, rule 4 and max 3 give 3.
    if (!Objects.isNull(calrData.getMaxPromotion()) && BigDecimal.ZERO
        .compareTo(calrData.getMaxPromotion()) < 0) {
      int deductCount = NumberUtil.min(couponCount, ruleUseCount, calrData.getMaxPromotion().intValue());
      // The main per-order limit message is set only when the max is strictly below both other
      // counts, as in the 5/4/3 example. Otherwise a secondary message is offered, and it is kept
      // only if no message exists yet.
      if(deductCount < ruleUseCount && deductCount < couponCount){
        setErrorMsg(calrData, "超过单张劵订单可使用"+calrData.getMaxPromotion().intValue()+"张的限制", true);
      }else {
        setErrorMsg(calrData, "超过该劵最大使用张数", false);
      }
      return deductCount;
    } else {
      // Without a positive max, only the chosen and rule counts bound the result, and only a
      // secondary message is offered.
      int deductCount = NumberUtil.min(couponCount, ruleUseCount);
      setErrorMsg(calrData, "超过该劵最大使用张数", false);
      return deductCount;
    }

  }

  /**
   * Start and end times are turned into strings only when they are non-null, so missing times stay
   * unset instead of becoming the text "null".
   */
  public static CouponResultEntity buildCouponEntity(CouponBo client) {
    CouponResultEntity coupon = new CouponResultEntity();
    coupon.setCouponId(client.getCouponId());
    coupon.setCustomerId(client.getCustomerId());
    if(client.getStartTime() != null){
      coupon.setStartTime(String.valueOf(client.getStartTime()));
    }
    if(client.getEndTime() != null){
      coupon.setEndTime(String.valueOf(client.getEndTime()));
    }
    coupon.setIsAvailable(client.getIsAvailable());
    coupon.setCouponValue(client.getCouponValue());
    coupon.setCouponRealValue(client.getCouponRealValue());
    coupon.setGiftImg(client.getGiftImg());
    coupon.setGiftName(client.getGiftName());
    coupon.setUsableScene(client.getUsableScene());
    coupon.setPromotionAmount(client.getPromotionAmount());
    coupon.setCouponNo(client.getCouponNo());
    coupon.setUsingTime(client.getUsingTime());
    coupon.setUsingTableBrand(client.getUsingTableBrand());
    coupon.setCouponStatus(client.getCouponStatus());
    coupon.setSkuId(client.getSkuId());
    coupon.setUseCount(client.getUseCount());
    return coupon;
  }

  /**
   * Reads client.get(i) for i below num, so client must hold at least num coupons. A num of 0
   * gives an empty list.
   */
  public static List<CouponResultEntity> buildCouponEntityList(List<CouponBo> client, Integer num) {
    List<CouponResultEntity> couponEntities = new ArrayList<>(num);
    for (int i = 0; i < num; i++) {
      CouponResultEntity couponEntity = buildCouponEntity(client.get(i));
      couponEntities.add(couponEntity);
    }
    return couponEntities;
  }

  /**
   * 获取当前劵历史参与优惠张数
   */
  public static int getHistoryCouponCount(CalrData calrData){
    // The count is the coupon count of the first earlier result for the current promotion. It
    // stays 0 when an execute history is set or no result matches.
    int  historyCouponCount = 0;
    if(Objects.isNull(calrData.getExecuteHistory())){
      List<ExecuteCalrResultEntity> historys = calrData.getCalrEntity().getCalrResults();
      if(CollUtil.isNotEmpty(historys)){
        List<ExecuteCalrResultEntity> historyList = historys.stream().filter(h -> h.getPromotionId().equals(calrData.getCurrent().getPromotionId())).collect(Collectors.toList());
        if(CollUtil.isNotEmpty(historyList)){
          historyCouponCount = historyList.get(0).getCoupons().size();
        }
      }
    }
    return historyCouponCount;
  }

  /**
   * 根据用户每日参加次数/优惠最大使用张数/配置的用户券张数 得到可用的张数
   *
   * @param customerParticipateCount 用户每日参与次数
   * @param couponCount              配置的劵张数
   * @param coupons                  劵集合
   */
  public static LimitValidResult getCustomerLimitCount(CalrData calrData,
                                                       Integer customerParticipateCount,
                                                       Integer couponCount,
                                                       List<CouponBo> coupons) {
    // A zero configured count fails at once, using the per-order message built from the max
    // promotion.
    if (couponCount == 0) {
      return new LimitValidResult(false, "超过单张劵每单可使用"+calrData.getMaxPromotion()+
          "张的限制",0);
    }
    // A per-customer cap at or below zero fails with the daily message and a count of 0.
    Integer limitCount = getGiftCustomerLimitCount(calrData, customerParticipateCount, couponCount,
        coupons);
    if(limitCount <= 0){
      return new LimitValidResult(false, "超过单张劵每人每日可使用"+calrData.getMaxGoodsPromotion() +"张的限制",0);
    }
    String failReason = "";
    // A cap below the requested count does not fail. It records the daily message and continues:
    // for example, 3 requested with a cap of 2 continues with 2.
    if(limitCount < couponCount){
      failReason = "超过单张劵每人每日可使用"+calrData.getMaxGoodsPromotion() +"张的限制";
    }
    // 拼团计算规则无次数限制
    if(PromotionTypeEnum.isGroupBuy(calrData.getPromotionType())){
      // On the group-buy path the cap itself is returned, and failReason is not written to the
      // calculation result.
      return new LimitValidResult(true, failReason, limitCount);
    }
    // 限量计划
    LimitValidResult limitPlanResult = getLimitPlanCount(calrData, coupons,
        limitCount);
    if(StringUtils.isNotBlank(limitPlanResult.getFailReason())){
      failReason = limitPlanResult.getFailReason();
    }

    if(StringUtils.isNotBlank(failReason)){
      setErrorMsg(calrData, failReason, true);
    }

    return limitPlanResult;
  }

  /**
   * 赠送券每人每天可使用数量
   */
  private static Integer getGiftCustomerLimitCount(CalrData calrData, Integer customerParticipateCount,
                                                   Integer couponCount, List<CouponBo> coupons){
    BigDecimal maxGoodsPromotion = calrData.getMaxGoodsPromotion();
    // When there is no positive per-goods maximum, no per-customer cap applies and the requested
    // count passes through unchanged.
    if (maxGoodsPromotion == null || maxGoodsPromotion.compareTo(BigDecimal.ZERO) <= 0) {
      return couponCount;
    }
    // customerId starts at 0L and is replaced by the card's customer ID when card info exists. If
    // that ID is null, getOtherCouponCount counts every coupon.
    Long customerId = 0L;
    PromotionCalrBo promotionCalrBo = calrData.getPromotionCalrBo();
    if(Objects.nonNull(promotionCalrBo.getCardInfo())){
      customerId =  promotionCalrBo.getCardInfo().getCustomerId();
    }

    // 当前用户参与次数 = 当日已使用次数 + 本单使用次数
    Integer customerParticipateCount2 =
        calrData.getCurrent().getCurrentDayUseCount()
            + getCustomerCurrentOrderUseCount(calrData, customerParticipateCount);

    // When the multi-customer flag is NO, the cap is the max minus participation. For example, max
    // 5, participation 3 and 4 requested give min(4, 2) = 2. The result can go negative, and the
    // caller treats that as a failure.
    if(YesOrNoEnum.NO.getValue() == promotionCalrBo.getMoreCustomerCouponLimit()){
      return NumberUtil.min(couponCount, maxGoodsPromotion.intValue() - customerParticipateCount2);
    }

    // 最大使用张数 + 不属于当前用户的券数量 - 用户当前参与次数  = 可使用次数
    return NumberUtil.min(couponCount, ((getOtherCouponCount(customerId, coupons) + maxGoodsPromotion.intValue()) - customerParticipateCount2));
  }

  /**
   * Counts coupons whose owner is null or differs from customerId. A null customerId makes every
   * coupon count.
   */
  private static Integer getOtherCouponCount(Long customerId, List<CouponBo> coupons) {
    if(Objects.isNull(customerId)){
      return coupons.size();
    }
    int count = 0;
    for (CouponBo coupon : coupons) {
      if(Objects.isNull(coupon.getCustomerId())){
        count++;
      } else {
        if(!customerId.equals(coupon.getCustomerId())){
          count++;
        }
      }
    }
    return count;
  }

  /**
   * 当前参与实际使用次数
   */
  public static Integer getCustomerCurrentOrderUseCount(CalrData calrData, Integer count){
    PromotionCalrBo promotionCalrBo = calrData.getPromotionCalrBo();
    // When the flag is NO, or no card customer ID is known, the passed count is returned
    // unchanged.
    if(YesOrNoEnum.NO.getValue() == promotionCalrBo.getMoreCustomerCouponLimit()){
      return count;
    }
    if(Objects.isNull(promotionCalrBo.getCardInfo()) || Objects.isNull(promotionCalrBo.getCardInfo().getCustomerId())){
      return count;
    }
    // Otherwise the passed count is ignored. The result counts the coupons in the first earlier
    // result for this promotion that the card's customer owns, skipping null owners. It is 0 when
    // an execute history is set.
    int orderCount = 0;
    if(Objects.isNull(calrData.getExecuteHistory())){
      List<ExecuteCalrResultEntity> historys = calrData.getCalrEntity().getCalrResults();
      if(CollUtil.isNotEmpty(historys)){
        List<ExecuteCalrResultEntity> historyList = historys.stream().filter(h -> h.getPromotionId().equals(calrData.getCurrent().getPromotionId())).collect(Collectors.toList());
        if(CollUtil.isNotEmpty(historyList)){
          List<CouponResultEntity> couponResultEntities = historyList.get(0).getCoupons();
          for (CouponResultEntity couponResultEntity : couponResultEntities) {
            if(Objects.isNull(couponResultEntity.getCustomerId())){
              continue;
            }
            if(couponResultEntity.getCustomerId().equals(promotionCalrBo.getCardInfo().getCustomerId())){
              orderCount++;
            }
          }
        }
      }
    }
    return orderCount;
  }

  /**
   * 历史参与优惠金额
   */
  public static BigDecimal getHistoryPromotionAmount(ExecuteCalrResultEntity runResult) {
    // A null result counts as zero. Otherwise its stored promotion amount is returned as it is.
    if (Objects.nonNull(runResult)) {
      return runResult.getPromotionAmount();
    } else {
      return BigDecimal.ZERO;
    }
  }

  /**
   * 计算本次参与的商品 去除已参与的商品 避免多次利用同一个sku多次参与
   *
   * @param allGoods  原始商品数据
   */
  public static List<GoodsBo> getCouponCalrGoods(ExecuteCalrResultEntity runResult,
      List<GoodsBo> allGoods) {
    // Drops goods whose SKU ID appears among the earlier result's goods. With a null result, the
    // input list itself is returned.
    if (Objects.nonNull(runResult)) {
      List<Long> skuIdList = runResult.getGoods().stream().map(ExecuteGoodsEntity::getSkuId)
          .collect(Collectors.toList());
      return allGoods.stream().filter(g -> !skuIdList.contains(g.getSkuId()))
          .collect(Collectors.toList());
    }
    return allGoods;
  }

  /**
   * 取当前优惠的历史计算结果
   */
  public static ExecuteCalrResultEntity getHistoryPromotionAmount(CalrData calrData) {
    // Returns the first earlier result for the current promotion ID. It returns null when an
    // execute history is set, when there are no results, or when nothing matches.
    if (Objects.isNull(calrData.getExecuteHistory())) {
      List<ExecuteCalrResultEntity> historys = calrData.getCalrEntity().getCalrResults();
      if (CollUtil.isNotEmpty(historys)) {
        List<ExecuteCalrResultEntity> historyList = historys.stream().filter(h -> h.getPromotionId().equals(calrData.getCurrent().getPromotionId())).collect(Collectors.toList());
        if(CollUtil.isNotEmpty(historyList)){
          return historyList.get(0);
        }
      }
    }
    return null;
  }

  /**
   * 原始总价
   *
   * @param lessBaseAmount 最低计算单值总价格
   * @param total          原始总价
   */
  public static BigDecimal getOriginalTotal(CalrData calrData, BigDecimal lessBaseAmount,
      BigDecimal total) {
    // Under the ORDER_AMOUNT rule, the least base amount alone is the original total. For example,
    // 80 and 20 give 80 under that rule and 100 under any other.
    if (calrData.getAmountRule().equals(AmountRuleEnum.ORDER_AMOUNT.getCode())) {
      return lessBaseAmount;
    }
    return lessBaseAmount.add(total);
  }

  public static BigDecimal sumCouponRealValue(List<CouponResultEntity> coupons) {
    // Null real values count as zero, and an empty list sums to zero.
    BigDecimal realValue = coupons.stream().map(c -> {
      if (c.getCouponRealValue() != null) {
        return c.getCouponRealValue();
      }
      return BigDecimal.ZERO;
    }).reduce(BigDecimal.ZERO, BigDecimal::add);
    return realValue;
  }

  public static void shareCouponRealValue(List<CouponResultEntity> coupons,
                                          List<ExecuteGoodsEntity> goodsEntities,
                                          BigDecimal totalPromotionAmount) {
    BigDecimal couponRealValueTotal = sumCouponRealValue(coupons);
    // Only a negative total skips the split. A zero total still runs and gives every visited
    // entity zero.
    if (couponRealValueTotal.compareTo(BigDecimal.ZERO) < 0) {
      // 总值小于0 不參與均攤
      return;
    }
    BigDecimal amount = BigDecimal.ZERO; // 均攤总额
    for (int i = 0; i < goodsEntities.size(); i++) {
      ExecuteGoodsEntity goodsEntity = goodsEntities.get(i);
      // 条件商品不參與均攤
      if (JoinTypeEnum.CONDITION.getCode().equals(goodsEntity.getJoinCount())) {
        continue;
      }
      // 商品均攤的优惠金额
      BigDecimal goodsPromotionAmount = goodsEntity.getTotalPromotionAmount();
      BigDecimal actuGoodsPromotionAmount = BigDecimal.ZERO;
      // The last entity takes the real-value total minus what earlier entities took. The others
      // get getRate of their total promotion amount against totalPromotionAmount, times the
      // real-value total, rounded to two decimals.
      if (i == goodsEntities.size() - 1) {
        actuGoodsPromotionAmount = couponRealValueTotal.subtract(amount);
      } else {
        actuGoodsPromotionAmount = NumberUtil.mul(getRate(goodsPromotionAmount, totalPromotionAmount),
            couponRealValueTotal).setScale(2, RoundingMode.HALF_UP);
        amount = amount.add(actuGoodsPromotionAmount);
      }

      // Jardinieres are handled only when their promotion amount is positive. Their portion is
      // split by each one's total promotion amount against the jardiniere total, and the last one
      // absorbs the remainder so the parts add up to rateActuTotal.
      if (CollUtil.isNotEmpty(goodsEntity.getJardinieres()) && goodsEntity.getJardinierePromotionAmount()
          .compareTo(BigDecimal.ZERO) > 0) {
        //有配套
        //配套部分均摊总额
        BigDecimal rateActuTotal = NumberUtil.mul(getRate(goodsEntity.getJardinierePromotionAmount()
            , goodsPromotionAmount), actuGoodsPromotionAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal itemAmount = BigDecimal.ZERO;
        for (int n = 0; n < goodsEntity.getJardinieres().size(); n++) {
          ExecuteGoodsEntity itemEntity = goodsEntity.getJardinieres().get(n);
          if (n == goodsEntity.getJardinieres().size() - 1) {
            itemEntity.setCouponActualReceiptAmount(rateActuTotal.subtract(itemAmount));
          } else {
            BigDecimal actuItemAmount = NumberUtil
                .mul(getRate(itemEntity.getTotalPromotionAmount(),
                    goodsEntity.getJardinierePromotionAmount()), rateActuTotal)
                .setScale(2, BigDecimal.ROUND_HALF_UP);
            itemAmount = itemAmount.add(actuItemAmount);
            itemEntity.setCouponActualReceiptAmount(actuItemAmount);
          }
        }
        //主体实收：商品实收金额 - 配套均摊总额
        goodsEntity.setCouponActualReceiptAmount(actuGoodsPromotionAmount.subtract(rateActuTotal));
      } else {
        goodsEntity.setCouponActualReceiptAmount(actuGoodsPromotionAmount);
      }

      // 套餐均摊
      distributeSetMealRealTotal(goodsEntity, actuGoodsPromotionAmount);
    }
  }

  /**
   * 套餐均摊
   * @param actuGoodsPromotionAmount  商品实收均摊值
   */
  private static void distributeSetMealRealTotal(ExecuteGoodsEntity goodsEntity,
                                                 BigDecimal actuGoodsPromotionAmount) {
      // 套餐明细按照优惠金额比例做均摊
    if (CollUtil.isNotEmpty(goodsEntity.getDetails()) && Objects
        .nonNull(goodsEntity.getCouponActualReceiptAmount()) && goodsEntity
        .getCouponActualReceiptAmount().compareTo(BigDecimal.ZERO) > 0) {
      // Runs only when details exist and the entity's coupon actual receipt amount is positive.
      // Each detail except the last is weighted by its promotion amount against the entity's, and
      // the last takes the remainder so the details sum to actuGoodsPromotionAmount.
      BigDecimal detailAmount = BigDecimal.ZERO;
      for (int n = 0; n < goodsEntity.getDetails().size(); n++) {
        ExecuteGoodsEntity detail = goodsEntity.getDetails().get(n);
        if (n == goodsEntity.getDetails().size() - 1) {
          detail.setCouponActualReceiptAmount(actuGoodsPromotionAmount.subtract(detailAmount));
        } else {
          BigDecimal actuItemAmount = NumberUtil
              .mul(getRate(detail.getPromotionAmount(), goodsEntity.getPromotionAmount()),
                  actuGoodsPromotionAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
          detailAmount = detailAmount.add(actuItemAmount);
          detail.setCouponActualReceiptAmount(actuItemAmount);
        }
      }
    }
  }

  /**
   * 过滤条件商品(可参与券使用)
   */
  public static List<GoodsBo> filterJoinGoods(List<GoodsBo> mainGoods, Long promotionId) {
    // Keeps goods that have no execute history, or whose histories never carry promotionId.
    List<GoodsBo> filterGoods = mainGoods.stream().filter(g -> {
      if(CollUtil.isEmpty(g.getExecuteHistorys())){
        return true;
      }
      for (GoodsPromotionBo executeHistory : g.getExecuteHistorys()) {
        if(executeHistory.getPromotionId().equals(promotionId)){
          return false;
        }
      }
      return true;
    }).collect(Collectors.toList());
    return filterGoods;
  }

  public static LimitValidResult getLimitPlanCount(CalrData calrData, List<CouponBo> coupons, Integer sumCount){
    // The limit plan decides the final count from the promotion calculation data, the promotion
    // ID, the coupons and the customer cap passed as sumCount.
    return LimitCountDeductUtil.getMaxDeductCount(calrData.getPromotionCalrBo(), calrData.getPromotionId(), coupons, sumCount);
  }

  public static void deductLimitCount(CalrData calrData, List<CouponResultEntity> coupons){
    // No deduction happens when the execute option equals YES's value. A null option goes on to
    // deduct.
    if(calrData.getExecuteOption() != null && YesOrNoEnum.YES.getValue() == calrData.getExecuteOption()){
      return;
    }
    LimitCountDeductUtil.deductLimitCount(calrData.getPromotionCalrBo(), calrData.getPromotionId(), coupons);
  }

  public static void setErrorMsg(CalrData calrData, String failReason, boolean isMain){
    // A main message always overwrites. A secondary one is written only when the current message
    // is blank, so it never hides an earlier reason.
    if(isMain){
      calrData.get计算结果().setErrorMsg(failReason);
      return;
    }
    if(StringUtils.isNotBlank(calrData.get计算结果().getErrorMsg())){
      return;
    }
    calrData.get计算结果().setErrorMsg(failReason);
  }
}
