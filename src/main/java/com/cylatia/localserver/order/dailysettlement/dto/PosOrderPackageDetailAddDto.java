package com.cylatia.localserver.order.dailysettlement.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * @description 主套包新增信息
 */
@Data
public class PosOrderPackageDetailAddDto {

    /**
     * 商品数量
     */
    private BigDecimal goodsQty;

    /**
     * 商品销售价
     */
    private BigDecimal salesPrice;

    /**
     * 商品销售金额
     */
    private BigDecimal goodsSaleAmount;

    /**
     * 优惠金额
     */
    private BigDecimal discountAmount;

    /**
     * 会员账号赠送金额
     */
    private BigDecimal memberGiveAmount;
}
