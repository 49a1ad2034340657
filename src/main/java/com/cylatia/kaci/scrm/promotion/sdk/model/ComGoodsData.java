/*
 * Holds one SKU's part in a promotion calculation: bought quantity, discounted quantity, price and
 * total, kept alongside its GoodsBo.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class ComGoodsData {

    private Long skuId;

    private Long goodsId;

    //购买数量
    private BigDecimal joinCount;

    //优惠数量
    private BigDecimal lessCount;

    //参与价格
    private BigDecimal joinPrice;

    //参与总金额
    private BigDecimal joinAmount;

    private GoodsBo goodsBo;

}
