/*
 * Prices a discount on the delivery-fee goods held in calrData. It fails early when there is no
 * such goods or its remaining amount is not positive. Otherwise it derives the discount from the
 * calculation rule, caps it by an amount-type maximum, and records it together with the condition
 * goods.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.MaxPromotionRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * 配送费折扣本品活动
 *
 */
public class DeliveryFeeDiscountPromotionCalr extends BaseCalr {

    /**
     * 配送费折扣本品活动
     *
     * @param ruleCondition
     * @param ruleValue
     * @param distributionFee
     * @param calrData
     * @return
     */
    public static ExecuteCalrResultEntity calr(BigDecimal ruleCondition,BigDecimal ruleValue,BigDecimal distributionFee,CalrData calrData) {
        ExecuteCalrResultEntity calrResultEntity=calrData.get计算结果();
        GoodsBo distribution= calrData.getDistributionGoods();
        //不存在配送费商品
        if (Objects.isNull(distribution)) {
            calrResultEntity.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
            calrResultEntity.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
            return calrResultEntity;
        }

        // The remaining chargeable amount of the fee goods is the base for every rule; when it is
        // null or not positive, there is nothing to discount.
        BigDecimal buyOutCalr=GoodsUtil.getLessCalrAmount(distribution,null);
        if (Objects.isNull(buyOutCalr) || buyOutCalr.compareTo(BigDecimal.ZERO)<=0){
            calrResultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
            calrResultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
            return calrResultEntity;
        }
        //免费
        Integer calrRule=calrData.getCalrRule();
        // FREE waives the whole amount. REDUCE subtracts ruleValue but never more than the amount,
        // so an amount of 8 with value 10 gives 8 and with value 5 gives 5. REBASE applies
        // discountCalr. Any other rule leaves the discount at zero.
        BigDecimal ruleDiscount=new BigDecimal(0);
        if(Objects.equals(CalrRuleEnum.FREE.getCode(),calrRule)){
          ruleDiscount=buyOutCalr;
        }else if(Objects.equals(CalrRuleEnum.REDUCE.getCode(),calrRule)){
            if(ruleValue.compareTo(buyOutCalr)>=0){
                ruleDiscount=buyOutCalr;
            }else{
                ruleDiscount=ruleValue;
            }
        }else if(Objects.equals(CalrRuleEnum.REBASE.getCode(),calrRule)){
            ruleDiscount= discountCalr(buyOutCalr,ruleValue);
        }

        //限制最高优惠
        Integer maxPromotionRule=calrData.getMaxPromotionRule();
        BigDecimal maxPromotion=calrData.getMaxPromotion();
        // Only a positive maximum of amount type caps the discount; with a cap of 3, a discount of
        // 8 becomes 3.
        if(Objects.nonNull(maxPromotion) && maxPromotion.compareTo(BigDecimal.ZERO)>0){
            if(MaxPromotionRuleEnum.isAmount(maxPromotionRule)){
                ruleDiscount=NumberUtil.min(maxPromotion,ruleDiscount);
            }
        }

        calrResultEntity.setPromotionAmount(ruleDiscount);
        calrResultEntity.setCalrResult(CalrResultEnum.SUCCESS.getCode());
        // The fee goods entity carries its whole buy count and the discount. getConditionCalrGoods
        // runs first, and the fee goods entity is then appended to the result's goods list.
        ExecuteGoodsEntity goodsEntity= boToEntity(distribution,distribution.getBuyCount(),ruleDiscount, JoinTypeEnum.CALR,calrData);
        //设置条件商品
        getConditionCalrGoods(calrData,calrResultEntity);
        calrResultEntity.getGoods().add(goodsEntity);

        return calrResultEntity;
    }
}
