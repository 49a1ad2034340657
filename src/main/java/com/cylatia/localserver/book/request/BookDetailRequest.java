/*
 * Describes one booking line: the goods and SKU identity, specs, category, sale unit, unit price
 * and quantity, a remark, and recipe text. It also holds a parallel set of relation fields
 * pointing at another data row, goods and SKU. Lombok `@Data` generates the accessors, `equals`,
 * `hashCode` and `toString`. Every field is a nullable wrapper or String.
 */
package com.cylatia.localserver.book.request;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class BookDetailRequest implements Serializable {

    /**
     * Row identifier for this line, kept separate from `goodsId` and `skuId`.
     */
    private Long dataId;

    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 商品编码
     */
    private String goodsCode;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 单品id
     */
    private Long skuId;

    /**
     * 单品编码
     */
    private String skuCode;

    /**
     * 规格
     */
    private String specs;

    /**
     * 品类
     */
    private Integer goodsType;

    /**
     * 销售单位
     */
    private String saleUnit;

    /**
     * 单价
     */
    private BigDecimal salesPrice;

    /**
     * 数量
     */
    private BigDecimal goodsQty;

    /**
     * 备注
     */
    private String detailRemark;

    /**
     * 关联数据id
     */
    private Long relationDataId;

    /**
     *关联商品ID
     */
    private Long relationGoodsId;

    /**
     * 关联商品编码
     */
    private String relationGoodsCode;

    /**
     *  关联商品名称
     */
    private String relationGoodsName;

    /**
     * 关联单品ID
     */
    private Long relationSkuId;

    /**
     * 菜谱
     */
    private String practice;
}
