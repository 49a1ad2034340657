/*
 * Pairs goods with its count of condition units; with two items under second-item-half-price, the
 * count is 1.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.math.BigDecimal;

@Data
@AllArgsConstructor
public class ComLessGoodsData {

    //商品信息
    private GoodsBo goods;

    //条件劵笔数 例如：第二件半价时，若购物车刚好有两件商品，则<===自动计算填充===>条件劵笔数=1，第二件半价劵笔数=1,优惠金额=半价金额
    private BigDecimal conditionLessCount;
}
