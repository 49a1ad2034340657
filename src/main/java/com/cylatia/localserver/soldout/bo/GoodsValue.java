/*
 * Carries one store goods SKU for sold-out handling: goods and SKU identity, sale unit and spec,
 * active flag, and category id, name and code.
 */
package com.cylatia.localserver.soldout.bo;

import lombok.Data;
import lombok.ToString;

/**
 * isActive is a primitive, so an unset value is 0, which the field comment defines as disabled.
 */
@Data
@ToString
public class GoodsValue {
    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 规格id
     */
    private Long skuId;

    /**
     * 规格code
     */
    private String skuCode;

    /**
     * 规格售价单位
     */
    private String saleUnit;
    /**
     * 规格名称
     */
    private String specs;

    /**
     * 门店商品名称
     */
    private String goodsName;

    /**
     * 门店商品编号
     */
    private String goodsCode;

    /**
     * 商品是否启用：0、禁用 1、启用
     */
    private int isActive;

    /**
     * 商品分类id
     */
    private Long goodsCategoryId;

    /**
     * 商品分类名称
     */
    private String goodsCategoryName;

    /**
     * 商品分类编号
     */
    private String goodsCategoryCode;

}
