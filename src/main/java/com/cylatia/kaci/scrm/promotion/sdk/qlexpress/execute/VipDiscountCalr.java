/*
 * Applies the member card's customer rate as a discount on the order total and returns LOW_BALANCE
 * when isLowBalance rejects that amount. Otherwise it records the rate and amount on the shared
 * result before getCalrGoods fills in the goods details.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;

import java.math.BigDecimal;

/**
 * 符合等级则尊享的折扣
 *
 **/
public class VipDiscountCalr extends BaseCalr{

    public static ExecuteCalrResultEntity calr(CalrData calrData) {
        // The rate comes from the card info on the promotion data, and discountCalr turns it and
        // the order total into the discount amount.
        BigDecimal discount = calrData.getPromotionCalrBo().getCardInfo().getCustomerRate();

        ExecuteCalrResultEntity executeCalrResultEntity = calrData.get计算结果();
        BigDecimal promotionAmount = discountCalr(calrData.get总金额(), discount);
        //余额不足
        if (isLowBalance(calrData, promotionAmount)) {
            executeCalrResultEntity.setCalrResult(CalrResultEnum.LOW_BALANCE.getCode());
            executeCalrResultEntity.setErrorMsg(CalrResultEnum.LOW_BALANCE.getName());
            return executeCalrResultEntity;
        }
        executeCalrResultEntity.setRuleValue(discount);
        executeCalrResultEntity.setPromotionAmount(promotionAmount);
        //计算参与优惠的商品明细
        getCalrGoods(calrData, executeCalrResultEntity);
        return executeCalrResultEntity;
    }

}
