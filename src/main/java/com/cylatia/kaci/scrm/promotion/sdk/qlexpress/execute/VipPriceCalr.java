/*
 * Computes the member-price promotion: each goods line with a VIP price below its sale price is
 * discounted by the price gap times quantity, minus the promotion amount already recorded on that
 * goods. Lines with no remaining gain are skipped. A zero total gives GOODS_FAIL, which is checked
 * before the balance check; otherwise the goods lines and total are written into the result from
 * calrData.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 符合等级则尊享的会员价计算
 *
 **/
public class VipPriceCalr extends BaseCalr{

    public static ExecuteCalrResultEntity calr(CalrData calrData) {
        List<GoodsBo> goodsBoList = calrData.get商品列表();
        ExecuteCalrResultEntity executeCalrResultEntity = calrData.get计算结果();

        BigDecimal promotionAmount = BigDecimal.ZERO;
        List<ExecuteGoodsEntity> executeGoodsEntityList = new ArrayList();
        for (GoodsBo goodsBo : goodsBoList) {
            //没有会员价或会员价不低于售价时跳过
            if (Objects.isNull( goodsBo.getVipPrice()) ||goodsBo.getVipPrice().compareTo(goodsBo.getSalePrice()) >= 0) {
                continue;
            }
            //单商品会员优惠金额
            BigDecimal goodsPromotionAmount = NumberUtil.sub(NumberUtil.mul(NumberUtil.sub(goodsBo.getSalePrice(), goodsBo.getVipPrice()), goodsBo.getBuyCount()).setScale(2, RoundingMode.HALF_UP), goodsBo.getPromotionAmount());
            // The VIP saving counts only beyond the discount already on the goods: sale 50.00, VIP
            // 45.00 and 2 units give 10.00. With 6.00 already applied 4.00 remains, and with 12.00
            // applied the line is skipped.
            if(goodsPromotionAmount.compareTo(BigDecimal.ZERO)<=0){
                continue;
            }
            executeGoodsEntityList.add(boToEntity(goodsBo, goodsBo.getBuyCount(), goodsPromotionAmount, JoinTypeEnum.CALR, calrData));
            promotionAmount = NumberUtil.add(promotionAmount, goodsPromotionAmount);
        }
        //没有降价商品直接跳过
        if (promotionAmount.compareTo(BigDecimal.ZERO) == 0) {
            executeCalrResultEntity.setCalrResult(CalrResultEnum.GOODS_FAIL.getCode());
            executeCalrResultEntity.setErrorMsg(CalrResultEnum.GOODS_FAIL.getName());
            return executeCalrResultEntity;
        }
        //余额不足
        if (isLowBalance(calrData, promotionAmount)) {
            // The balance is checked against the summed total, and only after at least one line
            // qualified.
            executeCalrResultEntity.setCalrResult(CalrResultEnum.LOW_BALANCE.getCode());
            executeCalrResultEntity.setErrorMsg(CalrResultEnum.LOW_BALANCE.getName());
            return executeCalrResultEntity;
        }
        executeCalrResultEntity.setGoods(executeGoodsEntityList);
        executeCalrResultEntity.setPromotionAmount(promotionAmount.setScale(2, RoundingMode.HALF_UP));
        return executeCalrResultEntity;
    }

}
